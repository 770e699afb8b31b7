/*
 * Stand-in for the xUtils 2 library, which no registry serves: one HTTP request, run by
 * HttpUtils on a background thread with HttpURLConnection. The parameters go as an
 * application/x-www-form-urlencoded body (UTF-8), or as a MultipartEntity when they hold a
 * file. An HTTP status of 300 or more is a failure.
 */
package com.lidroid.xutils.http.client;

import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.RequestParams;
import com.lidroid.xutils.http.client.multipart.MultipartEntity;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class HttpRequest {

	/**
	 * Only POST is declared here. The HttpMethod of xUtils 2 also has GET, PUT, DELETE, HEAD and
	 * others, so code that names those does not compile against this stub.
	 */
	public enum HttpMethod {
		POST
	}

	/** Told of the bytes sent (uploading) and received as the request runs. */
	public interface Progress {
		void onLoading(long total, long current, boolean isUploading);
	}

	private static final Pattern CHARSET = Pattern.compile("charset=\\s*\"?([^;\"\\s]+)", Pattern.CASE_INSENSITIVE);

	private final HttpMethod method;
	private final String url;
	private final RequestParams params;

	public HttpRequest(HttpMethod method, String url, RequestParams params) {
		this.method = method;
		this.url = url;
		this.params = params != null ? params : new RequestParams();
	}

	/** Sends the request and returns the response body; throws for no answer or an error status. */
	public String execute(final Progress progress) throws HttpException {
		HttpURLConnection connection = null;
		try {
			connection = (HttpURLConnection) new URL(url).openConnection();
			connection.setConnectTimeout(15000);
			connection.setReadTimeout(60000);
			connection.setRequestMethod(method.name());
			connection.setDoOutput(true);
			if (params.hasFile()) {
				MultipartEntity entity = new MultipartEntity();
				for (RequestParams.Param param : params.getBodyParams()) {
					if (param.file != null) {
						entity.addPart(param.name, param.file);
					} else {
						entity.addPart(param.name, param.value);
					}
				}
				connection.setRequestProperty("Content-Type", entity.getContentType());
				connection.setFixedLengthStreamingMode(entity.getContentLength());
				OutputStream out = connection.getOutputStream();
				try {
					entity.writeTo(out, new MultipartEntity.ProgressListener() {
						@Override
						public void onProgress(long total, long written) {
							progress.onLoading(total, written, true);
						}
					});
				} finally {
					out.close();
				}
			} else {
				byte[] body = formBody().getBytes("UTF-8");
				connection.setRequestProperty("Content-Type", "application/x-www-form-urlencoded; charset=UTF-8");
				connection.setFixedLengthStreamingMode(body.length);
				OutputStream out = connection.getOutputStream();
				try {
					out.write(body);
				} finally {
					out.close();
				}
				progress.onLoading(body.length, body.length, true);
			}

			int status = connection.getResponseCode();
			InputStream in = status >= 400 ? connection.getErrorStream() : connection.getInputStream();
			String text = in == null ? "" : read(in, connection.getContentLength(), charset(connection.getContentType()), progress);
			if (status >= 300) {
				// The message is the error body when there is one, or else the status and its
				// reason. xUtils 2 gives the reason phrase alone.
				String message = text.length() > 0 ? text : status + " " + connection.getResponseMessage();
				throw new HttpException(status, message);
			}
			return text;
		} catch (IOException e) {
			throw new HttpException(e);
		} finally {
			if (connection != null) {
				connection.disconnect();
			}
		}
	}

	private String formBody() throws IOException {
		StringBuilder body = new StringBuilder();
		for (RequestParams.Param param : params.getBodyParams()) {
			if (body.length() > 0) {
				body.append('&');
			}
			body.append(URLEncoder.encode(param.name, "UTF-8")).append('=')
					.append(URLEncoder.encode(param.value == null ? "" : param.value, "UTF-8"));
		}
		return body.toString();
	}

	private static String charset(String contentType) {
		if (contentType != null) {
			Matcher matcher = CHARSET.matcher(contentType);
			if (matcher.find()) {
				return matcher.group(1);
			}
		}
		return "UTF-8";
	}

	private static String read(InputStream in, long total, String charset, Progress progress) throws IOException {
		try {
			ByteArrayOutputStream bytes = new ByteArrayOutputStream();
			byte[] buffer = new byte[8192];
			int n;
			while ((n = in.read(buffer)) != -1) {
				bytes.write(buffer, 0, n);
				progress.onLoading(total, bytes.size(), false);
			}
			return new String(bytes.toByteArray(), charset);
		} finally {
			in.close();
		}
	}
}
