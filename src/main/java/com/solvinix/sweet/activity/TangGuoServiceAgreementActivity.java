/*
 * Shows the service terms page in a WebView. The page URL is the shared base URL resource followed
 * by the Help_userTerms path resource, and a circular progress bar follows the load progress. The
 * back button finishes the screen, and onResume and onPause report page start and end to the
 * analytics agent under mPageName.
 */
package com.solvinix.sweet.activity;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.widget.LinearLayout;

import com.solvinix.sweet.R;
import com.solvinix.sweet.custom.circularprogressbar.CircularProgressBar;
import com.umeng.analytics.MobclickAgent;

public class TangGuoServiceAgreementActivity extends Activity implements View.OnClickListener {
    /**
     * Page name passed to both onPageStart and onPageEnd so that the two calls pair up.
     */
    private final String mPageName = "TangGuoServiceAgreementActivity";

    private LinearLayout back;
    private WebView service_agreement_webview;
    private CircularProgressBar cp_progressbar;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_tangguo_service_agreement);
        back = (LinearLayout) findViewById(R.id.back);
        service_agreement_webview = (WebView) findViewById(R.id.service_agreement_webview);
        cp_progressbar = (CircularProgressBar) findViewById(R.id.cp_progressbar);

        back.setOnClickListener(this);
        service_agreement_webview.loadUrl(getResources().getString(R.string.http_url_head)
                + getResources().getString(R.string.Help_userTerms));
        //进度条
        service_agreement_webview.setWebChromeClient(new WebChromeClient(){

            @Override
            public void onProgressChanged(WebView view, int newProgress) {
                // At 100 the bar is made INVISIBLE, so it keeps its layout space. Below 100 it is
                // shown again if hidden, so a later load inside the WebView brings the bar back.
                if(newProgress==100){
                    cp_progressbar.setVisibility(View.INVISIBLE);
                }else{
                    if(View.INVISIBLE==cp_progressbar.getVisibility()){
                        cp_progressbar.setVisibility(View.VISIBLE);
                    }
                    cp_progressbar.setProgress(newProgress);
                }
                super.onProgressChanged(view, newProgress);
            }

        });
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

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.back:
                finish();
                break;
        }
    }
}
