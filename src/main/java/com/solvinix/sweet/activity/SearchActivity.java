/*
 * Hosts a two-page search screen whose pager and tabs switch between a content search page and a
 * person search page, and sends each keyboard search to whichever page is active. The launching
 * intent's "intelligent_in_search" extra (1 or 2) picks the starting page and is kept in
 * intentInActivity as the active page number. Page fragments register their Handlers through the
 * two setters. A search sends message what 1 with the trimmed query under "key", and a page switch
 * sends what 2 to the page being left.
 */
package com.solvinix.sweet.activity;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.app.FragmentActivity;
import android.support.v4.view.ViewPager;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.TextView;

import com.solvinix.sweet.R;
import com.solvinix.sweet.fragment.SearchContentPageFragment;
import com.solvinix.sweet.fragment.SearchIntelligentPageFragment;
import com.solvinix.sweet.smarttablayout.SmartTabLayout;
import com.solvinix.sweet.smarttablayout.utils.v4.FragmentPagerItemAdapter;
import com.solvinix.sweet.smarttablayout.utils.v4.FragmentPagerItems;
import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.lidroid.xutils.view.annotation.event.OnClick;
import com.umeng.analytics.MobclickAgent;

public class SearchActivity extends FragmentActivity {

    @ViewInject(R.id.search_input)
    EditText search_input;//搜索框

    private ViewPager viewPager ;//滑动容器

    /**
     * 1-based number of the active page: 1 is the content page (pager index 0), 2 is the person
     * page (index 1), and 0 means the extra was absent.
     */
    private int intentInActivity ;

    //重新设置Handler
    public Handler mContentHandler;
    /**
     * Stores the handler for content-page messages; it must be set before the user searches on
     * page 1 or swipes to index 1, since both paths call it without a null check.
     */
    public void setContentHandler(Handler mContentHandler) {
        this.mContentHandler = mContentHandler;
    }

    /**
     * Same contract as mContentHandler, for the page at pager index 1.
     */
    public Handler mIntelligentHandler;
    public void setIntelligentHandler(Handler mIntelligentHandler){
        this.mIntelligentHandler = mIntelligentHandler;
    }
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        intentInActivity = SearchActivity.this.getIntent().getIntExtra("intelligent_in_search", 0);
        if(0==intentInActivity){
            // finish() only asks for the activity to close and does not return, so the rest of
            // onCreate still runs.
            SearchActivity.this.finish();
        }
        setContentView(R.layout.activity_search);
        ViewUtils.inject(this);
        search_input.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                // Only the keyboard's search action is handled; returning false for other actions
                // lets the editor apply its default behaviour.
                if(actionId == EditorInfo.IME_ACTION_SEARCH){
                    // peekDecorView returns null when no window view exists yet, and then there is
                    // no keyboard to hide.
                    View view = getWindow().peekDecorView();
                    if (view != null) {
                        InputMethodManager inputmanger = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
                        inputmanger.hideSoftInputFromWindow(view.getWindowToken(), 0);
                    }
                    //搜索动作
                    String key = search_input.getText().toString().trim();
                    // Routes the query by active page: 1 goes to mContentHandler, 2 to
                    // mIntelligentHandler, and any other value sends nothing but still consumes
                    // the action.
                    if(1==intentInActivity){
                        Message message = new Message();
                        message.what = 1;
                        Bundle bundle = new Bundle();
                        bundle.putString("key", key);
                        message.setData(bundle);
                        mContentHandler.sendMessage(message);
                    }else if(2==intentInActivity){
                        Message message = new Message();
                        message.what = 1;
                        Bundle bundle = new Bundle();
                        bundle.putString("key", key);
                        message.setData(bundle);
                        mIntelligentHandler.sendMessage(message);
                    }
                    return true;
                }
                return false;
            }
        });

        FragmentPagerItemAdapter adapter = new FragmentPagerItemAdapter(
                getSupportFragmentManager(), FragmentPagerItems.with(this)
                .add("内容", SearchContentPageFragment.class)
                    .add("达人", SearchIntelligentPageFragment.class)
                    .create());

        viewPager = (ViewPager) findViewById(R.id.search_viewpager);
        viewPager.setAdapter(adapter);
        SmartTabLayout viewPagerTab = (SmartTabLayout)findViewById(R.id.search_viewpager_tab);
        viewPagerTab.setViewPager(viewPager);
        // Converts the 1-based page number to a pager index, e.g. extra 2 opens index 1, the "达人"
        // tab.
        viewPager.setCurrentItem(intentInActivity-1);
        viewPagerTab.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                // Keeps intentInActivity equal to position + 1 so later searches reach the visible
                // page, and sends what 2 to the other page's handler: selecting index 0 notifies
                // mIntelligentHandler.
                if(0==position){
                    intentInActivity = 1;
                    mIntelligentHandler.sendEmptyMessage(2);
                }else if(1==position){
                    intentInActivity = 2;
                    mContentHandler.sendEmptyMessage(2);
                }
            }
            @Override
            public void onPageScrollStateChanged(int state) {
            }
        });
    }

    @OnClick(R.id.ll_search_back)
    public void ll_search_back_click(View view){
        SearchActivity.this.finish();
    }

    @Override
    protected void onResume() {
        super.onResume();
        MobclickAgent.onResume(SearchActivity.this);
    }
    @Override
    protected void onPause() {
        super.onPause();
        MobclickAgent.onPause(SearchActivity.this);
    }

}
