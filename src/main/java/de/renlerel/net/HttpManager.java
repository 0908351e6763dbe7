/*
 * Holds one shared OkHttp client through which the net helpers send their requests, along with the
 * settings that shape its headers. Until setAppId runs, requests go through a plain client with no
 * added headers. setAppId builds the cookie from the app id, version and device data, then
 * replaces the client with one that sets User-Agent and Cookie and logs each exchange. execute is
 * the common exit point and turns any non-2xx response into an IOException.
 */
package de.renlerel.net;

import android.os.Build;
import android.util.Log;

import java.io.IOException;
import java.util.concurrent.TimeUnit;

import okhttp3.Interceptor;
import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

public class HttpManager {
	
	public static final MediaType MEDIA_TYPE_JSON = MediaType.parse( "application/json; charset=utf-8" );

	private static final String TAG = HttpManager.class.getSimpleName();
	
	public final static String USERAGENT_LYNX = "Lynx/2.8.4rel.1 libwww-FM/2.14 SSL-MM/1.4.1 OpenSSL/0.9.6c";

	//this is lynx

	private static OkHttpClient sClient;
	
	/**
	 * When null, getUserAgent falls back to a fixed default; it is read only when a client is
	 * built, so it must be set before setAppId.
	 */
	private static String userAgent;

	/**
	 * Captured by value in the cookie interceptor, so setCookie affects requests only after the
	 * next setAppId rebuild, and that rebuild itself overwrites this value.
	 */
	private static String cookie;

	private static String appId;

	private static String version;
	
	static {
		sClient = new OkHttpClient();

		cookie = "app=" + appId + "; version=v" + version + "; system=ANDROID " + android.os.Build.VERSION.RELEASE
				+ "; sysver=" + android.os.Build.MODEL;
	}

	private HttpManager() {
	}
	
	private static OkHttpClient initHttpClient() {
		
		Log.e( "CHECK" , "Init http-Client" );

		// Interceptors run in the order added, so the logging one sees the User-Agent and Cookie
		// headers set before it; connection attempts give up after 20 seconds.
		return new OkHttpClient.Builder().connectTimeout(20, TimeUnit.SECONDS)
				.addInterceptor(buildUserAgentInterceptor(getUserAgent()))
				.addInterceptor(buildCookieInterceptor(getCookie())).addInterceptor(buildLoggingInterceptor()).build();
		
	}

	private static Interceptor buildLoggingInterceptor() {

		return new Interceptor() {
			@Override
			public Response intercept(Chain chain) throws IOException {
				Request request = chain.request();

				long t1 = System.nanoTime();
				Log.i("NETWORK", String.format("Sending request %s on %s%n%s", request.url(), chain.connection(),
						request.headers()));

				Response response = chain.proceed(request);

				long t2 = System.nanoTime();
				Log.i("NETWORK", String.format("Received response for %s in %.1fms%n%s", response.request().url(),
						(t2 - t1) / 1e6d, response.headers()));

				return response;
			}
		};
	}

	private static Interceptor buildCookieInterceptor(final String cookie) {
		return new Interceptor() {
			@Override
			public Response intercept(Chain chain) throws IOException {
				Request newRequest = chain.request().newBuilder()
						.header("Cookie", cookie).build();
				return chain.proceed(newRequest);
			}
		};
	}

	private static Interceptor buildUserAgentInterceptor(final String userAgent) {
		return new Interceptor() {
			@Override
			public Response intercept(Chain chain) throws IOException {
				Request newRequest = chain.request().newBuilder().header("User-Agent", userAgent).build();
				return chain.proceed(newRequest);
			}
		};

	}

	public static String getUserAgent() {
		if (userAgent == null) {
			return "T3sports/1.1";
		}
		return userAgent;
	}
	
	public static void setUserAgent(String userAgent) {
		HttpManager.userAgent = userAgent;
	}
	
	public static void setAppId(String appId, String version) {
		HttpManager.appId = appId;
		HttpManager.version = version;
		setCookie("app=" + HttpManager.appId + "; version=v" + version + "; system=ANDROID " + android.os.Build.VERSION.RELEASE
				+ "; sysver=" + android.os.Build.MODEL);
		//if new cookie then rebuild client
		sClient = initHttpClient();
	}

	private static String getCookie() {
		return cookie;
	}
	
	public static void setCookie(String cookie) {
		HttpManager.cookie = cookie;
	}
	
	public static Response execute(Request request) throws IOException {

		Response response = HttpManager.sClient.newCall(request).execute();

		// isSuccessful covers codes 200 to 299; other responses are closed before the throw so
		// their connection is released.
		if (!response.isSuccessful()) {
			response.close();
			throw new IOException("Unexpected code " + response);
		}

		// On success the caller owns the response and must consume or close its body.
		return response;
	}

	public static Response execute(String url) throws IOException {
		return HttpManager.execute(new Request.Builder().url(url).build());
	}


}
