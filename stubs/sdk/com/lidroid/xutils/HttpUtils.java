/*
 * Stand-in for the xUtils 2 library, which no registry serves: send() runs a real HTTP request
 * (HttpRequest) on a background thread and tells the RequestCallBack on the main thread:
 * onStart, onLoading (at most every 100 ms, and at the end of the upload), then onSuccess with
 * the body as ResponseInfo.result, or onFailure with the HttpException and its message.
 */
package com.lidroid.xutils;

import android.os.Handler;
import android.os.Looper;

import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.RequestParams;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.lidroid.xutils.http.client.HttpRequest;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.ThreadFactory;

public class HttpUtils {

	private static final ExecutorService EXECUTOR = Executors.newFixedThreadPool(3, new ThreadFactory() {
		@Override
		public Thread newThread(Runnable runnable) {
			Thread thread = new Thread(runnable, "HttpUtils");
			thread.setDaemon(true);
			return thread;
		}
	});

	public HttpUtils() {
	}

	public void send(HttpRequest.HttpMethod method, String url, RequestParams params,
			final RequestCallBack<String> callBack) {
		final Handler main = new Handler(Looper.getMainLooper());
		final HttpRequest request = new HttpRequest(method, url, params);
		main.post(new Runnable() {
			@Override
			public void run() {
				callBack.onStart();
			}
		});
		EXECUTOR.execute(new Runnable() {
			private long lastReport = System.nanoTime() / 1000000 - 100;

			@Override
			public void run() {
				try {
					final String body = request.execute(new HttpRequest.Progress() {
						@Override
						public void onLoading(final long total, final long current, final boolean isUploading) {
							long now = System.nanoTime() / 1000000;
							if (now - lastReport < 100 && !(isUploading && current == total)) {
								return;
							}
							lastReport = now;
							main.post(new Runnable() {
								@Override
								public void run() {
									callBack.onLoading(total, current, isUploading);
								}
							});
						}
					});
					main.post(new Runnable() {
						@Override
						public void run() {
							callBack.onSuccess(new ResponseInfo<String>(body));
						}
					});
				} catch (final HttpException e) {
					main.post(new Runnable() {
						@Override
						public void run() {
							callBack.onFailure(e, e.getMessage());
						}
					});
				}
			}
		});
	}
}
