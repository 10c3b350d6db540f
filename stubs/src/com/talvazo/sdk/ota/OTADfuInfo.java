// Stand-in for the earbuds' OTA SDK: only the members the app calls, written from its callers.
package com.talvazo.sdk.ota;

/** The app passes a firmware id and a break point; 1 (its START_OTA) means start from the beginning. */
public class OTADfuInfo {
    private final String fileId;
    private final int breakpoint;

    public OTADfuInfo(String fileId, int breakpoint) { this.fileId = fileId; this.breakpoint = breakpoint; }
}
