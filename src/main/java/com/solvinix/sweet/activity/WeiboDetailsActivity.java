/*
 * Renders the post passed in the intent, then loads its diggs and the first page of comments.
 * Digg, comment and delete go through post(), which runs a Runnable only on status "1". Those
 * Runnables change the local post object, redraw the counts through showCounts and notify the
 * calling list through tell(). Comments are paged through currentPage with requestCount per page,
 * and loadingMore keeps a second "more" request from starting while one is running. The handlers
 * are static, so messages go to whichever handler was set last.
 */
package com.solvinix.sweet.activity;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.app.FragmentActivity;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.alibaba.fastjson.JSON;
import com.velrora.utils.SmileUtils;
import com.solvinix.sweet.R;
import com.solvinix.sweet.SweetApplication;
import com.solvinix.sweet.adapter.WeiBoDetailsPagerAdapter;
import com.solvinix.sweet.adapter.WeiboAttentionsAdapter;
import com.solvinix.sweet.adapter.WeiboCommentsAdapter;
import com.solvinix.sweet.custom.CircleIndicator;
import com.solvinix.sweet.custom.ListViewForScrollView;
import com.solvinix.sweet.custom.ViewPagerFixed;
import com.solvinix.sweet.custom.circularprogressbar.CircularProgressBar;
import com.solvinix.sweet.util.UnicodeToUTFUtil;
import com.solvinix.sweet.vo.BackVO;
import com.solvinix.sweet.vo.HeadImageVO;
import com.solvinix.sweet.vo.LoginResponseVO;
import com.solvinix.sweet.vo.PublicTimeLineResponseVO;
import com.solvinix.sweet.vo.WeiboCommentsResponseVO;
import com.solvinix.sweet.vo.WeiboDiggsResponseVO;
import com.lidroid.xutils.DbUtils;
import com.lidroid.xutils.HttpUtils;
import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.RequestParams;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.lidroid.xutils.http.client.HttpRequest;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.lidroid.xutils.view.annotation.event.OnClick;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.display.RoundedBitmapDisplayer;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;
import java.util.List;

/**
 * One post (extra publicTimeLineResponseVO) with its picture, its diggs and its comments. The user
 * can digg or take the digg back, comment, and delete an own post. The lists that opened it are
 * told through static handlers, by feed id: the home feed's (setWeiboRefreshHandler) gets 1
 * "weiboid" (deleted), 2 "dianzan" (digg), 3 "cancledianzan" (digg taken back) and 4 "pinglun"
 * (comment); when activity_type is "CollectShareFragment", the taken-back digg and the comment go
 * instead to the favourites' handler (setCollectRefreshHandler) as 1 "cancledianzan" and
 * 2 "pinglun", which hands them on to the home feed.
 */
public class WeiboDetailsActivity extends FragmentActivity {
    private final String mPageName = "WeiboDetailsActivity";
    /**
     * Page size for comments. A page with fewer entries than this is taken as the last one, and
     * the more button is hidden.
     */
    private static final int requestCount = 20;
    @ViewInject(R.id.weibo_details_delete)
    TextView weibo_details_delete;
    @ViewInject(R.id.weibo_details_head)
    ImageView weibo_details_head;
    @ViewInject(R.id.weibo_details_name)
    TextView weibo_details_name;
    @ViewInject(R.id.weibo_details_time)
    TextView weibo_details_time;
    @ViewInject(R.id.weibo_details_content)
    TextView weibo_details_content;
    @ViewInject(R.id.weibo_details_images)
    RelativeLayout weibo_details_images;
    @ViewInject(R.id.weibo_details_viewpager)
    ViewPagerFixed weibo_details_viewpager;
    @ViewInject(R.id.weibo_details_indicator)
    CircleIndicator weibo_details_indicator;
    @ViewInject(R.id.weibo_details_diggs_add)
    TextView weibo_details_diggs_add;
    @ViewInject(R.id.weibo_details_diggs_count)
    TextView weibo_details_diggs_count;
    @ViewInject(R.id.weibo_details_diggs)
    RecyclerView weibo_details_diggs;
    @ViewInject(R.id.weibo_details_comments_count)
    TextView weibo_details_comments_count;
    @ViewInject(R.id.weibo_details_comment_list_view)
    ListViewForScrollView weibo_details_comment_list_view;
    @ViewInject(R.id.weibo_more)
    TextView weibo_more;
    @ViewInject(R.id.weibo_details_input)
    EditText weibo_details_input;
    @ViewInject(R.id.cp_progressbar)
    CircularProgressBar cp_progressbar;

    /**
     * Static, so it is shared by every instance and outlives each one; tell skips it while it is
     * null.
     */
    public static Handler mWeiboHandler;

    /** The home feed's handler; static, so a throwaway instance can set it. */
    public static void setWeiboRefreshHandler(Handler handler) {
        mWeiboHandler = handler;
    }

    public static Handler mCollectHandler;

    /** The favourites list's handler, used when activity_type is "CollectShareFragment". */
    public static void setCollectRefreshHandler(Handler handler) {
        mCollectHandler = handler;
    }

    /**
     * The intent's copy of the post. Digg and comment changes are applied to it locally, so the
     * calling list learns of them only through the handler messages.
     */
    private PublicTimeLineResponseVO weibo;
    private String feed_id;
    private String activity_type;
    private String Version = "";
    private final List<WeiboCommentsResponseVO> comments = new ArrayList<WeiboCommentsResponseVO>();
    private final List<HeadImageVO> diggs = new ArrayList<HeadImageVO>();
    private WeiboCommentsAdapter commentsAdapter;
    private WeiboAttentionsAdapter attentionsAdapter;
    /**
     * The last comments page that loaded and parsed; it moves only in the comments reply handler.
     */
    private int currentPage = 1;
    /**
     * Set when the more button starts a request; cleared when any page after 1 answers, whether it
     * succeeds or fails.
     */
    private boolean loadingMore = false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Without the post there is nothing to show, so the activity closes before setting a
        // layout.
        weibo = (PublicTimeLineResponseVO) getIntent().getSerializableExtra("publicTimeLineResponseVO");
        if (weibo == null) {
            finish();
            return;
        }
        feed_id = weibo.getFeed_id();
        // May be null; only the exact text "CollectShareFragment" changes where messages go.
        activity_type = getIntent().getStringExtra("activity_type");
        setContentView(R.layout.activity_weibo_details);
        ViewUtils.inject(this);
        Version = SweetApplication.getVersionName(this);

        // The avatar is drawn rounded with radius 100 and cached in memory. The launcher icon
        // stands in for a missing or failed URL.
        DisplayImageOptions options = new DisplayImageOptions.Builder()
                .showImageForEmptyUri(R.drawable.ic_launcher)
                .showImageOnFail(R.drawable.ic_launcher).cacheInMemory(true)
                .displayer(new RoundedBitmapDisplayer(100)).build();
        ImageLoader.getInstance().displayImage(weibo.getAvatar(), weibo_details_head, options);
        weibo_details_name.setText(weibo.getUname());
        weibo_details_time.setText(weibo.getPublish_time());
        // feed_content is preferred and content is the fallback. If both are null, an empty string
        // goes to SmileUtils.
        String content = weibo.getFeed_content() != null ? weibo.getFeed_content() : weibo.getContent();
        weibo_details_content.setText(SmileUtils.getSmiledText(this, content == null ? "" : content),
                TextView.BufferType.SPANNABLE);
        // The post's picture, as one page of the pager.
        ArrayList<String> images = new ArrayList<String>();
        // A blank or whitespace-only image string counts as no picture and hides the whole picture
        // area.
        if (weibo.getImage() != null && weibo.getImage().trim().length() > 0) {
            images.add(weibo.getImage());
        }
        if (images.isEmpty()) {
            weibo_details_images.setVisibility(View.GONE);
        } else {
            weibo_details_viewpager.setAdapter(new WeiBoDetailsPagerAdapter(images, getSupportFragmentManager()));
            if (images.size() > 1) {
                weibo_details_indicator.setViewPager(weibo_details_viewpager);
            }
        }
        showCounts();
        // Only the post's own author may delete it.
        try {
            // The first stored LoginResponseVO is taken as the current user. A missing row, a null
            // uid or a database error leaves the delete button as the layout has it.
            LoginResponseVO me = DbUtils.create(this).findFirst(LoginResponseVO.class);
            if (me != null && me.getUid() != null && me.getUid().equals(weibo.getUid())) {
                weibo_details_delete.setVisibility(View.VISIBLE);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        // Diggers are laid out in one horizontal scrolling row.
        weibo_details_diggs.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false));
        attentionsAdapter = new WeiboAttentionsAdapter(this, diggs);
        weibo_details_diggs.setAdapter(attentionsAdapter);
        commentsAdapter = new WeiboCommentsAdapter(this, comments);
        // A tap on a comment starts a reply to its writer.
        commentsAdapter.setOnWeiboCommentsAdapterClickListener(new WeiboCommentsAdapter.OnWeiboCommentsAdapterClickListener() {
            @Override
            public void onItemClick(WeiboCommentsResponseVO weiboCommentsResponseVO) {
                // Prefills the reply text with the writer's name and puts the cursor at its end.
                // Sending it posts an ordinary comment whose content is that text.
                weibo_details_input.setText(getString(R.string.weibo_details_reply, weiboCommentsResponseVO.getUname()));
                weibo_details_input.setSelection(weibo_details_input.getText().length());
                weibo_details_input.requestFocus();
            }
        });
        weibo_details_comment_list_view.setAdapter(commentsAdapter);

        // The two loads run independently. Only the comments request toggles the progress bar.
        WeiboStatuses_diggs_Request();
        WeiboStatuses_comments_Request(currentPage);
    }

    /**
     * Redraws the digg button label and both counts from weibo; a null count shows "0".
     */
    private void showCounts() {
        weibo_details_diggs_add.setText("1".equals(weibo.getIs_digg()) ? R.string.weibo_details_digged : R.string.weibo_details_digg);
        weibo_details_diggs_count.setText(getString(R.string.weibo_details_diggs_count,
                weibo.getDigg_count() == null ? "0" : weibo.getDigg_count()));
        weibo_details_comments_count.setText(getString(R.string.weibo_details_comments_count,
                weibo.getComment_count() == null ? "0" : weibo.getComment_count()));
    }

    /** Sends what with the feed id under key to the handler, when it is set. */
    private void tell(Handler handler, int what, String key) {
        if (handler == null) {
            return;
        }
        // A fresh Message on each call, carrying only what and the feed id under key. For example,
        // a new digg sends what 2 with the feed id under "dianzan".
        Message msg = new Message();
        msg.what = what;
        Bundle bundle = new Bundle();
        bundle.putString(key, feed_id);
        msg.setData(bundle);
        handler.sendMessage(msg);
    }

    private boolean fromCollect() {
        return "CollectShareFragment".equals(activity_type);
    }

    /**
     * Adds by to a count held as text: "7" with -1 gives "6". A null or non-numeric count counts
     * as none, giving "1" for +1 and "0" for -1.
     */
    private static String addTo(String count, int by) {
        try {
            return String.valueOf(Integer.parseInt(count) + by);
        } catch (NumberFormatException e) {
            return String.valueOf(Math.max(by, 0));
        }
    }

    @OnClick(R.id.weibo_details_back)
    public void weibo_details_back_click(View v) {
        finish();
    }

    /**
     * The avatar and the name both open the writer's page, passing uid and has_store.
     */
    @OnClick({R.id.weibo_details_head, R.id.weibo_details_name})
    public void weibo_details_head_click(View v) {
        Intent intent = new Intent(this, PersonalHomePageActivity.class);
        intent.putExtra("uid", weibo.getUid());
        intent.putExtra("has_store", weibo.getHas_store());
        startActivity(intent);
    }

    @OnClick(R.id.weibo_details_diggs_add)
    public void weibo_details_diggs_add_click(View v) {
        // The state before the request decides both the endpoint and the change made on success.
        final boolean digged = "1".equals(weibo.getIs_digg());
        post(digged ? R.string.WeiboStatuses_del_digg : R.string.WeiboStatuses_add_digg, null, new Runnable() {
            public void run() {
                // The flag and count flip locally on success. WeiboStatuses_diggs_Request then
                // reloads the diggers, and a count in its reply replaces the local one.
                weibo.setIs_digg(digged ? "0" : "1");
                weibo.setDigg_count(addTo(weibo.getDigg_count(), digged ? -1 : 1));
                showCounts();
                WeiboStatuses_diggs_Request();
                // A new digg always goes to the home feed, even when the screen was opened from
                // the favourites. A taken-back digg goes to the favourites' handler when opened
                // from there, and otherwise to the home feed as what 3.
                if (!digged) {
                    tell(mWeiboHandler, 2, "dianzan");
                } else if (fromCollect()) {
                    tell(mCollectHandler, 1, "cancledianzan");
                } else {
                    tell(mWeiboHandler, 3, "cancledianzan");
                }
            }
        });
    }

    @OnClick(R.id.weibo_details_send)
    public void weibo_details_send_click(View v) {
        // The text is trimmed; blank input shows a hint and sends nothing.
        String content = weibo_details_input.getText().toString().trim();
        if (content.length() == 0) {
            Toast.makeText(this, R.string.weibo_details_comment_empty, Toast.LENGTH_SHORT).show();
            return;
        }
        post(R.string.WeiboStatuses_comment, content, new Runnable() {
            public void run() {
                weibo_details_input.setText("");
                // The count rises by one locally, and the comments reload from page 1 so the new
                // comment appears.
                weibo.setComment_count(addTo(weibo.getComment_count(), 1));
                showCounts();
                currentPage = 1;
                WeiboStatuses_comments_Request(currentPage);
                if (fromCollect()) {
                    tell(mCollectHandler, 2, "pinglun");
                } else {
                    tell(mWeiboHandler, 4, "pinglun");
                }
            }
        });
    }

    @OnClick(R.id.weibo_details_delete)
    public void weibo_details_delete_click(View v) {
        // Delete tells only the home feed's handler, whatever activity_type is, then returns
        // RESULT_OK to the caller and closes.
        post(R.string.WeiboStatuses_destory, null, new Runnable() {
            public void run() {
                tell(mWeiboHandler, 1, "weiboid");
                setResult(RESULT_OK);
                finish();
            }
        });
    }

    @OnClick(R.id.weibo_more)
    public void weibo_more_click(View v) {
        // Taps are ignored while a more request is running, so the same page is not appended
        // twice.
        if (loadingMore) {
            return;
        }
        loadingMore = true;
        // Asks for the page after the last one loaded; currentPage itself moves only when that
        // page arrives.
        WeiboStatuses_comments_Request(currentPage + 1);
    }

    /**
     * Builds a fresh params object on each call, because some callers add content, count or page
     * to it.
     */
    private RequestParams feedParams() {
        RequestParams params = new RequestParams();
        params.addBodyParameter("oauth_token", SweetApplication.oauth_token);
        params.addBodyParameter("oauth_token_secret", SweetApplication.oauth_token_secret);
        params.addBodyParameter("feed_id", feed_id);
        params.addBodyParameter("version", Version);
        return params;
    }

    /**
     * Posts the feed id (and the comment's content, when given) to the endpoint; on status "1"
     * runs done, and shows the server's msg in any case.
     */
    private void post(int endpoint, String content, final Runnable done) {
        RequestParams params = feedParams();
        if (content != null) {
            params.addBodyParameter("content", content);
        }
        new HttpUtils().send(HttpRequest.HttpMethod.POST, getResources().getString(R.string.http_url_head)
                + getResources().getString(endpoint), params, new RequestCallBack<String>() {
            @Override
            public void onSuccess(ResponseInfo<String> responseInfo) {
                BackVO data = null;
                try {
                    data = JSON.parseObject(UnicodeToUTFUtil.decodeUnicode(responseInfo.result), BackVO.class);
                } catch (Exception e) {
                    e.printStackTrace();
                }
                // done runs before the toast, and only on status "1". A reply that does not parse
                // changes nothing and shows nothing.
                if (data != null && "1".equals(data.getStatus())) {
                    done.run();
                }
                // The server's msg is shown whether the status was "1" or not.
                if (data != null && data.getMsg() != null) {
                    Toast.makeText(WeiboDetailsActivity.this, data.getMsg(), Toast.LENGTH_SHORT).show();
                }
            }

            @Override
            public void onFailure(HttpException error, String msg) {
                // A network failure leaves the local counts and flags unchanged.
                Toast.makeText(WeiboDetailsActivity.this, "网络错误！请连接网络！", Toast.LENGTH_SHORT).show();
            }
        });
    }

    private void WeiboStatuses_diggs_Request() {
        new HttpUtils().send(HttpRequest.HttpMethod.POST, getResources().getString(R.string.http_url_head)
                + getResources().getString(R.string.WeiboStatuses_diggs), feedParams(), new RequestCallBack<String>() {
            @Override
            public void onSuccess(ResponseInfo<String> responseInfo) {
                // The whole update sits in one try block, so an exception stops it partway through
                // and is only printed.
                try {
                    WeiboDiggsResponseVO data = JSON.parseObject(UnicodeToUTFUtil.decodeUnicode(responseInfo.result),
                            WeiboDiggsResponseVO.class);
                    diggs.clear();
                    if (data.getList() != null) {
                        diggs.addAll(data.getList());
                    }
                    attentionsAdapter.notifyDataSetChanged();
                    // A count sent by the server overrides the local count that a digg just set.
                    if (data.getCount() != null) {
                        weibo.setDigg_count(data.getCount());
                        showCounts();
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onFailure(HttpException error, String msg) {
            }
        });
    }

    /** One page of the comments; page 1 replaces the list, a later page is appended. */
    private void WeiboStatuses_comments_Request(final int page) {
        RequestParams params = feedParams();
        params.addBodyParameter("count", "" + requestCount);
        params.addBodyParameter("page", "" + page);
        new HttpUtils().send(HttpRequest.HttpMethod.POST, getResources().getString(R.string.http_url_head)
                + getResources().getString(R.string.WeiboStatuses_comments), params, new RequestCallBack<String>() {
            @Override
            public void onStart() {
                cp_progressbar.setVisibility(View.VISIBLE);
            }

            @Override
            public void onSuccess(ResponseInfo<String> responseInfo) {
                cp_progressbar.setVisibility(View.GONE);
                // Only page-after-1 requests come from the more button, so only they clear
                // loadingMore; a page-1 reload after a comment leaves the flag as it is.
                if (page > 1) {
                    loadingMore = false;
                }
                List<WeiboCommentsResponseVO> list = null;
                try {
                    list = JSON.parseArray(UnicodeToUTFUtil.decodeUnicode(responseInfo.result), WeiboCommentsResponseVO.class);
                } catch (Exception e) {
                    e.printStackTrace();
                }
                // An unparsable reply leaves the list and currentPage unchanged.
                if (list == null) {
                    return;
                }
                currentPage = page;
                // Page 1 replaces the list, because it also serves as the reload after sending a
                // comment.
                if (page == 1) {
                    comments.clear();
                }
                comments.addAll(list);
                commentsAdapter.notifyDataSetChanged();
                // A full page of 20 or more keeps the more button visible; a shorter page means
                // there is no further page, so the button is hidden.
                weibo_more.setVisibility(list.size() >= requestCount ? View.VISIBLE : View.GONE);
            }

            @Override
            public void onFailure(HttpException error, String msg) {
                cp_progressbar.setVisibility(View.GONE);
                if (page > 1) {
                    loadingMore = false;
                }
                Toast.makeText(WeiboDetailsActivity.this, "网络错误！请连接网络！", Toast.LENGTH_SHORT).show();
            }
        });
    }

    @Override
    protected void onResume() {
        super.onResume();
        MobclickAgent.onPageStart(mPageName);
        MobclickAgent.onResume(this);
    }

    @Override
    protected void onPause() {
        super.onPause();
        MobclickAgent.onPageEnd(mPageName);
        MobclickAgent.onPause(this);
    }
}
