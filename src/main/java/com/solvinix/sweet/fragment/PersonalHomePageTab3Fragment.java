/*
 * Shows a user's services as a paged list inside a profile tab. Pages of up to 20 items are
 * fetched by HTTP POST for the user id passed in the fragment arguments. onViewCreated requests
 * page 1, and each tap on the list footer requests the next page; one callback either replaces the
 * rows (page 1) or appends to them. The footer spinner's visibility marks a request in flight and
 * is read by onClick, onSuccess and onFailure. The footer is removed once a page comes back short
 * or empty, and MobclickAgent page timing is paired in onResume and onPause.
 */
package com.solvinix.sweet.fragment;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import com.alibaba.fastjson.JSON;
import com.solvinix.sweet.R;
import com.solvinix.sweet.SweetApplication;
import com.solvinix.sweet.activity.ServiceDetailsActivity;
import com.solvinix.sweet.adapter.PersonalHomepageServicesTabAdapter;
import com.solvinix.sweet.custom.ListViewForScrollView;
import com.solvinix.sweet.custom.circularprogressbar.CircularProgressBar;
import com.solvinix.sweet.custom.smoothprogressbar.SmoothProgressBar;
import com.solvinix.sweet.util.UnicodeToUTFUtil;
import com.solvinix.sweet.vo.PersonalHomepagePagerServiceTabRespVO;
import com.solvinix.sweet.vo.PersonalHomepagePagerServiceTabVO;
import com.lidroid.xutils.HttpUtils;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.RequestParams;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.lidroid.xutils.http.client.HttpRequest;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;
import java.util.List;

public class PersonalHomePageTab3Fragment extends Fragment implements View.OnClickListener{

    /**
     * Key passed to both MobclickAgent.onPageStart and onPageEnd; the two calls must use the same
     * string so each visit pairs up.
     */
    private final String mPageName = "PersonalHomePageTab3Fragment";

    private List<PersonalHomepagePagerServiceTabVO> personalHomepagePagerServiceTabVOList;
    private PersonalHomepageServicesTabAdapter personalHomepageServicesTabAdapter;

    /**
     * Page size sent as "count"; a reply with fewer items than this is taken as the last page.
     */
    private int requestCount = 20;
    /**
     * Once a footer tap sets it, it stays true for the life of the fragment, since nothing in this
     * class clears it.
     */
    private boolean ismoreload = false;//判断是否是加载更多
    /**
     * One-based page number sent as "page"; the callback reads it when the reply arrives to choose
     * between replacing and appending.
     */
    private int currentPage = 0;
    private LinearLayout layoutfooterview;
    /**
     * Spinner inside the footer; while it is VISIBLE a load-more request is treated as still
     * running.
     */
    private CircularProgressBar cp_progressbar;

    private String uid;
    /**
     * Filled in onCreateView and sent as the "version" body parameter of every request.
     */
    private String Version = "";//版本号

    private SmoothProgressBar personal_home_page_tab3_progressbar;
    private LinearLayout personal_home_page_tab3_layout;
    private LinearLayout personal_home_page_tab3_layout_no;
    ListViewForScrollView personal_homepage_pager_service_tab_list;

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        // Requires arguments holding a "uid" entry; without any arguments getArguments() returns
        // null and this line throws.
        uid = getArguments().getString("uid");
    }

    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.fragment_personal_home_page_tab3, container, false);

        Version = SweetApplication.getSweetApplication().getVersionName(getActivity());

        personal_home_page_tab3_progressbar = (SmoothProgressBar) rootView.findViewById(R.id.personal_home_page_tab3_progressbar);
        personal_home_page_tab3_layout = (LinearLayout) rootView.findViewById(R.id.personal_home_page_tab3_layout);
        personal_home_page_tab3_layout_no = (LinearLayout) rootView.findViewById(R.id.personal_home_page_tab3_layout_no);
        personal_homepage_pager_service_tab_list = (ListViewForScrollView) rootView.findViewById(R.id.personal_homepage_pager_service_tab_list);
        layoutfooterview = (LinearLayout) LayoutInflater.from(getActivity()).inflate(
                R.layout.personhomepage_footerview, null);
        // The footer is added before setAdapter below, because on older platform versions ListView
        // only accepts footers added before an adapter is set.
        personal_homepage_pager_service_tab_list.addFooterView(layoutfooterview);
        LinearLayout footerview = (LinearLayout) layoutfooterview.findViewById(R.id.personhomepage_footerview);
        cp_progressbar = (CircularProgressBar) layoutfooterview
                .findViewById(R.id.cp_progressbar);
        // Clicks are taken on the inner footer layout, whose id is the case that onClick switches
        // on.
        footerview.setOnClickListener(this);
        // The same list is handed to the adapter, then cleared and refilled in onSuccess before
        // notifyDataSetChanged.
        personalHomepagePagerServiceTabVOList = new ArrayList<>();
        personalHomepageServicesTabAdapter = new PersonalHomepageServicesTabAdapter(getActivity(),personalHomepagePagerServiceTabVOList);
        personal_homepage_pager_service_tab_list.setAdapter(personalHomepageServicesTabAdapter);
        personalHomepageServicesTabAdapter.setOnPersonalHomepagePagerServiceTabListener(new PersonalHomepageServicesTabAdapter.OnPersonalHomepageServicesTabListener() {

            @Override
            public void itemClick(PersonalHomepagePagerServiceTabVO personalHomepagePagerServiceTabVO) {
                // Opens the details screen for the tapped service, passing its service id under
                // the "app_row_id" extra.
                Intent intent = new Intent(PersonalHomePageTab3Fragment.this.getActivity(),ServiceDetailsActivity.class);
                intent.putExtra("app_row_id", personalHomepagePagerServiceTabVO.getService_id());
                startActivity(intent);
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

    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.personhomepage_footerview://点击加载更多
                // Ignores taps while a load-more request still shows its spinner, so one reply
                // never advances the page number twice.
                if(ismoreload && cp_progressbar.getVisibility()==View.VISIBLE){
                    break;
                }
                cp_progressbar.setVisibility(View.VISIBLE);
                ismoreload = true;
                // The counter moves forward before the request and onFailure moves it back. E.g.
                // page 1 is loaded and a tap sends page 2; if that fails, currentPage returns to 1
                // and the next tap asks for page 2 again.
                currentPage++;
                MicroShop_myServiceList_Request(SweetApplication.oauth_token,SweetApplication.oauth_token_secret,
                        uid,requestCount+"",currentPage+"");
                break;
        }
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // The first load always starts at page 1, which makes onSuccess replace the list contents
        // rather than append.
        currentPage = 1;
        MicroShop_myServiceList_Request(SweetApplication.oauth_token,SweetApplication.oauth_token_secret,
                uid,requestCount+"",currentPage+"");
    }

    /**
     * Builds the POST body from the arguments plus the stored version and sends it to the base URL
     * resource joined with the endpoint resource. Every outcome arrives in the callback below,
     * which updates the views directly.
     */
    private void MicroShop_myServiceList_Request(String oauth_token, String oauth_token_secret, String user_id, String count, String page) {
        RequestParams params = new RequestParams();
        params.addBodyParameter("oauth_token", oauth_token);
        params.addBodyParameter("oauth_token_secret", oauth_token_secret);
        params.addBodyParameter("user_id", user_id);
        params.addBodyParameter("count", count);
        params.addBodyParameter("page", page);
        params.addBodyParameter("version", Version);

        HttpUtils http = new HttpUtils();
        http.send(HttpRequest.HttpMethod.POST,
                getResources().getString(R.string.http_url_head)+getResources().getString(R.string.MicroShop_myServiceList),
                params,
                new RequestCallBack<String>() {

                    @Override
                    public void onStart() {
                        // The top bar is shown only for the first load; load-more requests show
                        // the footer spinner instead.
                        if(!ismoreload){
                            personal_home_page_tab3_progressbar.setVisibility(View.VISIBLE);
                        }
                    }

                    @Override
                    public void onLoading(long total, long current, boolean isUploading) {
                    }

                    @Override
                    public void onSuccess(ResponseInfo<String> responseInfo) {
                        personal_home_page_tab3_progressbar.setVisibility(View.GONE);
                        personal_homepage_pager_service_tab_list.setVisibility(View.VISIBLE);

                        String str = responseInfo.result;
                        // Escaped Unicode sequences in the reply are turned into characters before
                        // JSON parsing.
                        str = UnicodeToUTFUtil.decodeUnicode(str);
                        PersonalHomepagePagerServiceTabRespVO personalHomepagePagerServiceTabRespVO = null;
                        // A reply that fails to parse leaves the object null and falls into the
                        // empty branch below.
                        try{
                            personalHomepagePagerServiceTabRespVO = JSON.parseObject(str,PersonalHomepagePagerServiceTabRespVO.class);
                        }catch(Exception e){
                            e.printStackTrace();
                        }

                        // Data is used only when the status is "1" and the list has at least one
                        // item; anything else is handled as having no more data.
                        if(personalHomepagePagerServiceTabRespVO!=null &&personalHomepagePagerServiceTabRespVO.getList() != null
                                && personalHomepagePagerServiceTabRespVO.getList().size()>0 && "1".equals(personalHomepagePagerServiceTabRespVO.getStatus())){
                            personal_home_page_tab3_layout.setVisibility(View.VISIBLE);
                            // With 20 per page, a first reply of 13 items fills the list and drops
                            // the footer. A reply of exactly 20 keeps the footer so another page
                            // can be requested.
                            if(currentPage == 1){
                                personalHomepagePagerServiceTabVOList.clear();
                                personalHomepagePagerServiceTabVOList.addAll(personalHomepagePagerServiceTabRespVO.getList());
                                personalHomepageServicesTabAdapter.notifyDataSetChanged();
                                if(personalHomepagePagerServiceTabRespVO.getList().size() < requestCount){
                                    personal_homepage_pager_service_tab_list.removeFooterView(layoutfooterview);
                                }
                            } else{
                                personalHomepageServicesTabAdapter.addAll(personalHomepagePagerServiceTabRespVO.getList());
                                if(personalHomepagePagerServiceTabRespVO.getList().size() < requestCount){
                                    personal_homepage_pager_service_tab_list.removeFooterView(layoutfooterview);
                                }
                            }
                        }else{
                            // The empty-state layout appears only when the first load finds
                            // nothing; an empty later page just removes the footer and keeps the
                            // rows already shown.
                            if(!ismoreload){
                                personal_home_page_tab3_layout_no.setVisibility(View.VISIBLE);
                            }
                            personal_homepage_pager_service_tab_list.removeFooterView(layoutfooterview);
                        }
                        // INVISIBLE rather than GONE keeps the footer's height; hiding the spinner
                        // also clears the in-flight marker checked in onClick.
                        if(cp_progressbar.getVisibility()==View.VISIBLE){
                            cp_progressbar.setVisibility(View.INVISIBLE);
                        }
                    }


                    @Override
                    public void onFailure(HttpException error, String msg) {
                        personal_home_page_tab3_progressbar.setVisibility(View.GONE);
                        // The page counter is rolled back only for a failed load-more, so a failed
                        // first load leaves it at 1.
                        if(ismoreload && cp_progressbar.getVisibility()==View.VISIBLE){
                            currentPage--;
                            cp_progressbar.setVisibility(View.INVISIBLE);
                        }
                    }

                });
    }

}
