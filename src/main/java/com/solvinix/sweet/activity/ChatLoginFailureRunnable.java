/*
 * Shows a short login-failure toast on the callback's activity when ChatLoginCallBack.onError
 * posts it to the UI thread; the error code and text are not passed in.
 */
package com.solvinix.sweet.activity;

import android.widget.Toast;

class ChatLoginFailureRunnable implements Runnable {
    final ChatLoginCallBack callBack;

    public ChatLoginFailureRunnable(ChatLoginCallBack callBack) {
        this.callBack = callBack;
    }

    @Override
    public void run() {
        Toast.makeText(callBack.activity, "登录失败", Toast.LENGTH_SHORT).show();
    }
}
