/*
 * Shows one page of an image pager. newInstance stores a position and the whole list of image URLs
 * in the arguments bundle, onCreate reads them back, and onCreateView loads the image at that
 * position. Tapping the image opens a full-screen preview with the same position and list, so the
 * preview starts on the tapped image.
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
import com.solvinix.sweet.activity.ViewPagerPreviewImageActivity;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;

public class WeiBoDetailsFragment extends Fragment {
    private static final String POSITION = "position";
    private static final String IMAGES_LIST = "images_list";
    private final  String mPageName = "WeiBoDetailsFragment";

    private int position;
    private ArrayList<String> images;


    /**
     * Values are passed through arguments rather than the constructor, because the framework keeps
     * the arguments bundle when it recreates the fragment.
     */
    public static WeiBoDetailsFragment newInstance(int position, ArrayList<String> images) {
        WeiBoDetailsFragment pager = new WeiBoDetailsFragment();
        Bundle args = new Bundle();
        args.putInt(POSITION, position);
        args.putStringArrayList(IMAGES_LIST, images);
        pager.setArguments(args);
        return pager;
    }


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Without arguments, position stays 0 and images stays null.
        if (getArguments() != null) {
            position = getArguments().getInt(POSITION);
            images = getArguments().getStringArrayList(IMAGES_LIST);
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View v = inflater.inflate(R.layout.weibo_fragment, container, false);
        ImageView imageView = (ImageView) v.findViewById(R.id.weobo_details_images);
        DisplayImageOptions options = new DisplayImageOptions.Builder()
                .cacheInMemory(true)
                .build();
        ImageLoader imageLoader = ImageLoader.getInstance();

        // Position must lie between 0 and images.size() minus 1. For example, a list of three URLs
        // accepts positions 0, 1 and 2.
        imageLoader.displayImage(images.get(position), imageView, options);

        imageView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(getActivity(), ViewPagerPreviewImageActivity.class);
                intent.putExtra("position", position);
                intent.putStringArrayListExtra("images", images);
                startActivity(intent);

            }
        });


        return v;
    }


    @Override
    public void onPause()
    {
        super.onPause();
        // Ends the page timing started in onResume under this fragment's name.
        MobclickAgent.onPageEnd(mPageName);
    }
    @Override
    public void onResume()
    {
        super.onResume();
        MobclickAgent.onPageStart(mPageName);
    }
}
