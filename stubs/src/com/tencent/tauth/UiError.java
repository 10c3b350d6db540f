// Stand-in for the QQ open SDK: only the members the app calls, written from its callers.
package com.tencent.tauth;

public class UiError {
    public final int errorCode;
    public final String errorMessage;
    public final String errorDetail;

    public UiError(int errorCode, String errorMessage, String errorDetail) {
        this.errorCode = errorCode;
        this.errorMessage = errorMessage;
        this.errorDetail = errorDetail;
    }

    @Override
    public String toString() { return "UiError{" + errorCode + ", " + errorMessage + ", " + errorDetail + "}"; }
}
