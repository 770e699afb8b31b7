/*
 * Shows a selectable list of types fetched from the server, with a fixed first row whose title is
 * "不限制". onCreateView builds the list and adapter and then sends the request, and the success
 * callback refills that list in place. The list is refilled only when the response status is "1".
 * A failed request shows its message as a toast. Row taps and cover taps are passed to the host
 * activity through CloseGrogShopTab2Listener.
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
import android.widget.Toast;

import com.alibaba.fastjson.JSON;
import com.solvinix.sweet.R;
import com.solvinix.sweet.SweetApplication;
import com.solvinix.sweet.adapter.GrogShopRankAdapter;
import com.solvinix.sweet.util.UnicodeToUTFUtil;
import com.solvinix.sweet.vo.GrogShopRankSVO;
import com.solvinix.sweet.vo.GrogShopRankVO;
import com.lidroid.xutils.HttpUtils;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.RequestParams;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.lidroid.xutils.http.client.HttpRequest;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;
import java.util.List;

public class GrogShopTab2Fragment extends Fragment{

    private final String mPageName = "GrogShopTab2Fragment";

    /**
     * Backing list shared with grogShopRankAdapter; the request callback clears and refills it in
     * place.
     */
    private List<GrogShopRankVO> list;
    private GrogShopRankAdapter grogShopRankAdapter;
    private ListView intelligent_city_lv;

    private CloseGrogShopTab2Listener closeGrogShopTab2Listener;
    public interface CloseGrogShopTab2Listener {
        public void closeGrogShopTab2(GrogShopRankVO grogShopRankVO);
        public void closeGrogShopTab2();
    }

    /**
     * Version name sent as the "version" parameter; it is set in onCreateView before the request
     * is built.
     */
    private  String Version = "";
    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        // The host activity must implement CloseGrogShopTab2Listener, or this cast throws
        // ClassCastException.
        closeGrogShopTab2Listener = (CloseGrogShopTab2Listener) activity;
    }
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
                // The cover tap closes the tab with no selection.
                closeGrogShopTab2Listener.closeGrogShopTab2();
            }
        });

        list=new ArrayList<GrogShopRankVO>();
        grogShopRankAdapter = new GrogShopRankAdapter(getActivity(),list);
        intelligent_city_lv.setAdapter(grogShopRankAdapter);

        // The request is sent last, after list and adapter exist, because the callback writes to
        // both.
        Hotel_HotelTypes_Request(SweetApplication.oauth_token,SweetApplication.oauth_token_secret);
        return rootView;
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        intelligent_city_lv.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
                // Index 0 is the synthetic "不限制" row with an empty type_id.
                GrogShopRankVO grogShopRankVO= grogShopRankAdapter.getItem(i);
                closeGrogShopTab2Listener.closeGrogShopTab2(grogShopRankVO);
            }
        });
    }

    /**
     * Posts the token pair and version to http_url_head + Hotel_HotelTypes.
     */
    private void Hotel_HotelTypes_Request(String oauth_token,String oauth_token_secret) {
        RequestParams params = new RequestParams();
        params.addBodyParameter("oauth_token", oauth_token);
        params.addBodyParameter("oauth_token_secret", oauth_token_secret);
        params.addBodyParameter("version", Version);

        HttpUtils http = new HttpUtils();
        http.send(HttpRequest.HttpMethod.POST,
                getResources().getString(R.string.http_url_head) +getResources().getString(R.string.Hotel_HotelTypes),
                params,
                new RequestCallBack<String>() {
                    // onStart and onLoading are empty; no progress is shown.
                    @Override
                    public void onStart() {

                    }

                    @Override
                    public void onLoading(long total, long current, boolean isUploading) {

                    }

                    @Override
                    public void onSuccess(ResponseInfo<String> responseInfo) {
                        String utfString = UnicodeToUTFUtil.decodeUnicode(responseInfo.result);
                        // Parse or null errors are swallowed, and the list stays as it was.
                        try {
                            GrogShopRankSVO grogShopRankSVO=JSON.parseObject(utfString,GrogShopRankSVO.class);
                            // Only a status of "1" replaces the rows. Any other status, or a null
                            // one, leaves the previous contents.
                            if("1".equals(grogShopRankSVO.getStatus())){
                                List<GrogShopRankVO> grogShopRankSVOList = grogShopRankSVO.getList();
                                list.clear();

                                // Synthetic first row with an empty type_id. A response of 4 types
                                // gives 5 rows.
                                GrogShopRankVO grogShopRankVO = new GrogShopRankVO();
                                grogShopRankVO.setType_id("");
                                grogShopRankVO.setType_name("不限制");
                                list.add(grogShopRankVO);
                                if (grogShopRankSVOList != null) {
                                    list.addAll(grogShopRankSVOList);
                                }
                                grogShopRankAdapter.notifyDataSetChanged();
                            }
                        } catch (Exception e) {
                        }
                    }

                    @Override
                    public void onFailure(HttpException e, String s) {

                        // getActivity() is null once the fragment has detached, and the toast
                        // needs a Context, so a late failure is dropped silently.
                        if (getActivity() == null) {
                            return;
                        }
                        // The failure message string goes through the same decoding as a
                        // successful body before it is shown.
                        String utfString = UnicodeToUTFUtil.decodeUnicode(s);
                        Toast.makeText(getActivity(), utfString, Toast.LENGTH_LONG).show();

                    }
                });
    }

    @Override
    public void onPause() {
        super.onPause();
        // Paired with the onPageStart call in onResume for analytics page timing.
        MobclickAgent.onPageEnd("GrogShopTab2Fragment"); //统计页面
    }

    @Override
    public void onResume() {
        super.onResume();
        MobclickAgent.onPageStart("GrogShopTab2Fragment"); //统计页面
    }
}
