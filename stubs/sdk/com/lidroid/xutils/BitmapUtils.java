/*
 * Stand-in for the xUtils 2 library, which no registry serves: display() hands the picture at
 * the address to Universal Image Loader, as the image of an ImageView or as the background of
 * any other view. When the application has not set the loader up, it is set up with its
 * defaults here.
 */
package com.lidroid.xutils;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.view.View;
import android.widget.ImageView;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;
import com.nostra13.universalimageloader.core.listener.SimpleImageLoadingListener;

public class BitmapUtils {

	private final Context context;

	public BitmapUtils(Context context) {
		this.context = context.getApplicationContext() != null ? context.getApplicationContext() : context;
		synchronized (BitmapUtils.class) {
			if (!ImageLoader.getInstance().isInited()) {
				ImageLoader.getInstance().init(ImageLoaderConfiguration.createDefault(this.context));
			}
		}
	}

	public <T extends View> void display(final T container, String uri) {
		if (container instanceof ImageView) {
			ImageLoader.getInstance().displayImage(uri, (ImageView) container);
			return;
		}
		ImageLoader.getInstance().loadImage(uri, new SimpleImageLoadingListener() {
			@Override
			public void onLoadingComplete(String imageUri, View view, Bitmap loadedImage) {
				if (loadedImage != null) {
					container.setBackground(new BitmapDrawable(context.getResources(), loadedImage));
				}
			}
		});
	}
}
