/*
 * Handles the friend-list HTTP reply for RegisterSecondActivity: it decodes Unicode escapes,
 * parses a JSON array of GoodFriend into the activity's list through setGoodFriends, and then
 * sends empty message 3 to the activity's Handler. A parse failure prints the trace and shows a
 * toast, but message 3 is still sent because that send sits after the try/catch. An HTTP failure
 * only toasts the decoded error text and sends no message.
 */
package com.solvinix.sweet.activity;

import android.widget.Toast;

import com.alibaba.fastjson.JSON;
import com.velrora.bean.GoodFriend;
import com.solvinix.sweet.util.UnicodeToUTFUtil;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;

class FriendListCallBack extends RequestCallBack<String> {
    final RegisterSecondActivity activity;

    public FriendListCallBack(RegisterSecondActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onStart() {

    }

    @Override
    public void onLoading(long total, long current, boolean isUploading) {

    }

    @Override
    public void onSuccess(ResponseInfo<String> responseInfo) {
        String DecodeJson = UnicodeToUTFUtil
                .decodeUnicode(responseInfo.result);
        try {
            RegisterSecondActivity.setGoodFriends(activity, JSON.parseArray(DecodeJson, GoodFriend.class));
        } catch (Exception e) {
            e.printStackTrace();
            Toast.makeText(activity, "获取好友失败", Toast.LENGTH_SHORT).show();
        }
        RegisterSecondActivity.getHandler(activity).sendEmptyMessage(3);
    }

    @Override
    public void onFailure(HttpException e, String s) {
        String DeCodeJson = UnicodeToUTFUtil.decodeUnicode(s);
        Toast.makeText(activity, DeCodeJson, Toast.LENGTH_LONG).show();
    }
}
