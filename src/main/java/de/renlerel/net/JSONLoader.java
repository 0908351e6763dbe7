package de.renlerel.net;

import android.util.Log;

import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;
import com.google.gson.internal.Primitives;

import java.io.IOException;

public class JSONLoader {

	/**
	 * (Try to) load JSON from url into class T
	 * 
	 * @param url
	 * @param clazz
	 * @return
	 */
	public static <T> T loadJson(String url, Class<T> clazz ) throws IOException {

		String result = HTTPLoader.loadUrl( url );

		Gson gson = new Gson();

		T value = gson.fromJson(result, clazz);

		// Wrapping lets primitive classes such as int.class be cast through Integer.class. A
		// direct cast on a primitive class would throw.
		return Primitives.wrap(clazz).cast(value);

	}

	/**
	 * (Try to) load JSON from url into class T with custom Gson
	 * 
	 * @param url
	 * @param clazz
	 * @param gson
	 * @return
	 * @throws IOException
	 */
	public static <T> T loadJson(String url, Class<T> clazz , Gson gson ) throws IOException {

		String result = HTTPLoader.loadUrl( url );

		try {
			T value = gson.fromJson(result, clazz);
			return Primitives.wrap(clazz).cast(value);
		} catch( JsonSyntaxException e ) {
			// The raw body is logged before the parse error is rethrown, to show what failed to
			// parse.
			Log.e( "JSONERR" , result );
			throw e;
		}

	}

}
