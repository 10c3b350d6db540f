// Stand-in for the QQ open SDK: only the members the app calls, written from its callers.
package com.tencent.tauth;

public interface IUiListener {
    void onComplete(Object data);

    void onError(UiError error);

    void onCancel();

    void onWarning(int code);
}
