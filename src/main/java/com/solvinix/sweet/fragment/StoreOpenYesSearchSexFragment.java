/*
 * Shows a fixed three-item gender list through IntelligentCategoryAdapter and reports the result
 * to the host activity through CloseStoreOpenYesSearchSexListener. Tapping the cover closes with
 * no choice; tapping a row passes that row's VO. onResume and onPause report this page's start and
 * end to MobclickAgent.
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
import com.solvinix.sweet.adapter.IntelligentCategoryAdapter;
import com.solvinix.sweet.vo.IntelligentCategoryVO;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;
import java.util.List;

public class StoreOpenYesSearchSexFragment extends Fragment {

    private ListView intelligent_category_lv;

    private List<IntelligentCategoryVO> list;

    private IntelligentCategoryAdapter intelligentCategoryAdapter;

    private CloseStoreOpenYesSearchSexListener closeStoreOpenYesSearchSexListener;

    /**
     * Page name reported to MobclickAgent on resume and pause.
     */
    private final String mPageName = "StoreOpenYesSearchSexFragment"; 

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);

        // The host activity must implement CloseStoreOpenYesSearchSexListener, otherwise this cast
        // throws ClassCastException.
        closeStoreOpenYesSearchSexListener = (CloseStoreOpenYesSearchSexListener) activity;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.fragment_intelligent_category, container, false);
        intelligent_category_lv = (ListView) rootView.findViewById(R.id.intelligent_category_lv);
        View cover = rootView.findViewById(R.id.intelligent_cover);
        cover.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                closeStoreOpenYesSearchSexListener.closeStoreOpenYesSearchSex();
            }
        });

        // Rebuilt on every onCreateView; the order items are added sets the list position each one
        // gets.
        list = new ArrayList<>();

        //性别请求参数只有3个
        IntelligentCategoryVO vo4 = new IntelligentCategoryVO();
        // The gender code is stored in occupation_id because the VO is shared with the category
        // list: "0" is unrestricted, "1" male, "2" female.
        vo4.setOccupation_id("0");
        vo4.setTitle("男女不限");
        list.add(vo4);

        IntelligentCategoryVO vo0 = new IntelligentCategoryVO();
        vo0.setOccupation_id("1");
        vo0.setTitle("男");
        list.add(vo0);

        IntelligentCategoryVO vo1 = new IntelligentCategoryVO();
        vo1.setOccupation_id("2");
        vo1.setTitle("女");
        list.add(vo1);

        intelligentCategoryAdapter = new IntelligentCategoryAdapter(getActivity(), list);

        intelligent_category_lv.setAdapter(intelligentCategoryAdapter);

        return rootView;
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Set here, after onCreateView has created the adapter; position maps straight to the list
        // order, so position 0 yields the "0" item.
        intelligent_category_lv.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                IntelligentCategoryVO vo = intelligentCategoryAdapter.getItem(position);
                closeStoreOpenYesSearchSexListener.closeStoreOpenYesSearchSex(vo);
            }
        });
    }

    /**
     * The no-argument method closes without a selection, and the overload carries the chosen item.
     */
    public interface CloseStoreOpenYesSearchSexListener {
        void closeStoreOpenYesSearchSex();

        void closeStoreOpenYesSearchSex(IntelligentCategoryVO vo);
    }
    /**
     * Paired with onResume so every page start reported to MobclickAgent has a matching end.
     */
    public void onPause() {
        super.onPause();
        MobclickAgent.onPageEnd(mPageName);
    }

    public void onResume() {
        super.onResume();
        MobclickAgent.onPageStart(mPageName);
    }
}
