/* Stand-in for the QQ SDK (not served): login, sharing and user info answer cancelled. */
package com.tencent.tauth;

public interface IUiListener {
    void onComplete(Object response);

    void onError(UiError error);

    void onCancel();

    void onWarning(int code);
}
