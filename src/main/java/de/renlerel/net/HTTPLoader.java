/*
 * Static helpers that send GET, form POST, JSON POST and DELETE requests through HttpManager and
 * return the whole response body as a string. Any non-2xx status reaches the caller as an
 * IOException thrown by HttpManager.execute, so a returned string always comes from a successful
 * response.
 */
package de.renlerel.net;

import android.util.Log;

import java.io.IOException;
import java.util.Map;

import okhttp3.FormBody;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

public class HTTPLoader {

	public final static String TAG = HTTPLoader.class.getSimpleName();

	public static String delete(String url) throws IOException {
		Request request = new Request.Builder().url(url).delete().build();

		StringBuffer result = new StringBuffer();

		Response response = HttpManager.execute(request);

		readResponse(result, response);

		return result.toString();

	}

	public static String postForm(String url, Map<String, String> parameter) throws IOException {

		FormBody.Builder builder = new FormBody.Builder();

		// Each map entry becomes one form field, URL-encoded by FormBody; an empty map sends an
		// empty form.
		for (Map.Entry<String, String> entry : parameter.entrySet()) {
			builder.add(entry.getKey(), entry.getValue());
		}

		RequestBody body = builder.build();

		Request request = new Request.Builder().url(url).post(body).build();

		StringBuffer result = new StringBuffer();

		Response response = HttpManager.execute(request);

		readResponse(result, response);

		return result.toString();

	}

	public static String postJson(String url, String json) throws IOException {
		// The body is sent with the JSON media type defined in HttpManager.
		Request request = new Request.Builder().url(url).post(RequestBody.create(HttpManager.MEDIA_TYPE_JSON, json)).build();

		StringBuffer result = new StringBuffer();

		Response response = HttpManager.execute(request);

		readResponse(result, response);

		return result.toString();
	}

	/**
	 * Try to load an url as string.
	 * 
	 * @param url
	 * @return
	 */
	public static String loadUrl(String url) throws IOException {

		StringBuffer result = new StringBuffer();

		try {
			Response response = HttpManager.execute(url);
			readResponse(result, response);
		} catch (IOException e) {
			Log.e(TAG, "Error loading url: " + url);
			Log.e("cfc", "Message: " + e.getMessage());
			// Rethrown after logging so callers such as JSONLoader still see the failure.
			throw e;
		}

		return result.toString();
	}

	protected static void readResponse(StringBuffer result, Response response) throws IOException {
		// string() reads the whole body into memory and closes it, which releases the connection.
		result.append(response.body().string());
	}

}
