/*
 * Shows a web page in an in-app WebView under a title bar, with a circular spinner while it loads.
 * onCreate must inflate the layout before ViewUtils.inject fills the annotated view fields, then
 * wires the WebView clients before loading the url. The back button only finishes the activity.
 * onResume and onPause report the page to MobclickAgent in matching start and end pairs.
 */
package com.solvinix.sweet.activity;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.TextView;

import com.solvinix.sweet.R;
import com.solvinix.sweet.custom.circularprogressbar.CircularProgressBar;
import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.lidroid.xutils.view.annotation.event.OnClick;
import com.umeng.analytics.MobclickAgent;

/**
 * One magazine page of the home carousel: the extras "url" and "title" (from IntelligentFragment)
 * shown as a title bar over a WebView.
 */
public class ZaZhiDetailsActivity extends Activity {
    /**
     * The same string goes to onPageStart and onPageEnd, so each start is closed by an end with a
     * matching name.
     */
    private final String mPageName = "ZaZhiDetailsActivity";
    @ViewInject(R.id.zazhi_title)
    TextView zazhi_title;
    @ViewInject(R.id.zazhi_webview)
    WebView zazhi_webview;
    @ViewInject(R.id.cp_progressbar)
    CircularProgressBar cp_progressbar;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_zaizhi_details);
        // Inject only after setContentView: the @ViewInject fields are found in the inflated
        // layout, so before it they would stay null and the setText and WebView calls below would
        // throw.
        ViewUtils.inject(this);
        String url = getIntent().getStringExtra("url");
        String title = getIntent().getStringExtra("title");
        // A missing extra leaves the title text the layout already has.
        if (title != null) {
            zazhi_title.setText(title);
        }
        // Links stay in this WebView instead of opening a browser.
        zazhi_webview.setWebViewClient(new WebViewClient());
        zazhi_webview.setWebChromeClient(new WebChromeClient() {
            @Override
            public void onProgressChanged(WebView view, int newProgress) {
                // The spinner shows at every progress value below 100 and hides at 100. INVISIBLE
                // keeps its space, so the title bar and page do not shift.
                cp_progressbar.setVisibility(newProgress == 100 ? View.INVISIBLE : View.VISIBLE);
                super.onProgressChanged(view, newProgress);
            }
        });
        // Without a url the WebView stays blank, but the activity still opens and can be closed.
        if (url != null) {
            zazhi_webview.loadUrl(url);
        }
    }

    @OnClick(R.id.zazhi_back)
    public void zazhi_back_click(View v) {
        finish();
    }

    @Override
    protected void onResume() {
        super.onResume();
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
