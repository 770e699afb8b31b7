/*
 * Shows a tappable list of occupation categories fetched from the server, and reports the user's
 * choice to the host activity. onCreateView builds an empty list shared with the adapter, and
 * onViewCreated then sends a POST request. The request's success callback fills that same list,
 * placing an "all positions" entry with ids "0" at the top. Tapping a row passes its item to the
 * activity's listener, while tapping the cover view closes the panel without a selection. onResume
 * and onPause mark the page's start and end for analytics under mPageName.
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

public class StoreOpenYesSearchWorkFragment extends Fragment {

    /**
     * Page name given to MobclickAgent, so that onPageStart and onPageEnd are matched.
     */
    private final String mPageName = "StoreOpenYesSearchWorkFragment";

    private ListView intelligent_category_lv;

    private IntelligentCategoryAdapter intelligentCategoryAdapter;

    /**
     * The adapter holds this same instance, which is why it is only cleared and refilled, never
     * replaced, and notifyDataSetChanged is enough to redraw the rows.
     */
    private List<IntelligentCategoryVO> list;

    /**
     * Set in onCreateView before onViewCreated sends the request, so the "version" body parameter
     * already holds the app's version name.
     */
    private String Version = "";

    private CloseStoreOpenYesSearchWorkListener closeStoreOpenYesSearchWorkListener;

    /**
     * Implemented by the host activity: the overload without arguments means closing with no
     * selection, and the one-argument overload carries the chosen category.
     */
    public interface CloseStoreOpenYesSearchWorkListener {
        void closeStoreOpenYesSearchWork();
        void closeStoreOpenYesSearchWork(IntelligentCategoryVO intelligentCategoryVO);
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        // Throws ClassCastException at attach time if the activity does not implement the listener
        // interface.
        closeStoreOpenYesSearchWorkListener = (CloseStoreOpenYesSearchWorkListener) activity;
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.fragment_intelligent_category, container, false);
        SweetApplication.getSweetApplication(); // 获取SweetApplication类对象
        Version = SweetApplication.getVersionName(getActivity()); // 获取当前apk在Android里的版本号
        intelligent_category_lv = (ListView) rootView.findViewById(R.id.intelligent_category_lv);
        // A view covering the list area; a click on it closes the panel with no choice.
        View v = (View) rootView.findViewById(R.id.intelligent_cover);
        v.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                closeStoreOpenYesSearchWorkListener.closeStoreOpenYesSearchWork();
            }
        });
        list = new ArrayList<>();
        intelligentCategoryAdapter = new IntelligentCategoryAdapter(getActivity(), list);
        intelligent_category_lv.setAdapter(intelligentCategoryAdapter);
        return rootView;
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Runs each time the view is created, so the category list is fetched again after every
        // view recreation.
        Store_getOccupation_Request(SweetApplication.oauth_token, SweetApplication.oauth_token_secret); // 调用职业分类接口方法
        intelligent_category_lv.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // The adapter's positions match the list order, so position 0 is always the
                // synthetic "all positions" entry once data has loaded.
                IntelligentCategoryVO intelligentCategoryVO = intelligentCategoryAdapter.getItem(position);
                closeStoreOpenYesSearchWorkListener.closeStoreOpenYesSearchWork(intelligentCategoryVO);
            }
        });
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

    //职业分类[请求]
    private void Store_getOccupation_Request(String oauth_token, String oauth_token_secret) {
        RequestParams params = new RequestParams();
        params.addBodyParameter("oauth_token", oauth_token);
        params.addBodyParameter("oauth_token_secret", oauth_token_secret);
        params.addBodyParameter("version", Version);
        HttpUtils http = new HttpUtils();
        http.send(HttpRequest.HttpMethod.POST, getResources().getString(R.string.http_url_head) + getResources().getString(R.string.Store_getOccupation), params, new RequestCallBack<String>() {
            @Override
            public void onSuccess(ResponseInfo<String> responseInfo) {
                // The response is decoded with UnicodeToUTFUtil before fastjson parses it.
                String info = UnicodeToUTFUtil.decodeUnicode(responseInfo.result);
                try {
                    IntelligentCategorysVO intelligentCategorysVO = JSON.parseObject(info, IntelligentCategorysVO.class);
                    List<IntelligentCategoryVO> intelligentCategoryVOList = intelligentCategorysVO.getList();
                    // If parsing throws, the list is left as it was. If getList returns null,
                    // addAll fails after the clear, leaving only the synthetic entry.
                    list.clear();
                    // Prepended entry: with five categories from the server, the adapter shows six
                    // rows, and this entry is row 0.
                    IntelligentCategoryVO intelligentCategoryVO = new IntelligentCategoryVO();
                    intelligentCategoryVO.setPid("0");
                    intelligentCategoryVO.setOccupation_id("0");
                    intelligentCategoryVO.setTitle("全部职位");
                    list.add(intelligentCategoryVO);
                    list.addAll(intelligentCategoryVOList);
                    intelligentCategoryAdapter.notifyDataSetChanged();
                } catch (Exception e) {
                    e.printStackTrace();
                    intelligentCategoryAdapter.notifyDataSetChanged();
                }
            }

            @Override
            public void onFailure(HttpException e, String s) {
            }
        });
    }
}
