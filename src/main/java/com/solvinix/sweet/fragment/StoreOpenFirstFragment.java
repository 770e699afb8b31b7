/*
 * Collects the first step of opening a store: real name, ID card number, company, an ID card photo
 * picked from the gallery, a service range and an occupation returned by other activities, and a
 * province/city/district picked from a three-level popup. When the view is created it fetches the
 * area tree from the server and flattens it into three index-aligned lists that feed the popup.
 * The host MyIntelligentActivity receives this fragment's handler in onAttach and sends it message
 * 1 to submit. The handler checks the inputs and posts them with the photo file. A reply with
 * status "1" sends message 3 to the static mHandler set through setStoreOpenFristFragmentHandler,
 * so that handler has to be set before a submit succeeds.
 */
package com.solvinix.sweet.fragment;

import android.app.Activity;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.Paint;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.provider.MediaStore;
import android.support.v4.app.Fragment;
import android.support.v4.content.CursorLoader;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.alibaba.fastjson.JSON;
import com.solvinix.sweet.R;
import com.solvinix.sweet.SweetApplication;
import com.solvinix.sweet.activity.MyIntelligentActivity;
import com.solvinix.sweet.activity.ServiceRangeActivity;
import com.solvinix.sweet.activity.TangGuoServiceAgreementActivity;
import com.solvinix.sweet.activity.WorkTypeActivity;
import com.solvinix.sweet.custom.dialogplus.DialogPlus;
import com.solvinix.sweet.custom.dialogplus.Holder;
import com.solvinix.sweet.custom.dialogplus.ViewHolder;
import com.solvinix.sweet.util.ImageUtil;
import com.solvinix.sweet.util.UnicodeToUTFUtil;
import com.solvinix.sweet.vo.AreaRespVO;
import com.solvinix.sweet.vo.StoreOpenFirstVO;
import com.lidroid.xutils.HttpUtils;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.RequestParams;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.lidroid.xutils.http.client.HttpRequest;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.pickerview.OptionsPopupWindow;

import java.io.File;
import java.util.ArrayList;

/**
 * 铺子开通页面
 */

public class StoreOpenFirstFragment extends Fragment implements View.OnClickListener {

    private TextView tv_store_open_agreement;

    /**
     * Covers the page while the area popup is open; it is hidden again on select, on cancel, or
     * when the cover itself is tapped.
     */
    private LinearLayout user_info_cover;//没个地址的封面
    /**
     * 服务期望地址
     */
    private TextView tv_store_open_service_adress;
    /**
     * Displays the picked ID card photo, loaded by ImageLoader from its local file path.
     */
    private ImageView ima_store_open;//身份证图片
    /**
     * 服务范围
     */
    private TextView tv_store_open_service_range;
    /**
     * 期望职位
     */
    private TextView tv_store_open_service_work;
    /**
     * 姓于姓名
     */
    private EditText et_store_open_name;
    /**
     * 身份证号码
     */
    private EditText et_store_open_idcardnumber;
    /**
     * 供职公司
     */
    private EditText et_store_open_company;
    /**
     * 应用版本
     */
    private String Version;

    private LinearLayout ll_store_open_agreement;
    private RelativeLayout
            rela_store_open_adress,//期望服务地址
            rela_store_open_ima,//身份证图片
            rela_store_open_service_range,//期望服务范围
            rela_store_open_work;//期望服务职位

    /**
     * Three-level picker filled by the area request; its select listener builds req_city_names and
     * req_city_ids from the chosen indices.
     */
    private OptionsPopupWindow pwOptions;

    /**
     * Every entry is "title&id". options2Items.get(i) holds the cities of province i, and
     * options3Items.get(i).get(j) holds the districts of city j in province i, so all three lists
     * share the province index.
     */
    private ArrayList<String> options1Items = new ArrayList<>();
    private ArrayList<ArrayList<String>> options2Items = new ArrayList<>();
    private ArrayList<ArrayList<ArrayList<String>>> options3Items = new ArrayList<>();

    /**
     * 铺子工作区域
     */
    private String area_id = "";
    /**
     * 铺子职位
     */
    private String occupation_id = "";

    /**
     * 供职公司
     */
    private String company = "";
    /**
     * Static, so it is shared by every instance of this fragment; after a successful submit it
     * receives message 3.
     */
    public static Handler mHandler;
    public void setStoreOpenFristFragmentHandler(Handler handler) {
        mHandler = handler;
    }

    private DialogPlus progress_dialog;

    private MyIntelligentActivity mActivity;

    /**
     * The host must be a MyIntelligentActivity or the cast throws ClassCastException; the activity
     * is given this fragment's handler so it can trigger the submit with message 1.
     */
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        mActivity = (MyIntelligentActivity) activity;
        mActivity.setHandler(handler);
    }

    public StoreOpenFirstFragment() {

    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.fragment_store_open_frist, container, false);

        tv_store_open_agreement = (TextView) rootView.findViewById(R.id.tv_store_open_agreement);

        user_info_cover = (LinearLayout) rootView.findViewById(R.id.user_info_cover);
        user_info_cover.setOnClickListener(this);
        //服务期望地址
        tv_store_open_service_adress = (TextView) rootView.findViewById(R.id.tv_store_open_service_adress);
        //身份证图片
        ima_store_open = (ImageView) rootView.findViewById(R.id.ima_store_open);
        //服务范围
        tv_store_open_service_range = (TextView) rootView.findViewById(R.id.tv_store_open_service_range);
        //期望职位
        tv_store_open_service_work = (TextView) rootView.findViewById(R.id.tv_store_open_service_work);
        //姓于姓名
        et_store_open_name = (EditText) rootView.findViewById(R.id.et_store_open_name);
        //身份证号码
        et_store_open_idcardnumber = (EditText) rootView.findViewById(R.id.et_store_open_idcardnumber);
        //供职公司
        et_store_open_company = (EditText) rootView.findViewById(R.id.et_store_open_company);

        //服务协议
        ll_store_open_agreement = (LinearLayout) rootView.findViewById(R.id.ll_store_open_agreement);
        ll_store_open_agreement.setOnClickListener(this);
        //期望服务地址
        rela_store_open_adress = (RelativeLayout) rootView.findViewById(R.id.rela_store_open_adress);
        rela_store_open_adress.setOnClickListener(this);
        //上传身份证图片
        rela_store_open_ima = (RelativeLayout) rootView.findViewById(R.id.rela_store_open_ima);
        rela_store_open_ima.setOnClickListener(this);
        //期望服务范围
        rela_store_open_service_range = (RelativeLayout) rootView.findViewById(R.id.rela_store_open_service_range);
        rela_store_open_service_range.setOnClickListener(this);
        //期望服务职位
        rela_store_open_work = (RelativeLayout) rootView.findViewById(R.id.rela_store_open_work);
        rela_store_open_work.setOnClickListener(this);

        // Read before the area request below because both requests send it as the version
        // parameter.
        Version = SweetApplication.getSweetApplication().getVersionName(getActivity());

        //设置下划线
        tv_store_open_agreement.getPaint().setFlags(tv_store_open_agreement.getPaint().getFlags() | Paint.UNDERLINE_TEXT_FLAG);

        // The request runs asynchronously, and its success callback fills pwOptions, which is
        // assigned just below.
        Area_areaTree_profile_Request(SweetApplication.oauth_token, SweetApplication.oauth_token_secret);

        /**
         * 所在地区
         */
        pwOptions = new OptionsPopupWindow(getActivity());
        try {
            pwOptions.setOnoptionsSelectListener(new OptionsPopupWindow.OnOptionsSelectListener() {
                @Override
                public void onOptionsSelect(int options1, int option2, int options3) {

                    user_info_cover.setVisibility(View.GONE);
                    //省市区的名称
                    req_city_names = options1Items.get(options1).split("&")[0] + " " + options2Items.get(options1).get(option2).split("&")[0] + " " + options3Items.get(options1).get(option2).get(options3).split("&")[0];
                    //省市区的id
                    req_city_ids = options1Items.get(options1).split("&")[1] + "," + options2Items.get(options1).get(option2).split("&")[1] + "," + options3Items.get(options1).get(option2).get(options3).split("&")[1];
                    tv_store_open_service_adress.setText(req_city_names);
                }
            });

            pwOptions.setOnCancelListenr(new OptionsPopupWindow.OnCancelListener() {
                @Override
                public void onCancelClick() {
                    user_info_cover.setVisibility(View.GONE);
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        }

        // Non-cancelable progress dialog, shown while the store request runs and dismissed on
        // success or failure.
        Holder progress_holder = new ViewHolder(R.layout.public_weibo_upload_dialog);
        progress_dialog = new DialogPlus.Builder(getActivity()).setContentHolder(progress_holder).setCancelable(false).setGravity(DialogPlus.Gravity.CENTER).create();
        return rootView;
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent intent) {
        super.onActivityResult(requestCode, resultCode, intent);
        Activity activity = getActivity();
        // Only RESULT_OK results are handled, so cancelling a picker keeps the earlier photo,
        // range or occupation.
        if (resultCode == activity.RESULT_OK) {
            // 获取返回的数据，这里是android自定义的Uri地址
            if (requestCode == 1001) {
                Uri uri = intent.getData();
                String[] filePathColumn = {MediaStore.Images.Media.DATA};
                CursorLoader loader = new CursorLoader(getActivity(), uri, filePathColumn, null, null, null);
                // loadInBackground runs the query synchronously on the calling thread, and only
                // the first row is read.
                Cursor cursor = loader.loadInBackground();
                cursor.moveToFirst();
                int columnIndex = cursor.getColumnIndex(filePathColumn[0]);
                String imagePath = cursor.getString(columnIndex);
                cursor.close();
                req_Filedata = imagePath;
                if (null != req_Filedata && req_Filedata.length() > 0) {
                    ImageLoader imageLoader = ImageLoader.getInstance();
                    imageLoader.displayImage("file://" + req_Filedata, ima_store_open);
                }
            } else if (requestCode == 1002) {//返回的数据

                // ServiceRangeActivity returns the chosen area_id, which is later sent as
                // service_area, and a title for display.
                area_id = intent.getStringExtra("area_id");
                tv_store_open_service_range.setText(intent.getStringExtra("title"));
            } else if (requestCode == 1003) {
                // WorkTypeActivity returns the chosen occupation_id and a title for display.
                occupation_id = intent.getStringExtra("occupation_id");
                tv_store_open_service_work.setText(intent.getStringExtra("title"));
            }

        }
    }

    @Override
    public void onClick(View v) {

        // Request codes 1001, 1002 and 1003 started here are matched in onActivityResult.
        switch (v.getId()) {
            case R.id.ll_store_open_agreement://点击进入协议
                startActivity(new Intent(getActivity(), TangGuoServiceAgreementActivity.class));
                break;
            case R.id.rela_store_open_adress:
                // The cover is shown first so the page behind the popup is blocked until the popup
                // closes.
                user_info_cover.setVisibility(View.VISIBLE);
                pwOptions.showAtLocation(tv_store_open_service_adress, Gravity.BOTTOM, 0, 0);
                break;
            case R.id.rela_store_open_ima:
                Intent intent = new Intent(Intent.ACTION_PICK, MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
                startActivityForResult(intent, 1001);
                break;
            case R.id.rela_store_open_service_range:
                Intent serviceRangeIntent = new Intent(getActivity(), ServiceRangeActivity.class);
                startActivityForResult(serviceRangeIntent, 1002);
                break;
            case R.id.rela_store_open_work:
                Intent workTypeIntent = new Intent(getActivity(), WorkTypeActivity.class);
                startActivityForResult(workTypeIntent, 1003);
                break;
            case R.id.user_info_cover:
                user_info_cover.setVisibility(View.GONE);
                break;

            default:
                break;
        }
    }

    /**
     * 身份证图片路径
     */
    private String req_Filedata;

    /**
     * 铺子开通第一步
     */
    private void Store_addStore_Request(String oauth_token, String oauth_token_secret, String real_name, String id_card_image, String id_card, String occupation_id, String service_area, String city_names, String city_ids, String company) {
        // Builds the body for the first store-open step; the ID card photo goes in as a file and
        // all other fields go in as strings.
        RequestParams params = new RequestParams();
        params.addBodyParameter("oauth_token", oauth_token);
        params.addBodyParameter("oauth_token_secret", oauth_token_secret);
        params.addBodyParameter("real_name", real_name);

        // The stored gallery path passes through ImageUtil.getImagePath before the File is built.
        params.addBodyParameter("id_card_image", new File(ImageUtil.getImagePath(id_card_image)));

        params.addBodyParameter("id_card", id_card);
        params.addBodyParameter("occupation_id", occupation_id);
        // service_area is the id from ServiceRangeActivity, separate from the city ids chosen in
        // the area popup.
        params.addBodyParameter("service_area", service_area);
        params.addBodyParameter("city_names", city_names);
        params.addBodyParameter("city_ids", city_ids);

        params.addBodyParameter("company", company);
        params.addBodyParameter("version", Version);

        HttpUtils http = new HttpUtils();
        // The endpoint is the http_url_head resource followed by the Store_addStore resource.
        http.send(HttpRequest.HttpMethod.POST, this.getResources().getString(R.string.http_url_head) +
                this.getResources().getString(R.string.Store_addStore), params, new RequestCallBack<String>() {
            @Override
            public void onStart() {
                progress_dialog.show();
            }

            @Override
            public void onSuccess(ResponseInfo<String> responseInfo) {
                progress_dialog.dismiss();
                // The raw response is run through UnicodeToUTFUtil before JSON parsing.
                String result = UnicodeToUTFUtil.decodeUnicode(responseInfo.result);
                try {
                    StoreOpenFirstVO storeOpenFirstVO = JSON.parseObject(result, StoreOpenFirstVO.class);
                    // Only status "1" moves on, by sending message 3 to the shared mHandler. Any
                    // other status shows a toast.
                    if ("1".equals(storeOpenFirstVO.getStatus())) {
                        mHandler.sendEmptyMessage(3);
                    } else {
                        Toast.makeText(getActivity(), "审核失败", Toast.LENGTH_SHORT).show();
                    }
                } catch (Exception e) {
                    // A parse failure shows the same toast text with the exception message
                    // appended.
                    Toast.makeText(getActivity(), "审核失败" + e.getMessage(), Toast.LENGTH_SHORT).show();
                }
            }

            @Override
            public void onFailure(HttpException error, String msg) {
                // Failure closes the dialog and shows the decoded error message.
                progress_dialog.dismiss();
                Toast.makeText(getActivity(), UnicodeToUTFUtil.decodeUnicode(msg), Toast.LENGTH_SHORT).show();
            }
        });
    }

    /**
     * 铺子区域请求
     */
    private void Area_areaTree_profile_Request(String oauth_token, String oauth_token_secret) {
        RequestParams params = new RequestParams();
        params.addBodyParameter("oauth_token", oauth_token);
        params.addBodyParameter("oauth_token_secret", oauth_token_secret);
        params.addBodyParameter("version", Version);

        HttpUtils http = new HttpUtils();
        http.send(HttpRequest.HttpMethod.POST, this.getResources().getString(R.string.http_url_head) +
                this.getResources().getString(R.string.Area_areaTree_profile), params, new RequestCallBack<String>() {
            @Override
            public void onStart() {
            }

            @Override
            public void onLoading(long total, long current, boolean isUploading) {
            }

            @Override
            public void onSuccess(ResponseInfo<String> responseInfo) {
                // The decoded reply is parsed into AreaRespVO, whose list holds provinces with
                // nested child cities and districts.
                String result = UnicodeToUTFUtil.decodeUnicode(responseInfo.result);
                AreaRespVO areaTreeRespVO = JSON.parseObject(result, AreaRespVO.class);
                if (areaTreeRespVO != null) {
                    // Clearing first makes a repeated response replace the picker data instead of
                    // appending to it.
                    options1Items.clear();
                    options2Items.clear();
                    options3Items.clear();
                    // For province i, each city j adds its "title&id" to the city list and builds
                    // a district list from its children. One province with two cities of three
                    // districts each gives one options1 entry, two options2 entries and two lists
                    // of three.
                    for (int i = 0; i < areaTreeRespVO.getList().size(); i++) {
                        ArrayList<String> options2Items_01 = new ArrayList<>();
                        ArrayList<ArrayList<String>> options3Items_01 = new ArrayList<>();
                        for (int j = 0; j < areaTreeRespVO.getList().get(i).getChild().size(); j++) {
                            options2Items_01.add(areaTreeRespVO.getList().get(i).getChild().get(j).getTitle() + "&" + areaTreeRespVO.getList().get(i).getChild().get(j).getId());

                            ArrayList<String> options3Items_01_01 = new ArrayList<>();
                            for (int k = 0; k < areaTreeRespVO.getList().get(i).getChild().get(j).getChild().size(); k++) {
                                options3Items_01_01.add(areaTreeRespVO.getList().get(i).getChild().get(j).getChild().get(k).getTitle() + "&" + areaTreeRespVO.getList().get(i).getChild().get(j).getChild().get(k).getId());
                            }//end of for k

                            options3Items_01.add(options3Items_01_01);
                        }//end of for j

                        // The province is appended in the same pass as its city and district
                        // lists, which keeps the three lists at the same index.
                        options1Items.add(areaTreeRespVO.getList().get(i).getTitle() + "&" + areaTreeRespVO.getList().get(i).getId());
                        options2Items.add(options2Items_01);
                        options3Items.add(options3Items_01);
                    }//end of for i
                    try {
                        // Hands the three lists to the picker and preselects the first province,
                        // city and district.
                        pwOptions.setPicker(options1Items, options2Items, options3Items, true);
                        pwOptions.setSelectOptions(0, 0, 0);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }

                }
            }

            @Override
            public void onFailure(HttpException error, String msg) {
                // The decoded failure message is shown as a toast, and the picker keeps whatever
                // data it had.
                String result = UnicodeToUTFUtil.decodeUnicode(msg);
                Toast.makeText(getActivity(), result, Toast.LENGTH_SHORT).show();
            }
        });
    }

    /**
     * Given to the host activity in onAttach; message 1 validates and submits the form, and every
     * other message is ignored.
     */
    public Handler handler = new Handler() {

        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case 1:
                    String real_name = "";
                    String id_card = "";
                    // company is a field, so it is reset and re-read from the input on every
                    // submit.
                    company = "";

                    real_name = et_store_open_name.getText().toString().trim();
                    id_card = et_store_open_idcardnumber.getText().toString().trim();
                    company = et_store_open_company.getText().toString().trim();

                    //判断信息是否填写合格
                    if (real_name.isEmpty()) {
                        Toast.makeText(getActivity(), "请输入真实姓名", Toast.LENGTH_SHORT).show();
                        break;
                    } else if (req_Filedata == null || req_Filedata.isEmpty()) {
                        Toast.makeText(getActivity(), "请选择身份证", Toast.LENGTH_SHORT).show();
                        break;
                    } else if (id_card.isEmpty()) {
                        Toast.makeText(getActivity(), "请输入身份证号码", Toast.LENGTH_SHORT).show();
                        break;
                    } else if (occupation_id.isEmpty() || "".equals(occupation_id)) {
                        Toast.makeText(getActivity(), "请选择职位", Toast.LENGTH_SHORT).show();
                        break;
                    } else if (area_id.isEmpty() || "".equals(area_id)) {
                        Toast.makeText(getActivity(), "请输选择服务范围", Toast.LENGTH_SHORT).show();
                        break;
                    }

                    // The area popup's names and ids are sent as city_names and city_ids, and
                    // area_id is sent as service_area.
                    Store_addStore_Request(SweetApplication.oauth_token, SweetApplication.oauth_token_secret, real_name, req_Filedata, id_card, occupation_id, area_id, req_city_names, req_city_ids, company);


                    break;
                default:
                    break;
            }
        }
    };

    /**
     * 请求过来的省市区名字
     */
    private String req_city_names;

    /**
     * 请求过来的省市的区的ID
     */
    private String req_city_ids;

}
