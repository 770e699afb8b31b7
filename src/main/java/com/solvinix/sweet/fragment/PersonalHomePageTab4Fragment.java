/*
 * Shows a user's works as a paged list inside a profile tab. Pages of 20 are fetched by HTTP POST
 * for the user id taken from the fragment arguments. onViewCreated asks for page 1 and each tap on
 * the list footer asks for the next one; one callback replaces the rows for page 1 and appends
 * them for later pages. The footer spinner's visibility marks a load-more in flight and blocks
 * further taps, and the footer is dropped when a page comes back short or empty. The top progress
 * bar is shown for every request, load-more included.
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
import com.solvinix.sweet.activity.CaseDetailsActivity;
import com.solvinix.sweet.adapter.PersonalHomepageCasesTabAdapter;
import com.solvinix.sweet.custom.ListViewForScrollView;
import com.solvinix.sweet.custom.circularprogressbar.CircularProgressBar;
import com.solvinix.sweet.custom.smoothprogressbar.SmoothProgressBar;
import com.solvinix.sweet.util.UnicodeToUTFUtil;
import com.solvinix.sweet.vo.PersonalHomepagePagerCaseTabRespVO;
import com.solvinix.sweet.vo.PersonalHomepagePagerCaseTabVO;
import com.lidroid.xutils.HttpUtils;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.RequestParams;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.lidroid.xutils.http.client.HttpRequest;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;
import java.util.List;

public class PersonalHomePageTab4Fragment extends Fragment implements View.OnClickListener{

    /**
     * Key passed to both MobclickAgent.onPageStart and onPageEnd; the same string must reach both
     * so each visit pairs up.
     */
    private final String mPageName = "PersonalHomePageTab4Fragment";

    private List<PersonalHomepagePagerCaseTabVO> personalHomepagePagerCaseTabVOList;
    private PersonalHomepageCasesTabAdapter personalHomepageCasesTabAdapter;

    /**
     * Read from the arguments in onAttach and sent as "user_id".
     */
    private String uid;
    /**
     * Page size sent as "count"; a reply with fewer items than this is treated as the last page.
     */
    private int requestCount = 20;
    /**
     * Set by the first footer tap and never cleared in this class; here it only decides whether an
     * empty reply shows the empty-state layout.
     */
    private boolean ismoreload = false;//判断是否是加载更多
    /**
     * One-based page number sent as "page"; onSuccess reads it when the reply arrives to choose
     * between replacing and appending.
     */
    private int currentPage = 0;
    private LinearLayout layoutfooterview;
    /**
     * Spinner inside the footer; while it is VISIBLE, onClick treats a load-more as still running.
     */
    private CircularProgressBar cp_progressbar;
    private String Version = "";//版本号

    private SmoothProgressBar personal_home_page_tab4_progressbar;
    private LinearLayout personal_home_page_tab4_layout;
    private LinearLayout personal_home_page_tab4_layout_no;
    ListViewForScrollView personal_homepage_pager_case_tab_list;

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        // Requires arguments holding a "uid" entry; with no arguments getArguments() returns null
        // and this throws.
        uid = getArguments().getString("uid");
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
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {

        View rootView = inflater.inflate(R.layout.fragment_personal_home_page_tab4, container, false);

        Version = SweetApplication.getSweetApplication().getVersionName(getActivity());

        personal_home_page_tab4_progressbar = (SmoothProgressBar) rootView.findViewById(R.id.personal_home_page_tab4_progressbar);
        personal_home_page_tab4_layout = (LinearLayout) rootView.findViewById(R.id.personal_home_page_tab4_layout);
        personal_home_page_tab4_layout_no = (LinearLayout) rootView.findViewById(R.id.personal_home_page_tab4_layout_no);
        personal_homepage_pager_case_tab_list = (ListViewForScrollView) rootView.findViewById(R.id.personal_homepage_pager_case_tab_list);
        layoutfooterview = (LinearLayout) LayoutInflater.from(getActivity()).inflate(
                R.layout.personhomepage_footerview, null);
        // Added before setAdapter, because on older platform versions ListView only accepts
        // footers added before an adapter is set.
        personal_homepage_pager_case_tab_list.addFooterView(layoutfooterview);
        LinearLayout footerview = (LinearLayout) layoutfooterview.findViewById(R.id.personhomepage_footerview);
        cp_progressbar = (CircularProgressBar) layoutfooterview.findViewById(R.id.cp_progressbar);
        // The listener sits on the inner layout, whose id is the case onClick matches.
        footerview.setOnClickListener(this);
        // This list is handed to the adapter and later cleared and refilled on page 1 before
        // notifyDataSetChanged.
        personalHomepagePagerCaseTabVOList = new ArrayList<>();
        personalHomepageCasesTabAdapter = new PersonalHomepageCasesTabAdapter(getActivity(),personalHomepagePagerCaseTabVOList);
        personal_homepage_pager_case_tab_list.setAdapter(personalHomepageCasesTabAdapter);
        personalHomepageCasesTabAdapter.setOnPersonalHomepageCasesTabListener(new PersonalHomepageCasesTabAdapter.OnPersonalHomepageCasesTabListener() {

            @Override
            public void onItemClick(PersonalHomepagePagerCaseTabVO personalHomepagePagerCaseTabVO) {
                // Opens the details screen for the tapped work, passing its works id under the
                // "app_row_id" extra.
                Intent intent = new Intent(PersonalHomePageTab4Fragment.this.getActivity(),CaseDetailsActivity.class);
                intent.putExtra("app_row_id",personalHomepagePagerCaseTabVO.getWorks_id());
                startActivity(intent);
            }
        });
        return rootView;
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        // Starting at page 1 makes the first reply replace the list contents instead of appending.
        currentPage = 1;
        Works_myWorks_Request(SweetApplication.oauth_token,SweetApplication.oauth_token_secret,
                uid,requestCount+"",currentPage+"");
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.personhomepage_footerview://点击加载更多
                // Only the spinner is checked: a tap while it is visible does nothing, so one
                // load-more runs at a time.
                if(cp_progressbar.getVisibility()==View.VISIBLE){
                    break;
                }
                cp_progressbar.setVisibility(View.VISIBLE);
                ismoreload = true;
                // The counter advances before sending; onFailure takes it back if the request
                // fails.
                currentPage++;
                Works_myWorks_Request(SweetApplication.oauth_token,SweetApplication.oauth_token_secret,
                        uid,requestCount+"",currentPage+"");
                break;
        }
    }

    /**
     * Builds the POST body from the arguments plus the stored version and posts it to the base URL
     * resource joined with the endpoint resource. The callback then drives every view change.
     */
    private void Works_myWorks_Request(String oauth_token, String oauth_token_secret, String user_id, String count, String page){

        RequestParams params = new RequestParams();
        params.addBodyParameter("oauth_token",oauth_token);
        params.addBodyParameter("oauth_token_secret",oauth_token_secret);
        params.addBodyParameter("user_id",user_id);
        params.addBodyParameter("count",count);
        params.addBodyParameter("page",page);
        params.addBodyParameter("version", Version);

        HttpUtils http = new HttpUtils();
        http.send(HttpRequest.HttpMethod.POST,
                getResources().getString(R.string.http_url_head)+getResources().getString(R.string.Works_myWorks),
                params,
                new RequestCallBack<String>() {

                    @Override
                    public void onStart() {
                        // Shown for load-more requests too, not just the first load.
                        personal_home_page_tab4_progressbar.setVisibility(View.VISIBLE);
                    }

                    @Override
                    public void onLoading(long total, long current, boolean isUploading) {
                    }

                    @Override
                    public void onSuccess(ResponseInfo<String> responseInfo) {
                        personal_home_page_tab4_progressbar.setVisibility(View.GONE);
                        personal_homepage_pager_case_tab_list.setVisibility(View.VISIBLE);
                        // The content layout is made visible before the reply is examined, so it
                        // shows even when the reply turns out empty.
                        personal_home_page_tab4_layout.setVisibility(View.VISIBLE);

                        String str = responseInfo.result;
                        // Escaped Unicode sequences are turned into characters before JSON
                        // parsing.
                        str = UnicodeToUTFUtil.decodeUnicode(str);
                        PersonalHomepagePagerCaseTabRespVO personalHomepagePagerCaseTabRespVO = null;
                        // A parse error is caught and leaves the object null, which sends the flow
                        // to the empty branch below.
                        try{
                            personalHomepagePagerCaseTabRespVO = JSON.parseObject(str,PersonalHomepagePagerCaseTabRespVO.class);
                        }catch(Exception e){
                            e.printStackTrace();
                        }
                        // Data is used only when the status is "1" and at least one item came
                        // back.
                        if(personalHomepagePagerCaseTabRespVO!=null && personalHomepagePagerCaseTabRespVO.getList() != null
                                && personalHomepagePagerCaseTabRespVO.getList().size()>0 && "1".equals(personalHomepagePagerCaseTabRespVO.getStatus())){

                            personal_home_page_tab4_layout.setVisibility(View.VISIBLE);

                            // 如果是第一页，清空列表后重新填充
                            if(currentPage == 1){
                                personalHomepagePagerCaseTabVOList.clear();
                                personalHomepagePagerCaseTabVOList.addAll(personalHomepagePagerCaseTabRespVO.getList());
                                personalHomepageCasesTabAdapter.notifyDataSetChanged();
                                // E.g. with 20 per page, 13 items on page 1 removes the footer,
                                // while exactly 20 keeps it for another request.
                                if(personalHomepagePagerCaseTabRespVO.getList().size() < requestCount){
                                    personal_homepage_pager_case_tab_list.removeFooterView(layoutfooterview);
                                }
                            } else{
                                // Later pages are appended through the adapter rather than by
                                // editing the list field.
                                personalHomepageCasesTabAdapter.addAll(personalHomepagePagerCaseTabRespVO.getList());
                                if(personalHomepagePagerCaseTabRespVO.getList().size() < requestCount){
                                    personal_homepage_pager_case_tab_list.removeFooterView(layoutfooterview);
                                }
                            }
                        }else{
                            // The empty-state layout shows only when no footer tap has happened
                            // yet; an empty later page just removes the footer and keeps the
                            // existing rows.
                            if(!ismoreload){
                                personal_home_page_tab4_layout_no.setVisibility(View.VISIBLE);
                            }
                            personal_homepage_pager_case_tab_list.removeFooterView(layoutfooterview);
                        }
                        // Hiding the spinner clears the in-flight marker so the next footer tap is
                        // accepted; INVISIBLE keeps the footer's height.
                        if(cp_progressbar.getVisibility()==View.VISIBLE){
                            cp_progressbar.setVisibility(View.INVISIBLE);
                        }
                    }

                    @Override
                    public void onFailure(HttpException error, String msg) {
                        personal_home_page_tab4_progressbar.setVisibility(View.GONE);
                        // Takes back the page advanced by onClick, with a floor of 1 so a failed
                        // first load stays at page 1. E.g. page 3 fails, currentPage drops to 2,
                        // and the next tap retries page 3.
                        if(currentPage > 1){
                            currentPage--;
                        }
                        if(cp_progressbar.getVisibility()==View.VISIBLE){
                            cp_progressbar.setVisibility(View.INVISIBLE);
                        }
                    }

                });
    }

}
