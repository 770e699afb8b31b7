/*
 * Stand-in for the xUtils 2 library, which no registry serves: what HttpUtils.send tells, on
 * the main thread, while a request runs. onStart comes first; onLoading reports the bytes sent
 * (isUploading true) and received; then onSuccess or onFailure.
 */
package com.lidroid.xutils.http.callback;

import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.ResponseInfo;

public abstract class RequestCallBack<T> {

	public void onStart() {
	}

	public void onLoading(long total, long current, boolean isUploading) {
	}

	public abstract void onSuccess(ResponseInfo<T> responseInfo);

	public abstract void onFailure(HttpException error, String msg);
}
