/*
 * A Gson adapter that writes and reads Date values as "yyyy-MM-dd HH:mm:ss Z" text. Gson's
 * serialize and deserialize calls simply pass through to toJsonElement and fromJsonDate, which
 * share the single formatter.
 */
package us.mitatia.common;

import com.google.gson.JsonDeserializationContext;
import com.google.gson.JsonDeserializer;
import com.google.gson.JsonElement;
import com.google.gson.JsonParseException;
import com.google.gson.JsonPrimitive;
import com.google.gson.JsonSerializationContext;
import com.google.gson.JsonSerializer;

import java.lang.reflect.Type;
import java.text.DateFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.TimeZone;

public class DateTypeAdapter implements JsonDeserializer<Date>, JsonSerializer<Date> {

    private final DateFormat dateFormat =
            new SimpleDateFormat("yyyy-MM-dd HH:mm:ss Z");

    public DateTypeAdapter() {
        // Written dates are always in UTC, so the offset field comes out as +0000; on parsing, the
        // offset in the text sets the instant, so other offsets are still read correctly.
        dateFormat.setTimeZone(TimeZone.getTimeZone("UTC"));
    }

    public JsonElement toJsonElement(final Date date, final Type type,
                                     JsonSerializationContext jsonSerializationContext) {
        return new JsonPrimitive(dateFormat.format(date));
    }

    public Date fromJsonDate(final JsonElement json, final Type type,
                             JsonDeserializationContext jsonDeserializationContext) {
        try {
            // Text that doesn't match the pattern reaches Gson as a JsonParseException that wraps
            // the ParseException.
            return dateFormat.parse(json.getAsString());
        } catch (ParseException e) {
            throw new JsonParseException(e);
        }
    }

    @Override
    public Date deserialize(JsonElement json, Type typeOfT,
                            JsonDeserializationContext context) throws JsonParseException {
        return fromJsonDate(json, typeOfT, context);
    }

    @Override
    public JsonElement serialize(Date src, Type typeOfSrc,
                                 JsonSerializationContext context) {
        return toJsonElement(src, typeOfSrc, context);
    }
}
