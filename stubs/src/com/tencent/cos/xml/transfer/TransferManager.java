// Stand-in for the Tencent COS SDK: only the members the app calls, written from its callers.
package com.tencent.cos.xml.transfer;

import com.tencent.cos.xml.CosXmlService;
import com.tencent.cos.xml.exception.CosXmlClientException;
import com.tencent.cos.xml.exception.CosXmlServiceException;
import com.tencent.cos.xml.model.CosXmlRequest;
import com.tencent.cos.xml.model.CosXmlResult;
import java.io.File;
import java.io.IOException;
import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.HttpUrl;
import okhttp3.MediaType;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

public class TransferManager {
    private final CosXmlService service;

    public TransferManager(CosXmlService service, TransferConfig config) { this.service = service; }

    /** Starts an HTTP PUT of the file in the background; the result goes to the task's listener. */
    public COSXMLUploadTask upload(String bucket, String cosPath, String srcPath, String uploadId) {
        // uploadId and the TransferConfig are ignored, so every call sends the whole file in one
        // PUT, unlike the COS SDK, which can resume a multipart upload by that id.
        CosXmlRequest request = new CosXmlRequest(bucket, cosPath, srcPath);
        COSXMLUploadTask task = new COSXMLUploadTask(request);
        File file = new File(srcPath);
        HttpUrl url = service.objectUrl(bucket, cosPath);
        Request.Builder rb = new Request.Builder().url(url)
                .put(RequestBody.create(file, MediaType.parse("application/octet-stream")));
        if (!file.isFile()) {
            task.fail(new CosXmlClientException("no such file: " + srcPath, null), null);
            return task;
        }
        service.getClient().newCall(rb.build()).enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                task.fail(new CosXmlClientException(e.getMessage(), e), null);
            }

            @Override
            public void onResponse(Call call, Response response) {
                try (Response r = response) {
                    if (r.isSuccessful()) {
                        task.succeed(new CosXmlResult(r.code(), url.toString(), r.header("ETag")));
                    } else {
                        task.fail(null, new CosXmlServiceException(r.code(), r.message()));
                    }
                }
            }
        });
        return task;
    }
}
