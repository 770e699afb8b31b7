// Stand-in for the app's HTTP backend: one parsed request (form fields and uploaded files) as the
// backend's handlers see it.
package com.solvinix.sweet.backend;

import com.alibaba.fastjson.JSONObject;
import com.sun.net.httpserver.HttpExchange;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.UnsupportedEncodingException;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * The fields of the query and the body (application/x-www-form-urlencoded or multipart/form-data,
 * UTF-8), the files of a multipart body, and the user its oauth_token pair belongs to.
 */
public class Request {

	/** A file part of a multipart body. */
	public static class Upload {
		public final String fileName;
		public final String contentType;
		public final byte[] data;

		Upload(String fileName, String contentType, byte[] data) {
			this.fileName = fileName;
			this.contentType = contentType;
			this.data = data;
		}
	}

	public final Backend backend;
	public final String path;
	public final Map<String, String> params = new LinkedHashMap<String, String>();
	public final Map<String, Upload> files = new LinkedHashMap<String, Upload>();

	Request(Backend backend, HttpExchange exchange) throws IOException {
		this.backend = backend;
		this.path = exchange.getRequestURI().getPath();
		parseForm(exchange.getRequestURI().getRawQuery());
		byte[] body = readAll(exchange.getRequestBody());
		String type = exchange.getRequestHeaders().getFirst("Content-Type");
		Matcher boundary = Pattern.compile("boundary=\"?([^\";]+)").matcher(type == null ? "" : type);
		if (type != null && type.toLowerCase().startsWith("multipart/") && boundary.find()) {
			parseMultipart(body, boundary.group(1));
		} else {
			parseForm(new String(body, StandardCharsets.UTF_8));
		}
	}

	/** The field's value, "" when it was not sent. */
	public String get(String name) {
		String value = params.get(name);
		return value == null ? "" : value;
	}

	/** The user whose oauth_token and oauth_token_secret were sent, or null. */
	public JSONObject user() {
		return backend.userForToken(get("oauth_token"), get("oauth_token_secret"));
	}

	private void parseForm(String text) throws UnsupportedEncodingException {
		if (text == null || text.isEmpty()) {
			return;
		}
		for (String pair : text.split("&")) {
			if (pair.isEmpty()) {
				continue;
			}
			int equals = pair.indexOf('=');
			String name = equals < 0 ? pair : pair.substring(0, equals);
			String value = equals < 0 ? "" : pair.substring(equals + 1);
			params.put(URLDecoder.decode(name, "UTF-8"), URLDecoder.decode(value, "UTF-8"));
		}
	}

	/** Splits the body at the boundary; each part's bytes stay intact through ISO-8859-1. */
	private void parseMultipart(byte[] body, String boundary) {
		String text = new String(body, StandardCharsets.ISO_8859_1);
		String delimiter = "--" + boundary;
		int position = text.indexOf(delimiter);
		while (position >= 0 && !text.startsWith("--", position + delimiter.length())) {
			int start = text.indexOf("\r\n", position) + 2;
			int end = text.indexOf("\r\n" + delimiter, start);
			int headEnd = text.indexOf("\r\n\r\n", start);
			if (start < 2 || end < 0 || headEnd < 0 || headEnd > end) {
				break;
			}
			String head = utf8(text.substring(start, headEnd));
			byte[] content = text.substring(headEnd + 4, end).getBytes(StandardCharsets.ISO_8859_1);
			String name = find(head, "(?:^|[;\\s])name=\"([^\"]*)\"");
			String fileName = find(head, "filename=\"([^\"]*)\"");
			if (fileName == null) {
				params.put(name, new String(content, StandardCharsets.UTF_8));
			} else {
				files.put(name, new Upload(fileName, find(head, "(?i)content-type:\\s*([^\\r\\n]+)"), content));
			}
			position = end + 2;
		}
	}

	private static String utf8(String latin1) {
		return new String(latin1.getBytes(StandardCharsets.ISO_8859_1), StandardCharsets.UTF_8);
	}

	private static String find(String text, String regex) {
		Matcher matcher = Pattern.compile(regex).matcher(text);
		return matcher.find() ? matcher.group(1) : null;
	}

	private static byte[] readAll(InputStream in) throws IOException {
		ByteArrayOutputStream out = new ByteArrayOutputStream();
		byte[] buffer = new byte[8192];
		for (int n; (n = in.read(buffer)) > 0; ) {
			out.write(buffer, 0, n);
		}
		return out.toByteArray();
	}
}
