/*
 * Shows the user's collected items as five swipeable tabs, each backed by its own fragment, and
 * reports the page to Umeng analytics. onCreate inflates the layout, injects the click handler,
 * builds a pager adapter from tab titles and fragment classes, and then binds the tab strip to the
 * pager. The tab strip reads its tabs from the pager's adapter, so the adapter is set first. The
 * Umeng page start and end calls are paired across onResume and onPause.
 */
package com.solvinix.sweet.activity;

import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.support.v4.view.ViewPager;
import android.view.View;

import com.solvinix.sweet.R;
import com.solvinix.sweet.fragment.CollectCaseFragment;
import com.solvinix.sweet.fragment.CollectGrogShopFragment;
import com.solvinix.sweet.fragment.CollectServiceFragment;
import com.solvinix.sweet.fragment.CollectShareFragment;
import com.solvinix.sweet.fragment.CollectShopFragment;
import com.solvinix.sweet.smarttablayout.SmartTabLayout;
import com.solvinix.sweet.smarttablayout.utils.v4.FragmentPagerItemAdapter;
import com.solvinix.sweet.smarttablayout.utils.v4.FragmentPagerItems;
import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.event.OnClick;
import com.umeng.analytics.MobclickAgent;

/**
 * 收藏
 * 
 * 
 */
public class CollectActivity extends FragmentActivity {
	@Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_collect);
        // Runs after setContentView so the view ids named in @OnClick annotations, such as the
        // back button, already exist when handlers are wired.
        ViewUtils.inject(this);

        // Tab order follows the order of the add calls, so page index 0 is the first fragment
        // class listed.
        FragmentPagerItemAdapter adapter = new FragmentPagerItemAdapter(
                getSupportFragmentManager(),
                FragmentPagerItems.with(this)
        				.add("   婚礼堂   ", CollectGrogShopFragment.class)
        				.add("   店铺   ", CollectShopFragment.class)
        				.add("   分享   ", CollectShareFragment.class)
        				.add("   服务   ",  CollectServiceFragment.class)
        				.add("   案例   ", CollectCaseFragment.class).create());

        ViewPager viewPager = (ViewPager) findViewById(R.id.collect_viewpager);
        viewPager.setAdapter(adapter);

        SmartTabLayout viewPagerTab = (SmartTabLayout) findViewById(R.id.collect_viewpager_tab);
        viewPagerTab.setViewPager(viewPager);
    }
	
	/**
	 * 返回
	 * @param v
	 */
	@OnClick(R.id.ll_collect_back)
	public void ll_collect_back_click(View v){
		finish();
	}
	//友盟
	private final String mPageName = "CollectActivity";
	
	protected void onResume() {
		super.onResume();
		MobclickAgent.onPageStart(mPageName);
		MobclickAgent.onResume(this);
	}

	protected void onPause() {
		super.onPause();
		MobclickAgent.onPageEnd(mPageName);
		MobclickAgent.onPause(this);
	}
}
