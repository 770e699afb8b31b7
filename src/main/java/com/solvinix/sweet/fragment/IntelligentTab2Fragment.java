/*
 * Shows a list of categories fetched by a server POST, with one locally built entry placed first,
 * and reports the tapped entry to the host activity. onAttach keeps the activity as the
 * CloseIntelligentTab2Listener. onCreateView binds an empty list to the adapter, and onViewCreated
 * then sends the request and wires row clicks. The response callback rebuilds that same list in
 * place so the adapter redraws it. Tapping the cover closes without a choice, and Umeng page
 * timing runs from onResume to onPause.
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
import com.solvinix.sweet.adapter.IntelligentCategoryAdapter;
import com.solvinix.sweet.util.UnicodeToUTFUtil;
import com.solvinix.sweet.vo.IntelligentCategoryVO;
import com.solvinix.sweet.vo.IntelligentCategorysVO;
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
 * 智能筛选2-选择巡航品类
 */
public class IntelligentTab2Fragment extends Fragment{
    private final String mPageName = "IntelligentTab2Fragment";
    /**
     * Filled in onCreateView, before onViewCreated sends the request, so the version body field is
     * the app's version name rather than this empty default.
     */
    private String Version="";	//当前的版本名称
    private ListView intelligent_category_lv;
    /**
     * Shared by reference with the adapter; the response handler rebuilds this instance instead of
     * replacing it.
     */
    private List<IntelligentCategoryVO> list;
    private IntelligentCategoryAdapter intelligentCategoryAdapter;
    public IntelligentTab2Fragment() {

    }
    private CloseIntelligentTab2Listener closeIntelligentTab2Listener;
    /**
     * Contract the host activity must implement: the no-argument method closes without a choice,
     * and the one-argument method passes the tapped category.
     */
    public interface CloseIntelligentTab2Listener{
        public abstract void closeIntelligentTab2();
        public abstract void closeIntelligentTab2(IntelligentCategoryVO intelligentCategoryVO);
    }
    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        // The cast throws ClassCastException when the activity does not implement
        // CloseIntelligentTab2Listener, so every host activity must implement it.
        closeIntelligentTab2Listener = (CloseIntelligentTab2Listener) activity;
    }
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.fragment_intelligent_category, container, false);
        Version = SweetApplication.getSweetApplication().getVersionName(getActivity());
        intelligent_category_lv = (ListView) rootView.findViewById(R.id.intelligent_category_lv);
        // Tapping the cover area dismisses the panel with no selection.
        View view = rootView.findViewById(R.id.intelligent_cover);
        view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                closeIntelligentTab2Listener.closeIntelligentTab2();
            }
        });
        // Built before the request goes out in onViewCreated, so the success callback always has a
        // list and an adapter to fill.
        list = new ArrayList<>();
        intelligentCategoryAdapter = new IntelligentCategoryAdapter(getActivity(),list);
        intelligent_category_lv.setAdapter(intelligentCategoryAdapter);
        return rootView;
    }
    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Sends the tokens held statically on SweetApplication; rows appear only when the
        // asynchronous reply arrives.
        Store_getOccupation_Request(SweetApplication.oauth_token,SweetApplication.oauth_token_secret);
        intelligent_category_lv.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Position 0 is always the local entry added in the response handler, so server
                // categories start at position 1.
                IntelligentCategoryVO intelligentCategoryVO = intelligentCategoryAdapter.getItem(position);
                closeIntelligentTab2Listener.closeIntelligentTab2(intelligentCategoryVO);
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
     * 获取商家巡航品类列表
     */
    private void Store_getOccupation_Request(String oauth_token,String oauth_token_secret){
        //提交数据
        RequestParams params = new RequestParams();
        // Sends the two OAuth tokens and the version as form body fields to the URL made by
        // joining http_url_head and Store_getOccupation.
        params.addBodyParameter("oauth_token",oauth_token);
        params.addBodyParameter("oauth_token_secret",oauth_token_secret);
        params.addBodyParameter("version",Version);

        HttpUtils httpUtils = new HttpUtils();
        httpUtils.send(HttpRequest.HttpMethod.POST,
                getResources().getString(R.string.http_url_head) + getResources().getString(R.string.Store_getOccupation),
                params, new RequestCallBack<String>() {
                    @Override
                    public void onSuccess(ResponseInfo<String> responseInfo) {
                        // The raw body is passed through decodeUnicode before fastjson maps it
                        // onto IntelligentCategorysVO.
                        String info = UnicodeToUTFUtil.decodeUnicode(responseInfo.result);
                        try {
                            IntelligentCategorysVO intelligentCategorysVO = JSON.parseObject(info, IntelligentCategorysVO.class);
                            List<IntelligentCategoryVO> intelligentCategoryVOList = intelligentCategorysVO.getList();
                            // Reached only if parsing succeeds and the parsed object is not null;
                            // otherwise the exception is caught here and the old rows stay.
                            list.clear();
                            // Built locally with pid "0", occupation_id "0" and a fixed title, and
                            // always inserted first, so it is present even when the server sends
                            // no list.
                            IntelligentCategoryVO categoryVO = new IntelligentCategoryVO();
                            categoryVO.setPid("0");
                            categoryVO.setOccupation_id("0");
                            categoryVO.setTitle("全部职位");
                            list.add(categoryVO);
                            // A missing server list leaves just the local entry; a reply with 4
                            // categories gives 5 rows, with server item k at position k+1.
                            if (intelligentCategoryVOList != null) {
                                list.addAll(intelligentCategoryVOList);
                            }
                            intelligentCategoryAdapter.notifyDataSetChanged();
                        } catch (Exception e){
                            e.printStackTrace();
                        }
                    }

                    // A network or server failure changes nothing; the list keeps its previous
                    // rows.
                    @Override
                    public void onFailure(HttpException error, String info) {
                    }
                });
    }
}
