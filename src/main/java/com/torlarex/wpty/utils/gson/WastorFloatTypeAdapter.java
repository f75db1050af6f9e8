/*
 * Gson adapter that reads a JSON value as a float from either a number or a quoted string. JSON
 * null becomes 0. Text is handled by StringFormatter.parseFloat, which is tried again on the same
 * value after any exception.
 */
package com.torlarex.wpty.utils.gson;

import com.google.gson.TypeAdapter;
import com.google.gson.stream.JsonReader;
import com.google.gson.stream.JsonToken;
import com.google.gson.stream.JsonWriter;

import java.io.IOException;

import unnamed.StringFormatter;

public class WastorFloatTypeAdapter extends TypeAdapter<Number> {

    @Override
    public Number read(JsonReader in) throws IOException {
        if (in.peek() == JsonToken.NULL) {
            in.nextNull();
            // This autoboxes to Integer 0, not Float 0.0f.
            return 0;
        }

        try {
            JsonToken token = in.peek();

            if (null != token) {
                switch (token) {
                    case NUMBER:
                        double doubleValue = in.nextDouble();
                        // The value is read at double precision and then narrowed to float, so
                        // 16777217 comes back as 16777216.
                        return (float) doubleValue;

                    case STRING:
                    case NAME:
                    default:
                        // String tokens such as "1.5" are read as text and parsed by
                        // StringFormatter.
                        return StringFormatter.parseFloat(in.nextString());
                }
            } else {
                return StringFormatter.parseFloat(in.nextString());
            }
        } catch (Exception e) {
            e.printStackTrace();
            // After any exception the stack trace is printed and the value is re-read as text. If
            // that fails too, the exception escapes.
            return StringFormatter.parseFloat(in.nextString());
        }
    }

    @Override
    public void write(JsonWriter writer, Number number) throws IOException {
        // Writes the number as given; null becomes JSON null.
        writer.value(number);
    }
}
