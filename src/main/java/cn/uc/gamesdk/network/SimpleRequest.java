/*
 * Sends one JSON service call over HTTP and returns a SimpleResponse. post wraps the data in an
 * envelope with a request id, the service name and the shared game and client params. It encrypts
 * the envelope with a key spec made for that call, sends it to a URL resolved from the route
 * config, and decrypts the reply with the same spec. Failures while sending or decrypting are
 * returned as SimpleResponse codes rather than thrown.
 */
package cn.uc.gamesdk.network;

import android.text.TextUtils;

import cn.uc.gamesdk.log.Logger;
import cn.uc.gamesdk.network.http.HttpRequest;
import cn.uc.gamesdk.network.http.HttpResponse;
import cn.uc.gamesdk.network.params.AppParams;
import cn.uc.gamesdk.network.params.ParamsSwitch;
import cn.uc.gamesdk.network.params.Params;
import cn.uc.gamesdk.network.route.RouteConfigLoader;
import cn.uc.gamesdk.network.route.UrlRouter;
import cn.uc.gamesdk.network.security.RequestSecurity;
import cn.uc.gamesdk.network.security.spec.AesKeySpec;
import cn.uc.gamesdk.util.JsonUtil;

import java.util.Iterator;

import org.json.JSONException;
import org.json.JSONObject;

public class SimpleRequest {

	private static final String TAG = "SimpleRequest";

	private String service;
	private HttpRequest httpClient;
	private UrlRouter urlRouter;
	private RequestSecurity cipher;

	public static SimpleRequest build(String service) {
		return new SimpleRequest(service);
	}

	private SimpleRequest(String service) {
		this.service = service;
		urlRouter = RouteConfigLoader.getInstance();
		httpClient = new HttpRequest();
		cipher = RequestSecurity.getInstance();
	}

	public SimpleResponse post(Params data) {
		SimpleResponse result = null;
		String request = encodeRequest(data);

		Logger.debug(TAG, "post", "requset=" + request);

		// The reply must be decrypted with this same key spec, so it is created once per call and
		// kept until then.
		AesKeySpec keySpec = this.cipher.createKeySpec();
		try {
			byte[] reqData = this.cipher.encrypt(request.getBytes(), keySpec);

			Logger.debug(TAG, "post", "request=" + new String(reqData));

			HttpResponse response = sendHttp(reqData);

			// Only a successful HTTP reply is decrypted and parsed. Otherwise the HTTP code and
			// message become the response status.
			if (response.isSuccess()) {
				byte[] respData = this.cipher.decrypt(response.getBody(), keySpec);
				String respStr = new String(respData);

				Logger.debug(TAG, "post", "response=" + respStr);

				result = JsonUtil.fromJson(respStr,
						SimpleResponse.class);
			} else {
				result = SimpleResponse.makeResponse(response.getCode(),
						response.getMessage());
			}
		} catch (SecurityException e) {
			Logger.debug(TAG, "post", "加解密失败", e);
			result = SimpleResponse.makeResponse(SimpleResponse.CODE_NEG_999,
					"加解密失败");
		} catch (Exception e) {
			Logger.debug(TAG, "post", "发送请求失败", e);
			result = SimpleResponse.makeResponse(SimpleResponse.CODE_NEG_9999,
					"请求失败:" + e.getMessage());
		}
		return result;
	}

	private HttpResponse sendHttp(byte[] request) {
		String url = buildUrl();
		// The URL is empty only when service is empty, because the router otherwise falls back to
		// a default URL.
		if (TextUtils.isEmpty(url)) {
			throw new IllegalArgumentException("post url is empty");
		}

		Logger.debug(TAG, "post", "url=" + url);

		return httpClient.setUrl(url).send(request);
	}

	/**
	 * For example, base B with service s.x gives B/s.x?ver=0&df=adat&os=android, with the pairs in
	 * the order the JSON keys iterate.
	 */
	private String buildUrl() {
		String url = resolveBaseUrl();

		if (!TextUtils.isEmpty(url)) {
			String queryString = buildQueryString();
			String comma = "?";
			if (!url.endsWith("/")) {
				url += "/";
			}
			url += service;

			// If the base URL or the service already holds a '?', the common params are joined
			// with & instead.
			if (url.lastIndexOf('?') != -1) {
				comma = "&";
			}

			url += comma + queryString;
		}

		return url;
	}

	private String resolveBaseUrl() {
		String url = "";
		if (!TextUtils.isEmpty(service)) {
			url = urlRouter.resolveUrl(service);
		}
		return url;
	}

	private String buildQueryString() {
		return new CommonParams().toString();
	}

	private String encodeRequest(Params data) {
		return new RequestEnvelope(data).toJsonObject().toString();
	}

	/**
	 * Common query params, joined as key=value pairs separated by &.
	 */
	private class CommonParams extends Params {
		@Key("ver")
		int version = 0;
		@Key("df")
		String dataFormat = "adat";
		@Key("os")
		String os = "android";

		@Override
		public String toString() {
			JSONObject json = toJsonObject();
			Iterator<String> iter = json.keys();
			StringBuilder sbResult = new StringBuilder();
			while (iter.hasNext()) {
				if (sbResult.length() > 0) {
					sbResult.append("&");
				}
				String key = iter.next();
				try {
					Object obj = json.get(key);
					sbResult.append(key).append("=").append(obj);
				} catch (JSONException e) {
					Logger.debug(TAG, "toString", "JSON转换异常", e);
				}
			}

			return sbResult.toString();
		}
	}

	/**
	 * 请求的整体包装类
	 * 
	 */
	private class RequestEnvelope extends Params {

		/**
		 * The request id is the envelope's creation time in milliseconds.
		 */
		@Key("id")
		long requestId = System.currentTimeMillis();

		/**
		 * As an inner class, the envelope reads the enclosing request's service.
		 */
		@Key("service")
		String service = SimpleRequest.this.service;

		@Key("game")
		ParamsSwitch game = ParamsSwitch.INSTANCE;

		@Key("client")
		AppParams client = AppParams.INSTANCE;

		@Key("data")
		Params data;

		RequestEnvelope(Params data) {
			this.data = data;
		}
	}

}
