/*
 * Shows one image from a shared list of MerChantForZaZhiVO items, chosen by a position index, for
 * example as one page in a pager. newInstance stores the position and list in the arguments
 * Bundle, and onCreate reads them back before onCreateView uses them. Tapping the image opens
 * ZaZhiDetailsActivity with that item's url and title, but only when an oauth token is present.
 */
package com.solvinix.sweet.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.solvinix.sweet.R;
import com.solvinix.sweet.SweetApplication;
import com.solvinix.sweet.activity.ZaZhiDetailsActivity;
import com.solvinix.sweet.vo.MerChantForZaZhiVO;
import com.lidroid.xutils.BitmapUtils;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;

public class IntelligentFragment extends Fragment {
    private final String mPageName = "IntelligentFragment";

    private static final String KEY = "intelligent_position";
    private static final String KEY_LIST = "intelligent_list";

    private int position;

    ImageView intelligent_fragment_item_bg;

    private ArrayList<MerChantForZaZhiVO> merChantForZaZhiVOs;

    /**
     * Factory that must be used to create the fragment. Position must be a valid index into the
     * list, for example 0 to 2 for three items.
     */
    public static IntelligentFragment newInstance(int position,ArrayList<MerChantForZaZhiVO> merChantForZaZhiVOs) {
        IntelligentFragment fragment = new IntelligentFragment();
        Bundle args = new Bundle();
        args.putInt(KEY, position);
        args.putParcelableArrayList(KEY_LIST, merChantForZaZhiVOs);
        // Arguments in a Bundle are restored when the system recreates the fragment, so position
        // and list survive recreation.
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Without arguments, position stays 0 and the list stays null, and onCreateView then fails
        // on get(position).
        if (getArguments() != null) {
            position = getArguments().getInt(KEY);
            merChantForZaZhiVOs = getArguments().getParcelableArrayList(KEY_LIST);
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View v =inflater.inflate(R.layout.intelligent_fragmemt_item, container, false);
        intelligent_fragment_item_bg = (ImageView) v.findViewById(R.id.intelligent_fragment_item_bg);
        BitmapUtils bitmapUtils = new BitmapUtils(getActivity());
        // Loads the image from the item's attach_url into the ImageView, using a new BitmapUtils
        // each time the view is created.
        bitmapUtils.display(intelligent_fragment_item_bg, merChantForZaZhiVOs.get(position).getAttach_url());

        intelligent_fragment_item_bg.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Taps are ignored when the token is null or empty; only a non-empty token opens
                // the details screen.
                if(SweetApplication.oauth_token!= null && SweetApplication.oauth_token.length()>0 ) {
                    MerChantForZaZhiVO merChantForZaZhiVO = merChantForZaZhiVOs.get(position);
                    Intent intent = new Intent(getActivity(), ZaZhiDetailsActivity.class);
                    // ZaZhiDetailsActivity receives only the "url" and "title" extras.
                    intent.putExtra("url",merChantForZaZhiVO.getUrl());
                    intent.putExtra("title",merChantForZaZhiVO.getTitle());
                    startActivity(intent);
                }
            }
        });
        return v;
    }

    @Override
    public void onPause() {
        super.onPause();
        // Paired with onPageStart in onResume for analytics page timing.
        MobclickAgent.onPageEnd("IntelligentFragment"); //统计页面
    }

    @Override
    public void onResume() {
        super.onResume();
        MobclickAgent.onPageStart("IntelligentFragment"); //统计页面
    }

}
