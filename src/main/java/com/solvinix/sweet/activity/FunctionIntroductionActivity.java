/*
 * Shows a fixed layout whose back button closes the screen, and reports the page's start and end
 * to Umeng analytics under mPageName.
 */
package com.solvinix.sweet.activity;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;

import com.solvinix.sweet.R;
import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.event.OnClick;
import com.umeng.analytics.MobclickAgent;

/**
 * 功能介绍: a plain text page about what the app does, opened from AboutActivity.
 */
public class FunctionIntroductionActivity extends Activity {
    private final String mPageName = "FunctionIntroductionActivity";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_function_introduction);
        ViewUtils.inject(this);
    }

    /**
     * Bound by ViewUtils.inject in onCreate; without that call the back button does nothing.
     */
    @OnClick(R.id.function_introduction_back)
    public void function_introduction_back_click(View v) {
        finish();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // The page-level start here pairs with onPageEnd in onPause, and the session calls pair
        // the same way.
        MobclickAgent.onPageStart(mPageName);
        MobclickAgent.onResume(this);
    }

    @Override
    protected void onPause() {
        super.onPause();
        MobclickAgent.onPageEnd(mPageName);
        MobclickAgent.onPause(this);
    }
}
