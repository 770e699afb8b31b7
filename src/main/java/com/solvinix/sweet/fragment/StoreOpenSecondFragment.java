package com.solvinix.sweet.fragment;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.solvinix.sweet.R;
import com.umeng.analytics.MobclickAgent;

/**
 * MyIntelligentActivity's screen for store status "2", and the one it switches to after the first
 * step is submitted: the application is under review.
 */
public class StoreOpenSecondFragment extends Fragment {
    private final String mPageName = "StoreOpenSecondFragment";

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_store_open_second, container, false);
    }

    @Override
    public void onPause() {
        super.onPause();
        MobclickAgent.onPageEnd(mPageName);
    }

    @Override
    public void onResume() {
        super.onResume();
        MobclickAgent.onPageStart(mPageName);
    }
}
