/*
 * Shows a user's timeline in pages of `requestCount` items, with a footer row that loads the next
 * page when clicked. `onViewCreated` sets the page to 1 and requests it. A footer click advances
 * `currentPage` and requests again. Both go through `WeiboStatuses_user_timeline_Request`, whose
 * callback replaces the list on page 1 and appends on later pages. The shared state is
 * `currentPage`, the footer spinner's visibility and `ismoreload`: the spinner both marks a
 * pending load-more and tells `onFailure` whether to step the page back. Tapping an item opens a
 * detail screen chosen by the item's type.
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
import com.solvinix.sweet.activity.PersonalHomePageActivity;
import com.solvinix.sweet.activity.ServiceDetailsActivity;
import com.solvinix.sweet.activity.WeiboDetailsActivity;
import com.solvinix.sweet.adapter.PersonalHomepageShareTabAdapter;
import com.solvinix.sweet.custom.ListViewForScrollView;
import com.solvinix.sweet.custom.circularprogressbar.CircularProgressBar;
import com.solvinix.sweet.custom.smoothprogressbar.SmoothProgressBar;
import com.solvinix.sweet.util.UnicodeToUTFUtil;
import com.solvinix.sweet.vo.PublicTimeLineResponseVO;
import com.lidroid.xutils.HttpUtils;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.RequestParams;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.lidroid.xutils.http.client.HttpRequest;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;
import java.util.List;

public class PersonalHomePageTab2Fragment extends Fragment implements View.OnClickListener {
    private final String mPageName = "PersonalHomePageTab2Fragment";
    private SmoothProgressBar personal_home_page_tab2_progressbar;
    private LinearLayout personal_home_page_tab2_layout;
    private LinearLayout personal_home_page_tab2_layout_no;
    ListViewForScrollView personal_home_page_share_tab_list;
    /**
     * This list is given to the adapter in `onCreateView`. On page 1 it is cleared and refilled in
     * place, so the adapter keeps seeing the same object.
     */
    private List<PublicTimeLineResponseVO> personalHomepageShareTabVOs;
    private PersonalHomepageShareTabAdapter personalHomepageShareTabAdapter;
    /**
     * Sent as "count", and also the last-page test: a response with fewer items than this removes
     * the footer, so no further page can be asked for.
     */
    private int requestCount = 20;
    /**
     * Pages are 1-based. It stays 0 only until `onViewCreated` sets it to 1, and 1 is what selects
     * replace-instead-of-append in `onSuccess`.
     */
    private int currentPage = 0;
    /**
     * Removed from the list once a page comes back short or empty. Removing it is what ends
     * paging.
     */
    private LinearLayout layoutfooterview;
    private CircularProgressBar cp_progressbar;
    /**
     * Set true on the first footer click. While true, an empty response only drops the footer and
     * does not show the "no content" layout.
     */
    private boolean ismoreload = false;
    private String uid;
    private String Version = "";

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        uid = getArguments().getString("uid");
    }

    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        final View rootView = inflater.inflate(R.layout.fragment_personal_home_page_tab2, container, false);
        Version = SweetApplication.getSweetApplication().getVersionName(getActivity());
        personal_home_page_tab2_progressbar = (SmoothProgressBar) rootView.findViewById(R.id.personal_home_page_tab2_progressbar);
        personal_home_page_tab2_layout = (LinearLayout) rootView.findViewById(R.id.personal_home_page_tab2_layout);
        personal_home_page_tab2_layout_no = (LinearLayout) rootView.findViewById(R.id.personal_home_page_tab2_layout_no);
        personal_home_page_share_tab_list = (ListViewForScrollView) rootView.findViewById(R.id.personal_home_page_share_tab_list);
        // Inflated with no parent and added as a footer before `setAdapter`, the order older
        // `ListView` versions require for footers.
        layoutfooterview = (LinearLayout) LayoutInflater.from(getActivity()).inflate(R.layout.personhomepage_footerview, null);
        personal_home_page_share_tab_list.addFooterView(layoutfooterview);
        LinearLayout footerview = (LinearLayout) layoutfooterview.findViewById(R.id.personhomepage_footerview);
        cp_progressbar = (CircularProgressBar) layoutfooterview.findViewById(R.id.cp_progressbar);
        // The click target is the inner row found by id, which is why `onClick` switches on
        // `R.id.personhomepage_footerview`.
        footerview.setOnClickListener(this);
        personalHomepageShareTabVOs = new ArrayList<PublicTimeLineResponseVO>();
        personalHomepageShareTabAdapter = new PersonalHomepageShareTabAdapter(getActivity(), personalHomepageShareTabVOs);
        personal_home_page_share_tab_list.setAdapter(personalHomepageShareTabAdapter);
        personalHomepageShareTabAdapter.setOnPersonalHomepageShareTabListener(new PersonalHomepageShareTabAdapter.OnPersonalHomepageShareTabListener() {
            @Override
            public void itemClick(PublicTimeLineResponseVO publicTimeLineResponseVO) {
                // Routing by type: "service" opens `ServiceDetailsActivity` and "works" opens
                // `CaseDetailsActivity`, each given only `app_row_id`. Any other type, null
                // included, opens `WeiboDetailsActivity` with the whole VO as an extra.
                if ("service".equals(publicTimeLineResponseVO.getType())) {
                    Intent intent = new Intent(getActivity(), ServiceDetailsActivity.class);
                    intent.putExtra("app_row_id", publicTimeLineResponseVO.getApp_row_id());
                    startActivity(intent);
                } else if ("works".equals(publicTimeLineResponseVO.getType())){
                    Intent intent = new Intent(getActivity(), CaseDetailsActivity.class);
                    intent.putExtra("app_row_id",publicTimeLineResponseVO.getApp_row_id());
                    startActivity(intent);
                } else {
                    Intent intent = new Intent(getActivity(), WeiboDetailsActivity.class);
                    intent.putExtra("publicTimeLineResponseVO", publicTimeLineResponseVO);
                    startActivity(intent);
                }
            }

            @Override
            public void designerClick(PublicTimeLineResponseVO publicTimeLineResponseVO) {
                // Opens another personal home page for the item's author, passing the author's uid
                // and `has_store`.
                Intent intent = new Intent(getActivity(), PersonalHomePageActivity.class);
                intent.putExtra("uid", publicTimeLineResponseVO.getUid());
                intent.putExtra("has_store", publicTimeLineResponseVO.getHas_store());
                startActivity(intent);
            }
        });
        return rootView;
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Starting at page 1 makes `onSuccess` replace the list rather than append to it.
        currentPage = 1;
        WeiboStatuses_user_timeline_Request(SweetApplication.oauth_token, SweetApplication.oauth_token_secret, uid, requestCount + "", currentPage + "");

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
        switch (v.getId()) {
            case R.id.personhomepage_footerview:
                // footer click loads the next page
                if (View.VISIBLE == cp_progressbar.getVisibility()) {
                    break;
                }
                cp_progressbar.setVisibility(View.VISIBLE);
                ismoreload = true;
                // The page is advanced before the request. onFailure undoes this, so the next
                // click asks for the same page again.
                currentPage++;
                WeiboStatuses_user_timeline_Request(SweetApplication.oauth_token, SweetApplication.oauth_token_secret, uid, requestCount + "", currentPage + "");
                break;

            default:
                break;
        }
    }

    /**
     * Posts credentials, user id, page size, page number and version to the head URL joined with
     * the `WeiboStatuses_user_timeline` resource. Callers pass the numbers as strings built from
     * the int fields.
     */
    private void WeiboStatuses_user_timeline_Request(String oauth_token, String oauth_token_secret, String user_id,
                                                     String count, String page) {
        RequestParams params = new RequestParams();
        params.addBodyParameter("oauth_token", oauth_token);
        params.addBodyParameter("oauth_token_secret", oauth_token_secret);
        params.addBodyParameter("user_id", user_id);
        params.addBodyParameter("count", count);
        params.addBodyParameter("page", page);
        params.addBodyParameter("version", Version);
        HttpUtils http = new HttpUtils();
        http.send(HttpRequest.HttpMethod.POST,
                getResources().getString(R.string.http_url_head) + getResources().getString(R.string.WeiboStatuses_user_timeline), params, new RequestCallBack<String>() {

                    @Override
                    public void onStart() {
                        // The top bar is shown for every request, load-more included, alongside
                        // the footer spinner.
                        personal_home_page_tab2_progressbar
                                .setVisibility(View.VISIBLE);
                    }

                    @Override
                    public void onLoading(long total, long current,
                                          boolean isUploading) {
                    }

                    @Override
                    public void onSuccess(ResponseInfo<String> responseInfo) {
                        personal_home_page_tab2_progressbar
                                .setVisibility(View.GONE);
                        personal_home_page_share_tab_list
                                .setVisibility(View.VISIBLE);
                        final String DecodeResult = UnicodeToUTFUtil.decodeUnicode(responseInfo.result);
                        // The parse result goes into a fresh list. If parsing throws, the list
                        // stays empty and the empty-response branch below runs.
                        final List<PublicTimeLineResponseVO> publicTimeLineResponseVOlist =  new ArrayList<PublicTimeLineResponseVO>();
                         try {
                            publicTimeLineResponseVOlist.addAll(JSON.parseArray(DecodeResult, PublicTimeLineResponseVO.class));
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                        if (publicTimeLineResponseVOlist != null && publicTimeLineResponseVOlist.size() > 0) {
                            personal_home_page_tab2_layout
                                    .setVisibility(View.VISIBLE);
                            // Worked case: page 1 returns 20 items, so the list is replaced and
                            // the footer stays. Page 2 returns 7 items, which are appended, and
                            // since 7 < 20 the footer is removed.
                            if (1 == currentPage) {
                                personalHomepageShareTabVOs.clear();
                                personalHomepageShareTabVOs
                                        .addAll(publicTimeLineResponseVOlist);
                                personalHomepageShareTabAdapter.notifyDataSetChanged();
                                if (publicTimeLineResponseVOlist.size() < requestCount) {
                                    personal_home_page_share_tab_list.removeFooterView(layoutfooterview);
                                }
                            } else {
                                // Later pages are appended through the adapter's own `addAll`
                                // rather than the shared list.
                                personalHomepageShareTabAdapter.addAll(publicTimeLineResponseVOlist);
                                if (publicTimeLineResponseVOlist.size() < requestCount) {
                                    personal_home_page_share_tab_list
                                            .removeFooterView(layoutfooterview);
                                }
                            }
                        } else {
                            // An empty first load shows the "no content" layout. An empty later
                            // page, such as page 3 after a page 2 of exactly 20, only removes the
                            // footer.
                            if (!ismoreload) {
                                personal_home_page_tab2_layout_no
                                        .setVisibility(View.VISIBLE);
                            }
                            personal_home_page_share_tab_list.removeFooterView(layoutfooterview);
                        }
                        // Hiding the spinner here re-enables footer clicks and tells `onFailure`
                        // that no load-more is pending.
                        if (View.VISIBLE == cp_progressbar.getVisibility()) {
                            cp_progressbar.setVisibility(View.INVISIBLE);
                        }
                    }

                    @Override
                    public void onFailure(HttpException error, String msg) {
                        // A failed "load more" hides the footer spinner and steps the page back
                        // so the next footer click asks for it again.
                        personal_home_page_tab2_progressbar
                                .setVisibility(View.GONE);
                        // Only a pending load-more leaves the spinner visible, so a failed first
                        // load keeps `currentPage` at 1 and is not stepped back to 0.
                        if (View.VISIBLE == cp_progressbar.getVisibility()) {
                            cp_progressbar.setVisibility(View.INVISIBLE);
                            currentPage--;
                        }
                    }

                }

        );
    }
}
