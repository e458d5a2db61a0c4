/*
 * Sends one byte body over HttpURLConnection and turns the outcome into an HttpResponse. Callers
 * set the request up through chained setters and then call send. send checks connectivity and
 * opens a connection, through the system default proxy when one is set. It writes the body, reads
 * the status and full body, then releases the connection. The live connection is kept in a field
 * so cancel can disconnect it while the exchange is under way, and a cancelled request is reported
 * with its own error code.
 */
package cn.uc.gamesdk.network.http;

import android.text.TextUtils;

import cn.uc.gamesdk.util.NetworkHelper;
import cn.uc.gamesdk.util.StreamUtil;

import java.io.ByteArrayOutputStream;
import java.io.DataOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.InetSocketAddress;
import java.net.Proxy;
import java.net.SocketAddress;
import java.net.URL;

public class HttpRequest {

	public static enum HttpMethod {
		GET, POST
	}

	/**
	 * Seconds, not milliseconds; setTimeout multiplies by 1000, so the default becomes 10000 ms
	 * for both connect and read.
	 */
	private static final int DEFAULT_TIMEOUT = 10;
	private static final String ucTag = "UC";

	private int timeoutMillis;
	private String url;
	private String userAgent;
	private HttpMethod method;
	private HttpURLConnection connection;
	private boolean cancelled = false;

	public HttpRequest() {
		this.setTimeout(DEFAULT_TIMEOUT);
		this.setMethod(HttpMethod.POST);
	}

	/**
	 * Zero or negative values are ignored and the previous timeout stays, e.g. setTimeout(0) right
	 * after construction leaves 10000 ms.
	 */
	public HttpRequest setTimeout(int timeoutSecond) {
		if (timeoutSecond > 0) {
			this.timeoutMillis = timeoutSecond * 1000;
		}
		return this;
	}

	/**
	 * Null or empty URLs are ignored, so a request never given a URL keeps url null and send
	 * reports -20.
	 */
	public HttpRequest setUrl(String url) {
		if (!TextUtils.isEmpty(url)) {
			this.url = url;
		}
		return this;
	}

	public HttpRequest setUserAgent(String ua) {
		if (!TextUtils.isEmpty(ua)) {
			this.userAgent = ua;
		}
		return this;
	}

	public HttpRequest setMethod(HttpMethod reqMethod) {
		this.method = reqMethod;
		return this;
	}

	public void cancel() {
		// Activity must be read before cancelled is set, because isActive returns false once
		// cancelled is true and the disconnect would be skipped.
		boolean active = this.isActive();
		this.cancelled = true;

		if (active) {
			this.connection.disconnect();
		}

		this.connection = null;
	}

	private boolean isActive() {
		return !this.cancelled && this.connection != null;
	}

	/**
	 * Never throws: no network gives -3, and an IOException gives -11 if cancel had been called
	 * and -5 otherwise.
	 */
	public HttpResponse send(byte[] data) {
		HttpResponse resp = null;

		if (NetworkHelper.isConnected()) {
			try {
				resp = this.executeRequest(data);
			} catch (IOException e) {
				if (this.cancelled) {
					resp = HttpResponse.error(-11, "取消请求");
				} else {
					resp = HttpResponse.error(-5, "网络异常");
				}

			}
		} else {
			resp = HttpResponse.error(-3, "没有网络");
		}

		return resp;
	}

	private HttpResponse executeRequest(byte[] data) throws IOException {
		HttpResponse resp = null;
		if (!TextUtils.isEmpty(this.url)) {
			URL targetUrl = new URL(this.url);
			Proxy proxy = this.resolveProxy();
			HttpURLConnection connection;

			if (proxy != null) {
				connection = (HttpURLConnection) targetUrl.openConnection(proxy);
			} else {
				connection = (HttpURLConnection) targetUrl.openConnection();
			}

			connection.setRequestMethod(this.method.name());
			connection.setConnectTimeout(this.timeoutMillis);
			connection.setReadTimeout(this.timeoutMillis);
			connection.setDoOutput(true);
			connection.setUseCaches(false);
			connection.setRequestProperty("Content-Type", "application/x-www-form-urlencoded");
			connection.setRequestProperty("User-Agent", this.userAgent);
			// Stored before the exchange so that a cancel made while the exchange blocks can
			// disconnect it.
			this.connection = connection;

			resp = this.exchange(data);

			// Disconnects and clears the finished connection; this also leaves cancelled set to
			// true.
			this.cancel();
		} else {
			resp = HttpResponse.error(-20, "请求地址为空");
		}
		return resp;
	}

	private HttpResponse exchange(byte[] data) throws IOException {
		HttpURLConnection connection = this.connection;
		DataOutputStream ops = new DataOutputStream(connection.getOutputStream());

		ops.write(data);
		ops.flush();
		ops.close();

		// For error status codes HttpURLConnection.getInputStream throws IOException, so such
		// replies end up as the -5 error in send instead of reaching HttpResponse.of.
		int respCode = connection.getResponseCode();
		byte[] respData = this.readAll(connection.getInputStream());

		return HttpResponse.of(respCode, respData);
	}

	private byte[] readAll(InputStream in) throws IOException {
		ByteArrayOutputStream output = new ByteArrayOutputStream();
		byte[] data = new byte[1024];
		int count;

		// Reads up to 1024 bytes at a time until end of stream; a 2500-byte body takes reads of
		// 1024, 1024 and 452.
		while ((count = in.read(data, 0, 1024)) != -1) {
			output.write(data, 0, count);
		}

		data = output.toByteArray();

		StreamUtil.closeQuietly(output);
		StreamUtil.closeQuietly(in);

		return data;
	}

	private Proxy resolveProxy() {
		String proxyHost = android.net.Proxy.getDefaultHost();
		int proxyPort = android.net.Proxy.getDefaultPort();
		Proxy proxy = null;

		// android.net.Proxy reports no proxy as a null host or port -1, and both must be set
		// before an HTTP proxy is built.
		if (proxyHost != null && -1 != proxyPort) {
			SocketAddress socketAddress = new InetSocketAddress(proxyHost, proxyPort);
			proxy = new Proxy(Proxy.Type.HTTP, socketAddress);
		}

		return proxy;
	}
}
