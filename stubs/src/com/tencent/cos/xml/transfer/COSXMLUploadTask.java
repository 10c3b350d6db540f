// Stand-in for the Tencent COS SDK: only the members the app calls, written from its callers.
package com.tencent.cos.xml.transfer;

import com.tencent.cos.xml.exception.CosXmlClientException;
import com.tencent.cos.xml.exception.CosXmlServiceException;
import com.tencent.cos.xml.listener.CosXmlResultListener;
import com.tencent.cos.xml.model.CosXmlRequest;
import com.tencent.cos.xml.model.CosXmlResult;

/** Holds the outcome until a listener is set, so a listener set after upload() still hears it once. */
public class COSXMLUploadTask {
    private final CosXmlRequest request;
    private CosXmlResultListener listener;
    private boolean done;
    private CosXmlResult result;
    private CosXmlClientException clientException;
    private CosXmlServiceException serviceException;

    COSXMLUploadTask(CosXmlRequest request) { this.request = request; }

    public void setCosXmlResultListener(CosXmlResultListener listener) {
        synchronized (this) {
            this.listener = listener;
            if (!done) return;
        }
        deliver(listener);
    }

    void succeed(CosXmlResult r) { finish(r, null, null); }

    void fail(CosXmlClientException c, CosXmlServiceException s) { finish(null, c, s); }

    private void finish(CosXmlResult r, CosXmlClientException c, CosXmlServiceException s) {
        CosXmlResultListener l;
        synchronized (this) {
            result = r;
            clientException = c;
            serviceException = s;
            done = true;
            l = listener;
        }
        deliver(l);
    }

    private void deliver(CosXmlResultListener l) {
        if (l == null) return;
        if (result != null) l.onSuccess(request, result);
        else l.onFail(request, clientException, serviceException);
    }
}
