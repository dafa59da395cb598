// Stand-in for xUtils 2's RequestParams (no registry serves xUtils 2): headers and query-string parameters.
package com.lidroid.xutils.http;

import java.util.ArrayList;
import java.util.List;

import org.apache.http.Header;
import org.apache.http.NameValuePair;
import org.apache.http.message.BasicHeader;
import org.apache.http.message.BasicNameValuePair;

public class RequestParams {

	private final List<HeaderItem> headers = new ArrayList<HeaderItem>();
	private final List<NameValuePair> queryStringParams = new ArrayList<NameValuePair>();

	public void addHeader(String name, String value) {
		headers.add(new HeaderItem(new BasicHeader(name, value)));
	}

	public void addQueryStringParameter(String name, String value) {
		queryStringParams.add(new BasicNameValuePair(name, value));
	}

	public List<HeaderItem> getHeaders() {
		return headers;
	}

	public List<NameValuePair> getQueryStringParams() {
		return queryStringParams;
	}

	public static class HeaderItem {
		public final Header header;

		HeaderItem(Header header) {
			this.header = header;
		}
	}
}
