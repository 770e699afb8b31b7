/*
 * Relays the chat SDK's login result to RegisterSecondActivity by posting a success or failure
 * Runnable with runOnUiThread, so their toasts and handler message run on the UI thread; progress
 * reports are ignored.
 */
package com.solvinix.sweet.activity;

import com.easemob.EMCallBack;

/**
 * 聊天登录  返回接口
 */
class ChatLoginCallBack implements EMCallBack {
    final RegisterSecondActivity activity;

    public ChatLoginCallBack(RegisterSecondActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onSuccess() {
        activity.runOnUiThread(new ChatLoginSuccessRunnable(this));
    }

    @Override
    public void onError(int code, String error) {
        activity.runOnUiThread(new ChatLoginFailureRunnable(this));
    }

    @Override
    public void onProgress(int progress, String status) {

    }
}
