package com.velrora.activity;

import android.widget.Toast;

import java.util.List;

class GroupSizeToast implements Runnable {
    final MyGroupChatActivity callback;
    final List groups;

    GroupSizeToast(MyGroupChatActivity callback, List list) {
        this.callback = callback;
        this.groups = list;
    }

    public void run() {
        // Shows the group count as text in a short toast (duration 0).
        Toast.makeText(this.callback, this.groups.size()+"", 0).show();
    }
}
