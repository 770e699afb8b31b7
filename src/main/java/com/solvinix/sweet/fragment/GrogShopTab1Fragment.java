/*
 * Shows a selectable list of areas fetched from the server, with a fixed first row whose title is
 * "全城". onCreateView creates the backing list and adapter, then onViewCreated posts the request,
 * and the success callback refills that same list in place. Row taps and cover taps both go to the
 * host activity through CloseGrogShopTab1Listener, which the activity must implement.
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

import com.alibaba.fastjson.JSON;
import com.solvinix.sweet.R;
import com.solvinix.sweet.SweetApplication;
import com.solvinix.sweet.adapter.IntelligentCityAdapter;
import com.solvinix.sweet.util.UnicodeToUTFUtil;
import com.solvinix.sweet.vo.GrogShopForAreaSVO;
import com.solvinix.sweet.vo.IntelligentCityVO;
import com.lidroid.xutils.HttpUtils;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.RequestParams;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.lidroid.xutils.http.client.HttpRequest;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;
import java.util.List;

public class GrogShopTab1Fragment extends Fragment{
    private final String mPageName = "GrogShopTab1Fragment";

    /**
     * Backing list shared with intelligentCityAdapter; it is changed in place, so the adapter sees
     * new rows after notifyDataSetChanged.
     */
    private List<IntelligentCityVO> list;
    private IntelligentCityAdapter intelligentCityAdapter;
    private ListView intelligent_city_lv;
    private View grogshop_cover ;

    private CloseGrogShopTab1Listener closeGrogShopTab1Listener;
    public interface CloseGrogShopTab1Listener {
        public void closeGrogShopTab1(IntelligentCityVO city);
        public void closeGrogShopTab1();
    }
    /**
     * App version name, filled in onCreateView and sent as the "version" body parameter; it stays
     * empty until onCreateView has run.
     */
    private  String Version = "";
    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        // The host activity must implement CloseGrogShopTab1Listener, or this cast throws
        // ClassCastException during attach.
        closeGrogShopTab1Listener = (CloseGrogShopTab1Listener) activity;
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.fragment_grogshop_city, container, false);
        Version = SweetApplication.getSweetApplication().getVersionName(getActivity());
        intelligent_city_lv= (ListView)rootView.findViewById(R.id.grogshop_city_lv);

        grogshop_cover=rootView.findViewById(R.id.grogshop_cover);

            // Tapping the cover closes the tab without a selection, using the no-argument
            // callback.
            grogshop_cover.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    closeGrogShopTab1Listener.closeGrogShopTab1();
                }
            });

        list=new ArrayList<IntelligentCityVO>();
        intelligentCityAdapter=new IntelligentCityAdapter(getActivity(),list);
        intelligent_city_lv.setAdapter(intelligentCityAdapter);
        return rootView;
    }

    @Override
    public void onViewCreated(View view, @Nullable  Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        // The request is sent here rather than in onCreateView, so Version, list and the adapter
        // already exist when it runs and its callback arrives.
        Hotel_hotelListBar_Request(SweetApplication.oauth_token,SweetApplication.oauth_token_secret);

        intelligent_city_lv.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
                // Position i indexes the adapter's rows, so i == 0 is always the "全城" row once
                // data has loaded.
                IntelligentCityVO intelligentCityVO= intelligentCityAdapter.getItem(i);
                closeGrogShopTab1Listener.closeGrogShopTab1(intelligentCityVO);
            }
        });

    }

    @Override
    public void onPause() {
        super.onPause();
        // Ends the analytics page timing started in onResume, keeping start and end calls paired.
        MobclickAgent.onPageEnd("GrogShopTab1Fragment"); //统计页面
    }

    @Override
    public void onResume() {
        super.onResume();
        MobclickAgent.onPageStart("GrogShopTab1Fragment"); //统计页面
    }


    /**
     * Posts the token pair and version to http_url_head + Hotel_hotelListBar and refills the list
     * on success.
     */
    private void Hotel_hotelListBar_Request(String oauth_token,String oauth_token_secret) {
        RequestParams params = new RequestParams();
        params.addBodyParameter("oauth_token", oauth_token);
        params.addBodyParameter("oauth_token_secret", oauth_token_secret);
        params.addBodyParameter("version", Version);

        HttpUtils http = new HttpUtils();
        http.send(HttpRequest.HttpMethod.POST,
                getResources().getString(R.string.http_url_head) +getResources().getString(R.string.Hotel_hotelListBar),
                params,
                new RequestCallBack<String>() {

                    @Override
                    public void onSuccess(ResponseInfo<String> responseInfo) {
                        String info = UnicodeToUTFUtil.decodeUnicode(responseInfo.result);
                        // Any exception is swallowed, for example a null from getList(). Because
                        // clear() comes after parsing, the list then keeps its previous rows.
                        try {
                            GrogShopForAreaSVO grogShopForAreaSVO=JSON.parseObject(info,GrogShopForAreaSVO.class);
                            List<IntelligentCityVO> intelligentCityList = grogShopForAreaSVO.getList().getAreaList();
                            list.clear();

                            // The first row has an empty area_id, so the listener can treat it as
                            // no area filter. A response with 3 areas gives 4 rows.
                            IntelligentCityVO intelligentCityVO = new IntelligentCityVO();
                            intelligentCityVO.setTitle("全城");
                            intelligentCityVO.setArea_id("");
                            list.add(intelligentCityVO);
                            // A null area list still leaves the single "全城" row.
                            if (intelligentCityList != null) {
                                list.addAll(intelligentCityList);
                            }
                            intelligentCityAdapter.notifyDataSetChanged();
                        } catch (Exception e) {
                        }
                    }

                    // Failures are ignored; the list keeps whatever it showed before, empty on
                    // first load.
                    @Override
                    public void onFailure(HttpException e, String s) {
                    }
                });
    }

}
