/*
 * Runs the settings screen: it opens the about, help and feedback, and account number pages, and
 * offers three confirmation dialogs for logging out, clearing the general cache and deleting all
 * chat history. The dialogs are built once in onCreate, and all their cancel and confirm buttons
 * report to onClick, which tells them apart by view id. Logging out clears the stored login
 * record, the saved tokens in preferences and the static token fields, then returns to the home
 * screen. The cache size label is filled on create and refreshed after each cache clear, and
 * analytics page and session tracking follow onResume and onPause.
 */
package com.solvinix.sweet.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.util.Pair;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.velrora.db.InviteMessgeDao;
import com.solvinix.sweet.R;
import com.solvinix.sweet.SweetApplication;
import com.solvinix.sweet.custom.dialogplus.DialogPlus;
import com.solvinix.sweet.custom.dialogplus.Holder;
import com.solvinix.sweet.custom.dialogplus.ViewHolder;
import com.solvinix.sweet.util.DataCleanManager;
import com.solvinix.sweet.util.SharedPreferencesUtil;
import com.solvinix.sweet.vo.LoginResponseVO;
import com.easemob.chat.EMChatManager;
import com.easemob.chat.EMConversation;
import com.lidroid.xutils.DbUtils;
import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.exception.DbException;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.lidroid.xutils.view.annotation.event.OnClick;
import com.umeng.analytics.MobclickAgent;
import com.umeng.fb.FeedbackAgent;

import java.util.ArrayList;
import java.util.Hashtable;
import java.util.List;

/**
 * 系统设置
 *
 */
public class SettingActivity extends Activity implements View.OnClickListener{
    /**
     * Page name passed to the analytics page start and end calls so this screen is reported on its
     * own.
     */
    private final String mPageName = "SettingActivity";

    /**
     * Logout confirmation dialog; its ok and cancle buttons are wired to onClick in onCreate.
     */
    private DialogPlus dialogPlus;

    private DialogPlus clear_cache_dialog;

    private DialogPlus clear_allchat_cache_dialog;

    /**
     * Shows the total cache size as the text returned by DataCleanManager.
     */
    @ViewInject(R.id.tv_setting_clear_cache)
    TextView tv_setting_clear_cache;

    /**
     * Created in onCreate with feedback push turned on; the help click uses it after starting the
     * feedback screen.
     */
    private FeedbackAgent agent = null;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_setting);
        ViewUtils.inject(this);
        SweetApplication.getSweetApplication().addActivity(SettingActivity.this);
        try {
            // A failure computing the size is only printed, leaving the label with its layout
            // text.
            tv_setting_clear_cache.setText(DataCleanManager.getTotalCacheSize(SettingActivity.this));
        } catch (Exception e) {
            e.printStackTrace();
        }
        //退出登陆确认对话框
        Holder holder = new ViewHolder(R.layout.exit_application_dialog);
        dialogPlus = new DialogPlus.Builder(SettingActivity.this).setContentHolder(holder).setCancelable(true)
                .setGravity(DialogPlus.Gravity.CENTER)
                .create();
        // Buttons are looked up in each dialog's own holder view, not in the activity layout,
        // because the dialog contents are inflated separately.
        LinearLayout linearLayout = (LinearLayout)dialogPlus.getHolderView();
        TextView cancle = (TextView)linearLayout.findViewById(R.id.cancle);
        TextView ok = (TextView)linearLayout.findViewById(R.id.ok);
        cancle.setOnClickListener(this);
        ok.setOnClickListener(this);
        //一般缓存清理 对话框
        Holder clear_cache_holder = new ViewHolder(R.layout.clear_cache_dialog);
        clear_cache_dialog =  new DialogPlus.Builder(SettingActivity.this).setContentHolder(clear_cache_holder).setCancelable(true)
                .setGravity(DialogPlus.Gravity.CENTER)
                .create();
        LinearLayout clear_cache_linearLayout = (LinearLayout)clear_cache_dialog.getHolderView();
        TextView clear_cache_cancle = (TextView)clear_cache_linearLayout.findViewById(R.id.clear_cache_cancle);
        TextView clear_cache_ok = (TextView)clear_cache_linearLayout.findViewById(R.id.clear_cache_ok);
        clear_cache_cancle.setOnClickListener(this);
        clear_cache_ok.setOnClickListener(this);
        //聊天记录清理 对话框
        Holder clear_allchat_cache_holder = new ViewHolder(R.layout.clear_allchat_cache_dialog);
        clear_allchat_cache_dialog = new DialogPlus.Builder(SettingActivity.this).setContentHolder(clear_allchat_cache_holder).setCancelable(true)
                .setGravity(DialogPlus.Gravity.CENTER)
                .create();
        LinearLayout clear_allchat_cache_linearLayout = (LinearLayout)clear_allchat_cache_dialog.getHolderView();
        TextView clear_allchat_cache_cancle = (TextView)clear_allchat_cache_linearLayout.findViewById(R.id.clear_allchat_cache_cancle);
        TextView clear_allchat_cache_ok = (TextView)clear_allchat_cache_linearLayout.findViewById(R.id.clear_allchat_cache_ok);
        clear_allchat_cache_cancle.setOnClickListener(this);
        clear_allchat_cache_ok.setOnClickListener(this);
        // 友盟反馈
        agent = new FeedbackAgent(this);
        agent.openFeedbackPush();
    }

    @OnClick(R.id.ll_setting_back)
    public void setting_back_click(View view){
        SettingActivity.this.finish();
    }
    @OnClick(R.id.rl_setting_clear_cache)
    public void rl_setting_clear_cache_click(View view){
        clear_cache_dialog.show();
    }
    @OnClick(R.id.rl_setting_about)
    public void rl_setting_about_click(View view){
        Intent intent = new Intent(SettingActivity.this, AboutActivity.class);
        startActivity(intent);
    }

    /**
     * 帮助与反馈
     */
    @OnClick(R.id.rl_about_help_and_feedback)
    private void rl_about_help_and_feedback(View view){
        // 启动反馈Activity
       startActivity(new Intent(SettingActivity.this, HelperAndBackActivity.class));
       // 删除欢迎信息
       agent.removeWelcomeInfo();
    }

    @OnClick(R.id.rl_setting_managernum)
    public void rl_setting_managernum(View view){
        Intent intent = new Intent(SettingActivity.this, ManagerNumberActivity.class);
        startActivity(intent);
    }
    @OnClick(R.id.setting_exit_login)
    public void setting_exit_login_click(View view){
        dialogPlus.show();
    }
    @OnClick(R.id.rl_setting_clear_allchat_cache)
    private void rl_setting_clear_allchat_cache(View view){
        clear_allchat_cache_dialog.show();
    }


    @Override
    public void onClick(View v) {
        // Every dialog button shares this handler; the ids ok, cancle, clear_cache_* and
        // clear_allchat_cache_* select the action, and any other id matches no case and does
        // nothing.
        switch(v.getId()){
            case R.id.ok:
                dialogPlus.dismiss();
                // Session data is cleared in order: app logout, saved login rows, token
                // preferences overwritten with empty strings, then the static token fields, so no
                // stored copy keeps the old tokens.
                SweetApplication.getSweetApplication().logout(null);
                DbUtils db = DbUtils.create(SettingActivity.this);
                try {
                    // A database failure is only printed; the token clearing below still runs.
                    db.deleteAll(LoginResponseVO.class);
                } catch (DbException e) {
                    e.printStackTrace();
                }
                SharedPreferencesUtil.saveOauthToken(SettingActivity.this, "oauth_token_sp", "oauth_token_key", "");
                SharedPreferencesUtil.saveOauthToken(SettingActivity.this, "oauth_token_secret_sp", "oauth_token_secret_key", "");
                SweetApplication.oauth_token = "";
                SweetApplication.oauth_token_secret = "";
                Intent intent = new Intent(SettingActivity.this, SweetHomeActivity.class);
                // If the home screen is already in the task, FLAG_ACTIVITY_CLEAR_TOP closes every
                // activity above it, this one included, instead of stacking a new copy.
                intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                startActivity(intent);
                break;
            case R.id.cancle:
                dialogPlus.dismiss();
                break;
            case R.id.clear_cache_cancle:
                clear_cache_dialog.dismiss();
                break;
            case R.id.clear_cache_ok:
                clear_cache_dialog.dismiss();
                try {
                    // If clearing throws, the success toast is skipped, but the label is still
                    // recomputed in the next block so it shows what remains.
                    DataCleanManager.clearAllCache(SettingActivity.this);
                    Toast.makeText(SettingActivity.this, "清理成功!", Toast.LENGTH_SHORT).show();
                } catch (Exception e) {
                    e.printStackTrace();
                }
                try {
                    tv_setting_clear_cache.setText(DataCleanManager.getTotalCacheSize(SettingActivity.this));
                } catch (Exception e) {
                    e.printStackTrace();
                }
                break;
            case R.id.clear_allchat_cache_cancle:
                clear_allchat_cache_dialog.dismiss();
                break;
            case R.id.clear_allchat_cache_ok:
                clear_allchat_cache_dialog.dismiss();
                // Only conversations holding at least one message are returned; for each, the chat
                // conversation and the invite messages stored under the same user name are
                // deleted.
                List<EMConversation> allConversations = loadConversationsWithRecentChat();
                if (!allConversations.isEmpty()) {
                    for(int i=0;i<allConversations.size();i++){
                        EMConversation emc = allConversations.get(i);
                        EMChatManager.getInstance().deleteConversation(emc.getUserName(), emc.isGroup(),true);
                        InviteMessgeDao dao = new InviteMessgeDao(SettingActivity.this);
                        dao.deleteMessage(emc.getUserName());
                    }
                }
                // The toast appears even when there was nothing to delete.
                Toast.makeText(SettingActivity.this, "清理成功!", Toast.LENGTH_SHORT).show();
                break;
        }
    }

    /**
     * 获取所有最近聊天记录(所有)
     */
    private List<EMConversation> loadConversationsWithRecentChat() {
        // 获取所有会话，包括陌生人
        Hashtable<String, EMConversation> conversations = EMChatManager
                .getInstance().getAllConversations();
        // 过滤掉messages size为0的conversation
        List<Pair<Long, EMConversation>> sortList = new ArrayList<Pair<Long, EMConversation>>();
        // Holding the table's own monitor blocks its synchronized methods on other threads, so the
        // values cannot change during the loop.
        synchronized (conversations) {
            for (EMConversation conversation : conversations.values()) {
                // Conversations without messages are skipped, so getLastMessage is only read on a
                // conversation that has messages.
                if (conversation.getAllMessages().size() != 0) {
                    sortList.add(new Pair<Long, EMConversation>(conversation
                            .getLastMessage().getMsgTime(), conversation));
                }
            }
        }
        // The pairs carry each last-message time, but the list is returned in the table's
        // iteration order with only the conversations kept.
        List<EMConversation> list = new ArrayList<EMConversation>();
        for (Pair<Long, EMConversation> sortItem : sortList) {
            list.add(sortItem.second);
        }
        return list;
    }
    @Override
    protected void onResume() {
        super.onResume();
        // Page tracking starts before the session resume here and, in onPause, ends before the
        // session pause.
        MobclickAgent.onPageStart(mPageName);
        MobclickAgent.onResume(SettingActivity.this);
    }
    @Override
    protected void onPause() {
        super.onPause();
        MobclickAgent.onPageEnd(mPageName);
        MobclickAgent.onPause(SettingActivity.this);
    }
}
