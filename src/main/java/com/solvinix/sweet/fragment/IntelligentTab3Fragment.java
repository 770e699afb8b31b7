/*
 * Shows a year picker and a month picker, plus a cover view that closes the panel through the host
 * activity. onAttach keeps the activity as the CloseIntelligentTab3Listener, whose single method
 * takes no argument. onCreateView sets each picker's range and starting value. Umeng page timing
 * runs from onResume to onPause.
 */
package com.solvinix.sweet.fragment;

import android.app.Activity;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.solvinix.sweet.R;
import com.solvinix.sweet.custom.numberpicker.NumberPicker;
import com.umeng.analytics.MobclickAgent;

/**
 * 智能筛选3-选择巡航计划
 */
public class IntelligentTab3Fragment extends Fragment {
    private final String mPageName = "IntelligentTab3Fragment";
    /**
     * Both pickers get their ranges in onCreateView; no other method in this class reads their
     * values.
     */
    private NumberPicker intelligent_schedule_np_year,intelligent_schedule_np_month;
    public IntelligentTab3Fragment() {

    }
    private CloseIntelligentTab3Listener closeIntelligentTab3Listener;
    public interface CloseIntelligentTab3Listener{
        public abstract void closeIntelligentTab3();
    }
    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        // The cast throws ClassCastException when the activity does not implement
        // CloseIntelligentTab3Listener, so every host activity must implement it.
        closeIntelligentTab3Listener = (CloseIntelligentTab3Listener) activity;
    }
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.fragment_intelligent_schedule, container, false);
        intelligent_schedule_np_year = (NumberPicker) rootView.findViewById(R.id.intelligent_schedule_np_year);
        intelligent_schedule_np_month = (NumberPicker) rootView.findViewById(R.id.intelligent_schedule_np_month);
        // The year runs from 2015 to 2020 inclusive, giving six choices, and starts at 2015.
        intelligent_schedule_np_year.setMaxValue(2020);
        intelligent_schedule_np_year.setMinValue(2015);
        intelligent_schedule_np_year.setValue(2015);
        // The month runs from 1 to 12 and starts at 1.
        intelligent_schedule_np_month.setMaxValue(12);
        intelligent_schedule_np_month.setMinValue(1);
        intelligent_schedule_np_month.setValue(1);
        // Tapping the cover area calls the listener's close method.
        View view = rootView.findViewById(R.id.intelligent_cover);
        view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                closeIntelligentTab3Listener.closeIntelligentTab3();
            }
        });
        return rootView;
    }
    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
    }
    @Override
    public void onPause() {
        super.onPause();
        // Ends the page timing started in onResume; the two calls must stay paired.
        MobclickAgent.onPageEnd(mPageName);
    }
    @Override
    public void onResume() {
        super.onResume();
        MobclickAgent.onPageStart(mPageName);
    }

}
