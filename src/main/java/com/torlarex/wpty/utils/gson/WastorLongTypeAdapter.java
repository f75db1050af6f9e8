/*
 * Gson adapter that reads a JSON value as a long from either a number or a string, mapping JSON
 * null to 0. Non-integral or quoted input is parsed as text by StringFormatter.parseLong.
 */
package com.torlarex.wpty.utils.gson;

import com.google.gson.TypeAdapter;
import com.google.gson.stream.JsonReader;
import com.google.gson.stream.JsonToken;
import com.google.gson.stream.JsonWriter;

import java.io.IOException;

import unnamed.StringFormatter;

public class WastorLongTypeAdapter extends TypeAdapter<Number> {

    @Override
    public Number read(JsonReader in) throws IOException {
        if (in.peek() == JsonToken.NULL) {
            in.nextNull();
            // Autoboxes to Integer 0, not Long 0L.
            return 0;
        }

        try {
            JsonToken token = in.peek();

            if (null != token) {
                switch (token) {
                    case NUMBER:
                        // nextLong rejects a non-integral number such as 3.5 with
                        // NumberFormatException, which is handled by the catch.
                        return in.nextLong();

                    case STRING:
                    case NAME:
                    default:
                        return StringFormatter.parseLong(in.nextString());
                }
            } else {
                return StringFormatter.parseLong(in.nextString());
            }
        } catch (Exception e) {
            e.printStackTrace();
            // The rejected number stays buffered in the reader, so its text is read again here.
            return StringFormatter.parseLong(in.nextString());
        }
    }

    @Override
    public void write(JsonWriter writer, Number number) throws IOException {
        // Writes the value as is; null becomes JSON null.
        writer.value(number);
    }
}
