package com.velrora.activity;

import android.widget.Toast;

import java.util.List;

class GroupSizeToast implements Runnable {
    final MyGroupChatActivity activity;
    final List groups;

    GroupSizeToast(MyGroupChatActivity activity, List groups) {
        this.activity = activity;
        this.groups = groups;
    }

    public void run() {
        // Shows the group count as text in a short toast.
        Toast.makeText(this.activity, this.groups.size()+"", Toast.LENGTH_SHORT).show();
    }
}
