/*
 * Drives a progress bar in the hosting activity from a WebView's load progress. Each progress
 * update looks up the bar with id pb in that activity, shows it while loading and, on reaching
 * 100, fills it, plays an animation and hides it.
 */
package com.solvinix.sweet.custom;

import android.app.Activity;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.widget.ProgressBar;

import com.solvinix.sweet.R;

/**
 * 进度条，通过onProgressChanged判断网页加载情况
 * 
 */
public class WebViewProgressBar extends WebChromeClient {
	private ProgressBar pb;
	private Animation animation;
	private Activity activity;
	
	public WebViewProgressBar(Activity activity){
		this.activity = activity;
	}

	@Override
	public void onProgressChanged(WebView view, int newProgress) {
		// Looked up on every update, so the activity layout must contain a ProgressBar with this
		// id.
		pb = (ProgressBar) activity.findViewById(R.id.pb);
		pb.setMax(100);
		// Below 100 the bar is made visible if needed and shows the value, e.g. 45 gives 45 of
		// 100.
		if( newProgress<100){
			if(pb.getVisibility()!= View.VISIBLE){
				pb.setVisibility(View.VISIBLE);
			}
			pb.setProgress(newProgress);
		}else{
			// At completion the bar is filled, the animation starts and the bar is set invisible
			// in the same call.
			pb.setProgress(100);
			animation=AnimationUtils.loadAnimation(activity, R.anim.webview_progressbar_animation);
			pb.startAnimation(animation);
			pb.setVisibility(View.INVISIBLE);
		}
		super.onProgressChanged(view, newProgress);
	}

	@Override
	public void onReceivedTitle(WebView view, String title) {
		// Only forwards to the default handling; the title is not used here.
		super.onReceivedTitle(view, title);
	}
}
