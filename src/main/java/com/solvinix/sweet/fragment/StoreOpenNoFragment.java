package com.solvinix.sweet.fragment;

import android.os.Bundle;
import android.os.Handler;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.solvinix.sweet.R;
import com.umeng.analytics.MobclickAgent;

/**
 * MyIntelligentActivity's screen for store status "3": the application was refused. The button
 * applies again by sending message 2 to the activity's handler, which switches to the first step
 * (StoreOpenFirstFragment).
 */
public class StoreOpenNoFragment extends Fragment {
    private final String mPageName = "StoreOpenNoFragment";
    /**
     * Static, like StoreOpenFirstFragment's, because the activity sets it on a throwaway instance.
     */
    public static Handler mHandler;

    public void setStoreOpenNoFragmentHandler(Handler handler) {
        mHandler = handler;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.fragment_store_open_no, container, false);
        rootView.findViewById(R.id.store_open_no_again).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mHandler != null) {
                    mHandler.sendEmptyMessage(2);
                }
            }
        });
        return rootView;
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
