// Stand-in for the Tencent COS SDK: only the members the app calls, written from its callers.
package com.tencent.qcloud.core.auth;

public class ShortTimeCredentialProvider {
    final String secretId;
    final String secretKey;
    final long keyDuration;

    public ShortTimeCredentialProvider(String secretId, String secretKey, long keyDuration) {
        this.secretId = secretId;
        this.secretKey = secretKey;
        this.keyDuration = keyDuration;
    }
}
