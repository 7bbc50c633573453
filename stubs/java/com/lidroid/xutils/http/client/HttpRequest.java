// Stand-in for xUtils' HttpRequest: the code uses only its nested HttpMethod enum, to pick GET or POST.
package com.lidroid.xutils.http.client;

public class HttpRequest {

	public enum HttpMethod {
		GET, POST
	}

	private HttpRequest() {
	}
}
