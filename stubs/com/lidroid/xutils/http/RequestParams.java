/* Stand-in for xUtils 2 (com.lidroid.xutils, not served by any registry), written from its callers:
 * query string pairs, body pairs (sent as an urlencoded form), a whole body entity, and headers. */
package com.lidroid.xutils.http;

import org.apache.http.HttpEntity;
import org.apache.http.NameValuePair;
import org.apache.http.client.entity.UrlEncodedFormEntity;
import org.apache.http.message.BasicNameValuePair;

import java.io.UnsupportedEncodingException;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public class RequestParams {
	private final List<NameValuePair> queryStringParams = new ArrayList<NameValuePair>();
	private final List<NameValuePair> bodyParams = new ArrayList<NameValuePair>();
	private final Map<String, String> headers = new LinkedHashMap<String, String>();
	private HttpEntity bodyEntity;

	public void addQueryStringParameter(String name, String value) {
		queryStringParams.add(new BasicNameValuePair(name, value));
	}

	public void addBodyParameter(String name, String value) {
		bodyParams.add(new BasicNameValuePair(name, value));
	}

	/** The entity is sent as the whole body, with its own content type; body pairs are then ignored. */
	public void setBodyEntity(HttpEntity bodyEntity) {
		this.bodyEntity = bodyEntity;
	}

	/** Replaces any header of that name set before. */
	public void setHeader(String name, String value) {
		for (String k : new ArrayList<String>(headers.keySet())) {
			if (k.equalsIgnoreCase(name)) {
				headers.remove(k);
			}
		}
		headers.put(name, value);
	}

	public List<NameValuePair> getQueryStringParams() {
		return queryStringParams;
	}

	/** The headers to send, in the order set. */
	public Map<String, String> getHeaders() {
		return headers;
	}

	/** The body to send: the entity set, else the body pairs as an UTF-8 urlencoded form, else null. */
	public HttpEntity getEntity() {
		if (bodyEntity != null) {
			return bodyEntity;
		}
		if (bodyParams.isEmpty()) {
			return null;
		}
		try {
			return new UrlEncodedFormEntity(bodyParams, "UTF-8");
		} catch (UnsupportedEncodingException e) {
			throw new IllegalStateException(e);
		}
	}
}
