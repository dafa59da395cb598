// Stand-in for xUtils 2's HttpRequest (no registry serves xUtils 2): the method that the code sends.
package com.lidroid.xutils.http.client;

public class HttpRequest {
	public enum HttpMethod {
		/**
		 * Only POST here; xUtils 2's HttpMethod also has GET, PUT, DELETE and others.
		 */
		POST
	}
}
