/*
 * Posted by ChatLoginCallBack.onSuccess on the UI thread, it sends empty message 2 to the
 * activity's shared Handler and then shows a short login-success toast.
 */
package com.solvinix.sweet.activity;

import android.widget.Toast;

class ChatLoginSuccessRunnable implements Runnable {
    final ChatLoginCallBack callBack;

    public ChatLoginSuccessRunnable(ChatLoginCallBack callBack) {
        this.callBack = callBack;
    }

    @Override
    public void run() {
        RegisterSecondActivity.getHandler(callBack.activity).sendEmptyMessage(2);
        Toast.makeText(callBack.activity, "登录成功", Toast.LENGTH_SHORT).show();
    }
}
