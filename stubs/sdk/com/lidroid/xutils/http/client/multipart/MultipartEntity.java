/*
 * Stand-in for the xUtils 2 library, which no registry serves: a multipart/form-data body.
 * HttpRequest builds one from RequestParams when they hold a file; text parts are UTF-8, file
 * parts carry the file's name and a content type guessed from it.
 */
package com.lidroid.xutils.http.client.multipart;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.URLConnection;
import java.nio.charset.Charset;
import java.util.ArrayList;
import java.util.List;
import java.util.UUID;

public class MultipartEntity {

	/** Told of the bytes written so far, as the body goes out. */
	public interface ProgressListener {
		void onProgress(long total, long written);
	}

	private static final Charset UTF_8 = Charset.forName("UTF-8");
	private static final byte[] CRLF = {'\r', '\n'};

	private final String boundary = "----xUtilsBoundary" + UUID.randomUUID().toString().replace("-", "");
	private final List<byte[]> headers = new ArrayList<byte[]>();
	private final List<Object> bodies = new ArrayList<Object>();

	public MultipartEntity() {
	}

	/**
	 * This takes a plain string, and the next method a File, directly. The xUtils 2 class, like
	 * Apache httpmime, takes a ContentBody such as StringBody or FileBody instead.
	 */
	public void addPart(String name, String value) {
		headers.add(partHeader("Content-Disposition: form-data; name=\"" + name + "\"\r\n"
				+ "Content-Type: text/plain; charset=UTF-8\r\n"));
		bodies.add((value == null ? "" : value).getBytes(UTF_8));
	}

	public void addPart(String name, File file) {
		String type = URLConnection.guessContentTypeFromName(file.getName());
		headers.add(partHeader("Content-Disposition: form-data; name=\"" + name + "\"; filename=\""
				+ file.getName() + "\"\r\n" + "Content-Type: "
				+ (type != null ? type : "application/octet-stream") + "\r\n"));
		bodies.add(file);
	}

	public String getContentType() {
		return "multipart/form-data; boundary=" + boundary;
	}

	public long getContentLength() {
		long length = closing().length;
		for (int i = 0; i < headers.size(); i++) {
			length += headers.get(i).length + CRLF.length;
			Object body = bodies.get(i);
			length += body instanceof File ? ((File) body).length() : ((byte[]) body).length;
		}
		return length;
	}

	public void writeTo(OutputStream out, ProgressListener listener) throws IOException {
		long total = getContentLength();
		long written = 0;
		byte[] buffer = new byte[8192];
		for (int i = 0; i < headers.size(); i++) {
			out.write(headers.get(i));
			written += headers.get(i).length;
			Object body = bodies.get(i);
			if (body instanceof File) {
				InputStream in = new FileInputStream((File) body);
				try {
					int n;
					while ((n = in.read(buffer)) != -1) {
						out.write(buffer, 0, n);
						written += n;
						if (listener != null) {
							listener.onProgress(total, written);
						}
					}
				} finally {
					in.close();
				}
			} else {
				out.write((byte[]) body);
				written += ((byte[]) body).length;
			}
			out.write(CRLF);
			written += CRLF.length;
		}
		out.write(closing());
		written += closing().length;
		if (listener != null) {
			listener.onProgress(total, written);
		}
	}

	private byte[] partHeader(String lines) {
		return ("--" + boundary + "\r\n" + lines + "\r\n").getBytes(UTF_8);
	}

	private byte[] closing() {
		return ("--" + boundary + "--\r\n").getBytes(UTF_8);
	}
}
