/*
 * Stand-in for the xUtils 2 library, which no registry serves: the body parameters of a
 * request, in the order they were added. A parameter holding a file makes the request a
 * multipart one.
 */
package com.lidroid.xutils.http;

import java.io.File;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class RequestParams {

	/** A name with either a text value or a file. */
	public static final class Param {
		public final String name;
		public final String value;
		public final File file;

		Param(String name, String value, File file) {
			this.name = name;
			this.value = value;
			this.file = file;
		}
	}

	private final List<Param> bodyParams = new ArrayList<Param>();

	public void addBodyParameter(String name, String value) {
		bodyParams.add(new Param(name, value, null));
	}

	public void addBodyParameter(String name, File file) {
		bodyParams.add(new Param(name, null, file));
	}

	public List<Param> getBodyParams() {
		return Collections.unmodifiableList(bodyParams);
	}

	public boolean hasFile() {
		for (Param param : bodyParams) {
			if (param.file != null) {
				return true;
			}
		}
		return false;
	}
}
