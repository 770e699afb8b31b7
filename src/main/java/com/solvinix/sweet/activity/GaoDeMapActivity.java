package com.solvinix.sweet.activity;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.solvinix.sweet.R;
import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.lidroid.xutils.view.annotation.event.OnClick;
import com.umeng.analytics.MobclickAgent;

/**
 * The hotel's place, from the extras GrogShopDetailsActivity puts: req_hotel_name, longitude and
 * latitude (Strings). The map SDK is a renderer that cannot be had here, so this screen is a plain
 * stand-in: instead of a map it shows the hotel's name and its coordinates as text.
 */
public class GaoDeMapActivity extends Activity {
    private final String mPageName = "GaoDeMapActivity";
    @ViewInject(R.id.gaode_map_name)
    TextView gaode_map_name;
    @ViewInject(R.id.gaode_map_coordinates)
    TextView gaode_map_coordinates;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_gaode_map);
        ViewUtils.inject(this);
        String longitude = getIntent().getStringExtra("longitude");
        String latitude = getIntent().getStringExtra("latitude");
        gaode_map_name.setText(getIntent().getStringExtra("req_hotel_name"));
        gaode_map_coordinates.setText(getString(R.string.gaode_map_coordinates, longitude, latitude));
    }

    @OnClick(R.id.gaode_map_back)
    public void gaode_map_back_click(View v) {
        finish();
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
