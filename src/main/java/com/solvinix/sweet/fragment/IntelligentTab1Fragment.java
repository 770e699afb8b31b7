/*
 * Shows a list of cities fetched by a server POST and reports the user's choice to the host
 * activity. onAttach keeps the activity as the CloseIntelligentTab1Listener. onCreateView binds an
 * empty list to the adapter, and onViewCreated then sends the request and wires row clicks. The
 * response callback refills that same list object, so the adapter shows the new rows. Tapping the
 * cover calls the no-argument close and tapping a row calls the overload with that row's
 * IntelligentCityVO, while Umeng page timing runs from onResume to onPause.
 */
package com.solvinix.sweet.fragment;

import android.app.Activity;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.util.Log;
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
import com.solvinix.sweet.vo.IntelligentCityVO;
import com.solvinix.sweet.vo.IntelligentCitysVO;
import com.lidroid.xutils.HttpUtils;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.RequestParams;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.lidroid.xutils.http.client.HttpRequest;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;
import java.util.List;

/**
 * 智能筛选1-选择城市
 */
public class IntelligentTab1Fragment extends Fragment{
    /**
     * Key for the Umeng page timing and tag for the warnings logged in the response handler, so
     * start, end and log entries share one name.
     */
    private final String mPageName = "IntelligentTab1Fragment";
    /**
     * Filled in onCreateView, which runs before onViewCreated sends the request, so the version
     * body field carries the app's version name rather than this empty default.
     */
    private String Version="";	//当前的版本名称
    private ListView intelligent_city_lv;
    /**
     * Shared by reference with the adapter, so the response handler changes this instance in place
     * instead of assigning a new list.
     */
    private List<IntelligentCityVO> list;
    private IntelligentCityAdapter intelligentCityAdapter;
    public IntelligentTab1Fragment() {

    }
    private CloseIntelligentTab1Listener closeIntelligentTab1Listener;
    /**
     * Contract the host activity must implement: the no-argument method closes the panel without a
     * choice, and the one-argument method closes it with the tapped city.
     */
    public interface CloseIntelligentTab1Listener{
        public abstract void closeIntelligentTab1();
        public abstract void closeIntelligentTab1(IntelligentCityVO intelligentCityVO);
    }
    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        // The cast throws ClassCastException when the activity does not implement
        // CloseIntelligentTab1Listener, so every host activity must implement it.
        closeIntelligentTab1Listener = (CloseIntelligentTab1Listener) activity;
    }
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.fragment_intelligent_city, container, false);
        Version = SweetApplication.getSweetApplication().getVersionName(getActivity());
        intelligent_city_lv = (ListView) rootView.findViewById(R.id.intelligent_city_lv);
        // Tapping the cover area dismisses the panel with no selection.
        View view = rootView.findViewById(R.id.intelligent_cover);
        view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                closeIntelligentTab1Listener.closeIntelligentTab1();
            }
        });
        // Built here, before onViewCreated sends the request, so the success callback always finds
        // the list and the adapter already set.
        list = new ArrayList<>();
        intelligentCityAdapter = new IntelligentCityAdapter(getActivity(),list);
        intelligent_city_lv.setAdapter(intelligentCityAdapter);
        return rootView;
    }
    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Uses the tokens held statically on SweetApplication. The reply arrives later, so the
        // list stays empty until onSuccess fills it.
        Stroe_serviceArea_Request(SweetApplication.oauth_token,SweetApplication.oauth_token_secret);
        intelligent_city_lv.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // position indexes the adapter built over list, so the tapped row is the entry at
                // the same index in the last loaded response.
                IntelligentCityVO intelligentCityVO = intelligentCityAdapter.getItem(position);
                closeIntelligentTab1Listener.closeIntelligentTab1(intelligentCityVO);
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

    /**
     * 店铺选区
     */
    private void Stroe_serviceArea_Request(String oauth_token,String oauth_token_secret){
        //提交数据
        RequestParams params = new RequestParams();
        // Sends the two OAuth tokens and the version as form body fields to the URL made by
        // joining the http_url_head and Stroe_serviceArea string resources.
        params.addBodyParameter("oauth_token",oauth_token);
        params.addBodyParameter("oauth_token_secret",oauth_token_secret);
        params.addBodyParameter("version",Version);

        HttpUtils httpUtils = new HttpUtils();
        httpUtils.send(HttpRequest.HttpMethod.POST,
                getResources().getString(R.string.http_url_head) + getResources().getString(R.string.Stroe_serviceArea),
                params, new RequestCallBack<String>() {
                    @Override
                    public void onSuccess(ResponseInfo<String> responseInfo) {
                        // The raw body is passed through decodeUnicode before fastjson maps it
                        // onto IntelligentCitysVO.
                        String info = UnicodeToUTFUtil.decodeUnicode(responseInfo.result);
                        // Any exception while parsing or refilling is logged. A parse failure
                        // leaves the earlier entries in place, because clear runs only after
                        // getList returns a list.
                        try {
                            IntelligentCitysVO intelligentCitysVO = JSON.parseObject(info, IntelligentCitysVO.class);
                            List<IntelligentCityVO> intelligentCityList = intelligentCitysVO.getList();
                            // A reply without a list keeps the current rows and logs a warning
                            // instead of emptying the view.
                            if (intelligentCityList == null) {
                                Log.w(mPageName, "Stroe_serviceArea response has no city list");
                                return;
                            }
                            // Clearing and then adding replaces the rows in the adapter's own
                            // list, and notifyDataSetChanged redraws them; a reply with 3 cities
                            // leaves exactly 3 rows.
                            list.clear();
                            list.addAll(intelligentCityList);
                            intelligentCityAdapter.notifyDataSetChanged();
                        } catch (Exception e){
                            Log.w(mPageName, "Stroe_serviceArea response could not be parsed", e);
                        }
                    }

                    // A network or server failure changes nothing, so the list keeps whatever it
                    // held.
                    @Override
                    public void onFailure(HttpException error, String info) {
                    }
                });
    }
}
