// Stand-in for the earbuds' OTA SDK: only the members the app calls, written from its callers.
package com.talvazo.sdk.ota;

public class RemoteOTAConfig {
    private String localPath;

    public void setLocalPath(String path) { localPath = path; }
    public String getLocalPath() { return localPath; }
}
