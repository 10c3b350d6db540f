// Stand-in for the earbuds' OTA SDK: only the members the app calls, written from its callers.
package com.talvazo.sdk.message;

public class BaseMessage {
    private boolean push;
    private byte[] msgContent;

    public void setPush(boolean push) { this.push = push; }
    public void setMsgContent(byte[] content) { msgContent = content; }
}
