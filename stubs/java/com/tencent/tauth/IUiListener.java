/** Stand-in for the QQ share SDK's result listener. Plain stand-in: no QQ client here. */
package com.tencent.tauth;

public interface IUiListener {
    void onCancel();
}
