// Stand-in for xUtils' RequestParams: headers, query-string and body parameters (text or files) of one
// request, sent by HttpHandler. A key added twice is sent twice.
package com.lidroid.xutils.http;

import java.io.File;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public class d {

	final List<String[]> headers = new ArrayList<String[]>();
	final List<String[]> query = new ArrayList<String[]>();
	/** {name, String value} or {name, File, mime type} */
	final List<Object[]> body = new ArrayList<Object[]>();

	public void addHeader(String name, String value) {
		headers.add(new String[] { name, value });
	}

	/** Replaces the headers of that name. */
	public void setHeader(String name, String value) {
		for (Iterator<String[]> it = headers.iterator(); it.hasNext();) {
			if (it.next()[0].equalsIgnoreCase(name)) {
				it.remove();
			}
		}
		addHeader(name, value);
	}

	public void addQueryStringParameter(String name, String value) {
		query.add(new String[] { name, value });
	}

	public void addBodyParameter(String name, String value) {
		body.add(new Object[] { name, value });
	}

	public void addBodyParameter(String name, File file) {
		addBodyParameter(name, file, null);
	}

	public void addBodyParameter(String name, File file, String mimeType) {
		body.add(new Object[] { name, file, mimeType });
	}

	boolean hasFile() {
		for (Object[] p : body) {
			if (p[1] instanceof File) {
				return true;
			}
		}
		return false;
	}

	List<String[]> textBody() {
		List<String[]> text = new ArrayList<String[]>();
		for (Object[] p : body) {
			if (!(p[1] instanceof File)) {
				text.add(new String[] { (String) p[0], (String) p[1] });
			}
		}
		return text;
	}
}
