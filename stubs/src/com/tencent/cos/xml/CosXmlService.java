// Stand-in for the Tencent COS SDK: only the members the app calls, written from its callers.
package com.tencent.cos.xml;

import android.content.Context;
import com.tencent.qcloud.core.auth.ShortTimeCredentialProvider;
import okhttp3.HttpUrl;
import okhttp3.OkHttpClient;

/** Object storage against the app's stand-in server: objects live at {server}/cos/{bucket}/{key}. */
public class CosXmlService {
    private final CosXmlServiceConfig config;
    private final ShortTimeCredentialProvider credentials;
    private final OkHttpClient client = new OkHttpClient();

    public CosXmlService(Context context, CosXmlServiceConfig config, ShortTimeCredentialProvider credentials) {
        this.config = config;
        // The credentials are stored, but no request is signed with them here, unlike the COS SDK,
        // which signs each request.
        this.credentials = credentials;
    }

    public OkHttpClient getClient() { return client; }

    public HttpUrl objectUrl(String bucket, String cosPath) {
        String base = System.getProperty("bluesky.server.url", "http://127.0.0.1:8790/");
        HttpUrl.Builder b = HttpUrl.get(base.endsWith("/") ? base : base + "/").newBuilder().addPathSegment("cos")
                .addPathSegment(bucket == null ? "" : bucket);
        for (String seg : (cosPath == null ? "" : cosPath).split("/")) {
            if (!seg.isEmpty()) b.addPathSegment(seg);
        }
        return b.build();
    }
}
