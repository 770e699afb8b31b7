/*
 * Stand-in for the Umeng social SDK, an outside service that cannot be had: the picture a
 * share carries, by its address.
 */
package com.umeng.socialize.media;

import android.content.Context;

public class UMImage {

	private final String url;

	public UMImage(Context context, String url) {
		this.url = url;
	}

	public String getUrl() {
		return url;
	}
}
