/*
 * Loads one user's profile details in a single POST and fills the tags grid, the services list,
 * the cases list, the intro text and the company line from the parsed result. `onAttach` reads the
 * user id from the fragment arguments. `onCreateView` finds the views and binds each adapter to an
 * empty list. `onViewCreated` starts the request, and its callback appends into those same lists
 * and notifies the adapters. `onResume` and `onPause` bracket the page for `MobclickAgent`
 * analytics under one fixed page name.
 */
package com.solvinix.sweet.fragment;

import android.app.Activity;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.alibaba.fastjson.JSON;
import com.solvinix.sweet.R;
import com.solvinix.sweet.SweetApplication;
import com.solvinix.sweet.adapter.PersonalHomepageCasesAdapter;
import com.solvinix.sweet.adapter.PersonalHomepageServicesAdapter;
import com.solvinix.sweet.adapter.PersonalHomepageTagsAdapter;
import com.solvinix.sweet.custom.GridViewForScrollView;
import com.solvinix.sweet.custom.ListViewForScrollView;
import com.solvinix.sweet.custom.smoothprogressbar.SmoothProgressBar;
import com.solvinix.sweet.util.UnicodeToUTFUtil;
import com.solvinix.sweet.vo.PersonalHomepagePagerCaseVO;
import com.solvinix.sweet.vo.PersonalHomepagePagerServiceVO;
import com.solvinix.sweet.vo.PersonalHomepagePagerVO;
import com.solvinix.sweet.vo.PersonalHomepageTabVO;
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
 * 个人首页->个人简介
 */

public class PersonalHomePageTab1Fragment extends Fragment {
    /**
     * The same string goes to `onPageStart` in `onResume` and to `onPageEnd` in `onPause`, so the
     * two analytics calls pair up.
     */
    private final String mPageName = "PersonalHomePageTab1Fragment";
    private SmoothProgressBar personal_home_page_tab1_progressbar;
    private LinearLayout personal_home_page_tab1_layout;
    private TextView personal_homepage_pager_intro_content;
    private GridViewForScrollView personal_homepage_pager_tags;
    private ListViewForScrollView personal_homepage_pager_services_list;
    private ListViewForScrollView personal_homepage_pager_cases_list;
    private TextView personal_homepage_pager_company;
    private View personal_homepage_pager_line2;
    private RelativeLayout rl_personal_homepage_pager_service_more;
    /**
     * Each list below is handed to its adapter in `onCreateView` and filled in `onSuccess`.
     * Because the adapter reads this same list object, the code adds into it and calls
     * `notifyDataSetChanged` instead of assigning a new list.
     */
    private List<PersonalHomepageTabVO> personalHomepageTagVOList;
    private PersonalHomepageTagsAdapter personalHomepageTagsAdapter;
    private List<PersonalHomepagePagerServiceVO> personalHomepagePagerServiceVOList;
    private PersonalHomepageServicesAdapter personalHomepageServicesAdapter;
    private List<PersonalHomepagePagerCaseVO> personalHomepagePagerCaseVOList;
    private PersonalHomepageCasesAdapter personalHomepageCasesAdapter;
    /**
     * Read from the "uid" argument in `onAttach` and sent as "user_id". A fragment created without
     * an arguments bundle makes `getArguments()` return null, so `onAttach` throws.
     */
    private String uid;
    /**
     * Set from the app's version name in `onCreateView` and sent as the "version" body parameter.
     * It must be set before `onViewCreated` issues the request.
     */
    private String Version = "";

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        uid = getArguments().getString("uid");
    }

    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        final View rootView = inflater.inflate(R.layout.fragment_personal_home_page_tab1, container, false);
        Version = SweetApplication.getSweetApplication().getVersionName(getActivity());
        personal_home_page_tab1_progressbar = (SmoothProgressBar) rootView.findViewById(R.id.personal_home_page_tab1_progressbar);
        personal_home_page_tab1_layout = (LinearLayout) rootView.findViewById(R.id.personal_home_page_tab1_layout);
        personal_homepage_pager_intro_content = (TextView) rootView.findViewById(R.id.personal_homepage_pager_intro_content);
        personal_homepage_pager_tags = (GridViewForScrollView) rootView.findViewById(R.id.personal_homepage_pager_tags);
        personal_homepage_pager_services_list = (ListViewForScrollView) rootView.findViewById(R.id.personal_homepage_pager_services_list);
        personal_homepage_pager_cases_list = (ListViewForScrollView) rootView.findViewById(R.id.personal_homepage_pager_cases_list);
        personal_homepage_pager_company = (TextView) rootView.findViewById(R.id.personal_homepage_pager_company);
        personal_homepage_pager_line2 = (View) rootView.findViewById(R.id.personal_homepage_pager_line2);
        rl_personal_homepage_pager_service_more = (RelativeLayout) rootView.findViewById(R.id.rl_personal_homepage_pager_service_more);

        // The grid starts empty and shows nothing until `onSuccess` appends tags.
        personalHomepageTagVOList = new ArrayList<PersonalHomepageTabVO>();
        personalHomepageTagsAdapter = new PersonalHomepageTagsAdapter(getActivity(), personalHomepageTagVOList);
        personal_homepage_pager_tags.setAdapter(personalHomepageTagsAdapter);

        personalHomepagePagerServiceVOList = new ArrayList<PersonalHomepagePagerServiceVO>();
        personalHomepageServicesAdapter = new PersonalHomepageServicesAdapter(getActivity(), personalHomepagePagerServiceVOList);
        personal_homepage_pager_services_list.setAdapter(personalHomepageServicesAdapter);

        personalHomepagePagerCaseVOList = new ArrayList<PersonalHomepagePagerCaseVO>();
        personalHomepageCasesAdapter = new PersonalHomepageCasesAdapter(getActivity(), personalHomepagePagerCaseVOList);
        personal_homepage_pager_cases_list.setAdapter(personalHomepageCasesAdapter);
        return rootView;
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // The request starts only after `onCreateView` has found the views, because every callback
        // touches those view fields. The credentials come from static fields on
        // `SweetApplication`.
        MicroShop_storeDetail_Request(SweetApplication.oauth_token, SweetApplication.oauth_token_secret, uid);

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

    /**
     * Posts the credentials, user id and version. The target URL is the `http_url_head` string
     * resource joined with the `MicroShop_storeDetail` resource.
     */
    private void MicroShop_storeDetail_Request(String oauth_token, String oauth_token_secret, String user_id) {
        RequestParams params = new RequestParams();
        params.addBodyParameter("oauth_token", oauth_token);
        params.addBodyParameter("oauth_token_secret", oauth_token_secret);
        params.addBodyParameter("user_id", user_id);
        params.addBodyParameter("version", Version);

        HttpUtils http = new HttpUtils();
        http.send(HttpRequest.HttpMethod.POST, getResources().getString(R.string.http_url_head) + getResources().getString(R.string.MicroShop_storeDetail), params, new RequestCallBack<String>() {

                    @Override
                    public void onStart() {
                        personal_home_page_tab1_progressbar.setVisibility(View.VISIBLE);
                    }

                    @Override
                    public void onLoading(long total, long current, boolean isUploading) {
                    }

                    @Override
                    public void onSuccess(ResponseInfo<String> responseInfo) {
                        // The content layout is made visible before parsing. A response that fails
                        // to parse still shows the layout with its default contents.
                        personal_home_page_tab1_progressbar.setVisibility(View.GONE);
                        personal_home_page_tab1_layout.setVisibility(View.VISIBLE);

                        // The raw text goes through `UnicodeToUTFUtil.decodeUnicode` first, and
                        // only the decoded string is parsed.
                        String DecodeResult = UnicodeToUTFUtil.decodeUnicode(responseInfo.result);
                        PersonalHomepagePagerVO personalHomepagePagerVO = null;
                        // A parse exception is printed and swallowed. The VO then stays null and
                        // none of the sections below is touched.
                        try {
                            personalHomepagePagerVO = JSON.parseObject(DecodeResult, PersonalHomepagePagerVO.class);
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                        if (personalHomepagePagerVO != null) {
                            // Each list section is filled only when its list is non-null and
                            // non-empty. The lists are appended to, not cleared, so each call to
                            // this callback adds to what is already shown.
                            if (personalHomepagePagerVO.getUser_tags() != null && personalHomepagePagerVO.getUser_tags().size() > 0) {
                                personalHomepageTagVOList.addAll(personalHomepagePagerVO.getUser_tags());
                                personalHomepageTagsAdapter.notifyDataSetChanged();
                            }
                            if (personalHomepagePagerVO.getService() != null && personalHomepagePagerVO.getService().size() > 0) {
                                // The divider, the services list and the "more" row are set
                                // VISIBLE only in this branch. For a user with no services they
                                // keep whatever visibility the layout gives them.
                                personal_homepage_pager_line2.setVisibility(View.VISIBLE);
                                personal_homepage_pager_services_list.setVisibility(View.VISIBLE);
                                rl_personal_homepage_pager_service_more.setVisibility(View.VISIBLE);
                                personalHomepagePagerServiceVOList.addAll(personalHomepagePagerVO.getService());
                                personalHomepageServicesAdapter.notifyDataSetChanged();
                            }
                            if (personalHomepagePagerVO.getWorks() != null && personalHomepagePagerVO.getWorks().size() > 0) {
                                // Unlike services, the cases list gets its items here with no
                                // visibility change.
                                personalHomepagePagerCaseVOList.addAll(personalHomepagePagerVO.getWorks());
                                personalHomepageCasesAdapter.notifyDataSetChanged();
                            }
                            // Intro text is trimmed only for the check. An intro of "   " counts
                            // as empty and shows the placeholder, while "  hi " is shown
                            // untrimmed.
                            if (personalHomepagePagerVO.getIntro() != null && !"".equals(personalHomepagePagerVO.getIntro().trim())) {
                                personal_homepage_pager_intro_content.setText(personalHomepagePagerVO.getIntro());
                            } else {
                                personal_homepage_pager_intro_content.setText("暂无简介");
                            }
                            // The company row is filled exactly when the company is non-blank
                            // and hidden otherwise.
                            if (!(personalHomepagePagerVO.getCompany() == null || "".equals(personalHomepagePagerVO.getCompany().trim()))) {
                                personal_homepage_pager_company.setText("公司名称:" + personalHomepagePagerVO.getCompany());
                            } else {
                                personal_homepage_pager_company.setVisibility(View.GONE);
                            }

                        }

                    }

                    @Override
                    public void onFailure(HttpException error, String msg) {
                        // On failure only the progress bar is hidden, and the content layout keeps
                        // its state. If the fragment is no longer attached, `getActivity()`
                        // returns null, and the exception from `makeText` is caught and the toast
                        // is skipped.
                        personal_home_page_tab1_progressbar.setVisibility(View.GONE);
                        try {
                            Toast.makeText(getActivity(), msg, Toast.LENGTH_SHORT).show();
                        } catch (Exception e) {
                            return;
                        }
                    }

                }

        );
    }
}
