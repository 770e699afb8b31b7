/*
 * One page of an image preview pager. newInstance stores the URL in the fragment arguments,
 * onCreate reads it back, and onCreateView loads it into the image view.
 */
package com.solvinix.sweet.fragment;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.solvinix.sweet.R;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.umeng.analytics.MobclickAgent;

/**
 * One page of the full-screen image preview: the image at its url, fitted to the screen. A tap
 * closes the preview.
 */
public class ViewPagerPreviewImageFragment extends Fragment {
    /**
     * Argument key shared by newInstance and onCreate.
     */
    private static final String IMAGE_URL = "image_url";
    private final String mPageName = "ViewPagerPreviewImageFragment";
    private String url;

    /**
     * The URL goes into the arguments rather than a field, because Android restores the arguments
     * when it recreates the fragment.
     */
    public static ViewPagerPreviewImageFragment newInstance(String url) {
        ViewPagerPreviewImageFragment fragment = new ViewPagerPreviewImageFragment();
        Bundle args = new Bundle();
        args.putString(IMAGE_URL, url);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Without arguments the URL stays null, and the image loader then shows the empty-URI
        // icon.
        if (getArguments() != null) {
            url = getArguments().getString(IMAGE_URL);
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View v = inflater.inflate(R.layout.viewpager_preview_iamge_fragmemt_item, container, false);
        ImageView imageView = (ImageView) v.findViewById(R.id.view_pager_preview_image_iv);
        // A null URL or a failed load shows the launcher icon instead.
        DisplayImageOptions options = new DisplayImageOptions.Builder()
                .showImageForEmptyUri(R.drawable.ic_launcher)
                .showImageOnFail(R.drawable.ic_launcher)
                .cacheInMemory(true)
                .build();
        ImageLoader.getInstance().displayImage(url, imageView, options);
        imageView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Finishes the host activity, so a tap closes the whole preview, not just this
                // page.
                getActivity().finish();
            }
        });
        return v;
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
}
