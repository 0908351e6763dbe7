/*
 * Gson deserializer that reads a JSON number of seconds since the Unix epoch into a Date.
 */
package de.renlerel.gson;

import com.google.gson.JsonDeserializationContext;
import com.google.gson.JsonDeserializer;
import com.google.gson.JsonElement;
import com.google.gson.JsonParseException;

import java.lang.reflect.Type;
import java.util.Date;

public class DateDeserializer implements JsonDeserializer<Date> {
	
	
	@Override
	public Date deserialize(JsonElement element, Type type, JsonDeserializationContext context) throws JsonParseException {
		
		int time = element.getAsJsonPrimitive().getAsInt();
		
		// Multiplying by a long keeps the product from overflowing int; 86400 seconds becomes
		// 86,400,000 ms.
		long millis = time * 1000L;
		
		return new Date( millis );
		
	}

}
