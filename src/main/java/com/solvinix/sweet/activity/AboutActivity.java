/*
 * Shows the about screen: injected views show the app version and an underlined text, and clicks
 * open the function-introduction and service-agreement screens or a centred call dialog. The
 * dialog is built once in onCreate and its buttons are wired there, so the help-and-feedback click
 * only has to show it. onResume and onPause report page start and end to MobclickAgent under one
 * page name, so the two calls stay paired.
 */
package com.solvinix.sweet.activity;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Paint;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.solvinix.sweet.R;
import com.solvinix.sweet.SweetApplication;
import com.solvinix.sweet.custom.dialogplus.DialogPlus;
import com.solvinix.sweet.custom.dialogplus.Holder;
import com.solvinix.sweet.custom.dialogplus.ViewHolder;
import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.lidroid.xutils.view.annotation.event.OnClick;
import com.umeng.analytics.MobclickAgent;

public class AboutActivity extends Activity {
    private DialogPlus dialog;
    private TextView phone_tv_dialog;
    private Holder holder;
    //友盟页面统计
    private final String mPageName = "AboutActivity";
    /**
     * Filled by ViewUtils.inject in onCreate and null before that call.
     */
    @ViewInject(R.id.about_versions)
    TextView about_versions;
    @ViewInject(R.id.activity_about_tv)
    TextView mTv;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_about);
        // Must run after setContentView so the annotated fields and @OnClick methods can find
        // their views; the text set on about_versions just below depends on it.
        ViewUtils.inject(this);

        String versionName = SweetApplication.getSweetApplication().getVersionName(this);
        about_versions.setText("糖果策划"+versionName);
        holder = new ViewHolder(R.layout.grogshop_details_phone_dialog);
        dialog =  new DialogPlus.Builder(this)
                .setContentHolder(holder)
                .setCancelable(true)
                .setGravity(DialogPlus.Gravity.CENTER)
                .create();

        // The cast assumes the dialog layout's root is a LinearLayout; any other root type throws
        // ClassCastException here.
        LinearLayout dialogLayout = (LinearLayout) dialog.getHolderView();
        phone_tv_dialog = (TextView) dialogLayout.findViewById(R.id.phone_dialog_tv_content);
        phone_tv_dialog.setText("将要拨打"+"4001234567");

        TextView dialog_left = (TextView) dialogLayout.findViewById(R.id.phone_dialog_left);
        dialog_left.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
        TextView dialog_right = (TextView) dialogLayout.findViewById(R.id.phone_dialog_right);
        dialog_right.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // ACTION_CALL places the call directly instead of opening the dialer, and on
                // Android it needs the CALL_PHONE permission; the dialog stays open after the call
                // starts.
                Intent intent=new Intent(Intent.ACTION_CALL, Uri.parse("tel:" + "4001234567"));//呼叫
                startActivity(intent);
            }
        });
                // The underline flag is added to the existing paint flags, keeping the others.
                mTv.getPaint().setFlags(mTv.getPaint().getFlags() | Paint.UNDERLINE_TEXT_FLAG);
    }

    @OnClick(R.id.setting_back)//返回键
    public void setting_back_click(View v){
        this.finish();
    }
    /**功能介绍*/
    @OnClick(R.id.rl_about_function_intro)//功能介绍
    public void rl_about_function_intro_click(View v){
        Intent intent = new Intent(this,FunctionIntroductionActivity.class);
        startActivity(intent);
    }
    /**帮助与反馈*/
    @OnClick(R.id.rl_about_help_and_feedback)//帮助与反馈
    public void rl_about_help_and_feedback_click(View v){
        // Reuses the dialog built in onCreate, so nothing is reset between shows.
        dialog.show();
    }
    /**服务条款*/
    @OnClick(R.id.activity_about_linear_deal)
    private void activity_about_linear_deal(View view) {
        Intent intent = new Intent(this,TangGuoServiceAgreementActivity.class);
        startActivity(intent);
    }
    @Override
    protected void onResume() {
        super.onResume();
        //友盟页面统计
        MobclickAgent.onPageStart(mPageName);
        MobclickAgent.onResume(this);
    }

    @Override
    protected void onPause() {
        super.onPause();
        //友盟页面统计
        MobclickAgent.onPageEnd(mPageName);
        MobclickAgent.onPause(this);
    }
}
