/*
 * Shows a list of sort options built locally instead of fetched, and reports the tapped option to
 * the host activity. onAttach keeps the activity as the CloseIntelligentTab4Listener. onCreateView
 * binds a fresh empty list to the adapter, and onViewCreated adds one option with a fixed label
 * and wires row clicks, so each created view holds exactly one row. Tapping the cover closes
 * without a choice, and Umeng page timing runs from onResume to onPause.
 */
package com.solvinix.sweet.fragment;

import android.app.Activity;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ListView;

import com.solvinix.sweet.R;
import com.solvinix.sweet.adapter.IntelligentLevelAdapter;
import com.solvinix.sweet.vo.IntelligentLevelVO;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;
import java.util.List;

/**
 * 智能筛选4-选择排序
 */
public class IntelligentTab4Fragment extends Fragment {
    private final String mPageName = "IntelligentTab4Fragment";
    private ListView intelligent_level_lv;
    /**
     * Shared by reference with the adapter, so adding to it and then calling notifyDataSetChanged
     * is enough to show new rows.
     */
    private List<IntelligentLevelVO> list;
    private IntelligentLevelAdapter intelligentLevelAdapter;
    public IntelligentTab4Fragment() {

    }
    private CloseIntelligentTab4Listener closeIntelligentTab4Listener;
    /**
     * Contract the host activity must implement: the no-argument method closes without a choice,
     * and the one-argument method passes the tapped option.
     */
    public interface CloseIntelligentTab4Listener{
        public abstract void closeIntelligentTab4();
        public abstract void closeIntelligentTab4(IntelligentLevelVO intelligentLevelVO);
    }
    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        // The cast throws ClassCastException when the activity does not implement
        // CloseIntelligentTab4Listener, so every host activity must implement it.
        closeIntelligentTab4Listener = (CloseIntelligentTab4Listener) activity;
    }
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.fragment_intelligent_level, container, false);
        intelligent_level_lv = (ListView) rootView.findViewById(R.id.intelligent_level_lv);
        // Tapping the cover area dismisses the panel with no selection.
        View view = rootView.findViewById(R.id.intelligent_cover);
        view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                closeIntelligentTab4Listener.closeIntelligentTab4();
            }
        });
        // A new list is made on each view creation, so recreating the view does not stack
        // duplicate options from onViewCreated.
        list = new ArrayList<>();
        intelligentLevelAdapter = new IntelligentLevelAdapter(getActivity(),list);
        intelligent_level_lv.setAdapter(intelligentLevelAdapter);
        return rootView;
    }
    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // The single option, built in code with a fixed label.
        IntelligentLevelVO intelligentLevelVO = new IntelligentLevelVO();
        intelligentLevelVO.setIntelligentLevel("智能排序");
        list.add(intelligentLevelVO);
        // The adapter was bound to the empty list in onCreateView, so it must be notified after
        // the add to show the row.
        intelligentLevelAdapter.notifyDataSetChanged();
        intelligent_level_lv.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // With one row, position is always 0, so this is the option added above.
                IntelligentLevelVO intelligentLevelVO = intelligentLevelAdapter.getItem(position);
                closeIntelligentTab4Listener.closeIntelligentTab4(intelligentLevelVO);
            }
        });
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
