/*
 * Shows a list of service areas fetched from the server and returns the one the user taps to the
 * caller. onCreate posts the stored OAuth token, secret and app version name to a URL built from
 * two string resources. On success the decoded JSON replaces the contents of list, which the
 * adapter shares, and the adapter is told to redraw. Tapping a row finishes with RESULT_OK and the
 * row's "area_id" and "title" extras.
 */
package com.solvinix.sweet.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import com.alibaba.fastjson.JSON;
import com.solvinix.sweet.R;
import com.solvinix.sweet.SweetApplication;
import com.solvinix.sweet.adapter.ServiceRangeAdapter;
import com.solvinix.sweet.util.UnicodeToUTFUtil;
import com.solvinix.sweet.vo.IntelligentCityVO;
import com.solvinix.sweet.vo.IntelligentCitysVO;
import com.lidroid.xutils.HttpUtils;
import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.RequestParams;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.lidroid.xutils.http.client.HttpRequest;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.lidroid.xutils.view.annotation.event.OnClick;

import java.util.ArrayList;
import java.util.List;

public class ServiceRangeActivity extends Activity {

    /**
     * Backing list shared with the adapter; it is changed in place and never replaced, so the
     * adapter always sees the current rows.
     */
    private List<IntelligentCityVO> list = new ArrayList<IntelligentCityVO>();

    private ServiceRangeAdapter adapter;

    @ViewInject(R.id.service_range_list)
    ListView service_range_list;

    private String Version;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_service_range);
        Version = SweetApplication.getVersionName(this);
        Stroe_serviceArea_Request(SweetApplication.oauth_token,SweetApplication.oauth_token_secret);
        ViewUtils.inject(this);
        adapter = new ServiceRangeAdapter(ServiceRangeActivity.this,list);
        service_range_list.setAdapter(adapter);
        service_range_list.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // The row is read from the adapter, so the result matches what was shown at that
                // position.
                IntelligentCityVO city = (IntelligentCityVO)adapter.getItem(position);
                Intent intent = new Intent();
                intent.putExtra("area_id", city.getArea_id());
                intent.putExtra("title", city.getTitle());
                // This is the only path that sets a result; the back row finishes without one, so
                // the caller then gets the platform's default cancelled code.
                ServiceRangeActivity.this.setResult(RESULT_OK, intent);
                ServiceRangeActivity.this.finish();
            }
        });
    }

    @OnClick(R.id.ll_service_range_list_back)
    private void ll_service_range_list_back(View view){
        finish();
    }

    private void Stroe_serviceArea_Request(String oauth_token,String oauth_token_secret){
        RequestParams params = new RequestParams();
        params.addBodyParameter("oauth_token",oauth_token);
        params.addBodyParameter("oauth_token_secret",oauth_token_secret);
        // Version is read in onCreate before this call, so it carries the app's version name.
        params.addBodyParameter("version",Version);
        HttpUtils httpUtils = new HttpUtils();
        httpUtils.send(HttpRequest.HttpMethod.POST,getResources().getString(R.string.http_url_head)+getResources().getString(R.string.Stroe_serviceArea),params,new RequestCallBack<String>() {
            @Override
            public void onSuccess(ResponseInfo<String> responseInfo) {
                // The body is first converted from escape sequences to characters and then parsed
                // into IntelligentCitysVO, whose list holds the areas.
                String info = UnicodeToUTFUtil.decodeUnicode(responseInfo.result);
                try{
                    IntelligentCitysVO intelligentCitysVO = JSON.parseObject(info,IntelligentCitysVO.class);
                    List<IntelligentCityVO> intelligentCityList = intelligentCitysVO.getList();
                    // Clearing before adding keeps a repeated response from duplicating rows; if
                    // parseObject throws, the exception is logged before clear runs, so the
                    // previous rows stay.
                    list.clear();
                    list.addAll(intelligentCityList);
                    adapter.notifyDataSetChanged();
                }catch(Exception e){
                    Log.e("ServiceRangeActivity", "Failed to parse service area response", e);
                }


            }
            @Override
            public void onFailure(HttpException e, String s) {

            }
        });
    }

}
