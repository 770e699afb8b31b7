/*
 * Runnable that shows a short toast on the given group-chat activity, with the text built as the
 * error code, a comma, then the message.
 */
package com.velrora.activity;

import android.widget.Toast;

class GroupErrorToast implements Runnable {
    final MyGroupChatActivity activity;
    final String errorMsg;
    final int error;

    GroupErrorToast(MyGroupChatActivity activity, int error, String errorMsg) {
        this.activity = activity;
        this.error = error;
        this.errorMsg = errorMsg;
    }

    public void run() {
        Toast.makeText(this.activity, this.error + "," + this.errorMsg, Toast.LENGTH_SHORT).show();
    }
}
