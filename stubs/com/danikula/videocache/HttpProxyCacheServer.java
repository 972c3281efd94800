// Stand-in for HttpProxyCacheServer (com.danikula:videocache, not served): the caching video proxy. This
// stand-in runs no local proxy and keeps no cache: getProxyUrl hands back the url itself, so the player
// streams from it directly.
package com.danikula.videocache;

import android.content.Context;

public class HttpProxyCacheServer {
	public HttpProxyCacheServer(Context context) {
	}

	public String getProxyUrl(String url) {
		return url;
	}
}
