/*
 * Shows a fixed, locally built list of seven ranges instead of fetching one. onViewCreated fills
 * the adapter's backing list once. A row tap hands the chosen entry to the host activity through
 * CloseGrogShopTab3Listener, and a cover tap closes the tab without a selection.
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
import com.solvinix.sweet.SweetApplication;
import com.solvinix.sweet.adapter.IntelligentCityAdapter;
import com.solvinix.sweet.vo.IntelligentCityVO;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;
import java.util.List;

public class GrogShopTab3Fragment extends Fragment{
    private final String mPageName = "GrogShopTab3Fragment";

    /**
     * Backing list shared with intelligentCityAdapter; it is created in onCreateView and filled in
     * onViewCreated.
     */
    private List<IntelligentCityVO> list;
    private IntelligentCityAdapter intelligentCityAdapter;
    private ListView intelligent_city_lv;

    private CloseGrogShopTab3Listener closeGrogShopTab3Listener;
    public interface CloseGrogShopTab3Listener {
        public void closeGrogShopTab3(IntelligentCityVO intelligentCityVO);
        public void closeGrogShopTab3();
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        // The host activity must implement CloseGrogShopTab3Listener, or this cast throws
        // ClassCastException.
        closeGrogShopTab3Listener = (CloseGrogShopTab3Listener) activity;
    }
    private  String Version = "";
    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.fragment_intelligent_city, container, false);
        Version = SweetApplication.getSweetApplication().getVersionName(getActivity());
        intelligent_city_lv= (ListView)rootView.findViewById(R.id.intelligent_city_lv);

        View cover=rootView.findViewById(R.id.intelligent_cover);

        cover.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The no-argument callback means closed without choosing a row.
                closeGrogShopTab3Listener.closeGrogShopTab3();
            }
        });

        list=new ArrayList<IntelligentCityVO>();
        intelligentCityAdapter = new IntelligentCityAdapter(getActivity(),list);
        intelligent_city_lv.setAdapter(intelligentCityAdapter);

        return rootView;
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        // Each entry carries the lower number from its title in area_id and the upper number in
        // pid. For example, "10~20" has area_id "10" and pid "20".
        List<IntelligentCityVO> intelligentCityList = new ArrayList<IntelligentCityVO>();
        IntelligentCityVO intelligentCityVO7 = new IntelligentCityVO();
        // The "不限制" entry leaves both bounds empty.
        intelligentCityVO7.setArea_id("");
        intelligentCityVO7.setPid("");
        intelligentCityVO7.setTitle("不限制");
        intelligentCityList.add(intelligentCityVO7);

        IntelligentCityVO intelligentCityVO1 = new IntelligentCityVO();
        // The first range uses area_id "0", matching its title "10以下".
        intelligentCityVO1.setArea_id("0");
        intelligentCityVO1.setPid("10");
        intelligentCityVO1.setTitle("10以下");
        intelligentCityList.add(intelligentCityVO1);

        IntelligentCityVO intelligentCityVO2 = new IntelligentCityVO();
        intelligentCityVO2.setArea_id("10");
        intelligentCityVO2.setPid("20");
        intelligentCityVO2.setTitle("10~20");
        intelligentCityList.add(intelligentCityVO2);

        IntelligentCityVO intelligentCityVO3 = new IntelligentCityVO();
        intelligentCityVO3.setArea_id("20");
        intelligentCityVO3.setPid("30");
        intelligentCityVO3.setTitle("20~30");
        intelligentCityList.add(intelligentCityVO3);

        IntelligentCityVO intelligentCityVO4 = new IntelligentCityVO();
        intelligentCityVO4.setArea_id("30");
        intelligentCityVO4.setPid("40");
        intelligentCityVO4.setTitle("30~40");
        intelligentCityList.add(intelligentCityVO4);

        IntelligentCityVO intelligentCityVO5 = new IntelligentCityVO();
        intelligentCityVO5.setArea_id("40");
        intelligentCityVO5.setPid("50");
        intelligentCityVO5.setTitle("40~50");
        intelligentCityList.add(intelligentCityVO5);

        IntelligentCityVO intelligentCityVO6 = new IntelligentCityVO();
        intelligentCityVO6.setArea_id("50");
        // The last range has pid "0" with the title "50以上".
        intelligentCityVO6.setPid("0");
        intelligentCityVO6.setTitle("50以上");
        intelligentCityList.add(intelligentCityVO6);

        // clear() before addAll keeps exactly these seven rows, even if list already held entries.
        list.clear();
        list.addAll(intelligentCityList);
        intelligentCityAdapter.notifyDataSetChanged();

        intelligent_city_lv.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
                // Position i maps directly to the order built above, so 0 is "不限制" and 6 is
                // "50以上".
                IntelligentCityVO intelligentCityVO= intelligentCityAdapter.getItem(i);
                closeGrogShopTab3Listener.closeGrogShopTab3(intelligentCityVO);
            }
        });
    }

    @Override
    public void onPause() {
        super.onPause();
        // Ends the analytics page timing started in onResume.
        MobclickAgent.onPageEnd("GrogShopTab3Fragment"); //统计页面
    }

    @Override
    public void onResume() {
        super.onResume();
        MobclickAgent.onPageStart("GrogShopTab3Fragment"); //统计页面
    }
}
