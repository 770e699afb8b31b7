package com.velrora.activity;

import android.widget.Toast;

class GroupErrorToast implements Runnable {
    final MyGroupChatActivity callback;
    final String errorMsg;
    final int error;

    GroupErrorToast(MyGroupChatActivity callback, int i, String str) {
        this.callback = callback;
        this.error = i;
        this.errorMsg = str;
    }

    public void run() {
        // Joins code and message with a comma, e.g. 3 and "x" give "3,x", in a short toast.
        Toast.makeText(this.callback, this.error + "," + this.errorMsg, 0).show();
    }
}
