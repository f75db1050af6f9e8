/*
 * Gson adapter that reads a JSON value as an int from either a number or a string. JSON null
 * becomes 0. Numbers that are not exact ints fall through to a text parse by
 * StringFormatter.parseInt.
 */
package com.torlarex.wpty.utils.gson;

import com.google.gson.TypeAdapter;
import com.google.gson.stream.JsonReader;
import com.google.gson.stream.JsonToken;
import com.google.gson.stream.JsonWriter;

import java.io.IOException;

import unnamed.StringFormatter;

public class WastorIntTypeAdapter extends TypeAdapter<Number> {

    @Override
    public Number read(JsonReader in) throws IOException {
        if (in.peek() == JsonToken.NULL) {
            in.nextNull();
            return 0;
        }

        try {
            JsonToken token = in.peek();
            int integerValue;

            if (null != token) {
                switch (token) {
                    case NUMBER:
                        // nextInt accepts only an exact int. A value such as 3.5 or 3000000000
                        // throws NumberFormatException and goes to the catch.
                        integerValue = in.nextInt();
                        return integerValue;

                    case STRING:
                    case NAME:
                    default:
                        // Quoted values such as "42" are parsed as text here.
                        return StringFormatter.parseInt(in.nextString());
                }
            } else {
                return StringFormatter.parseInt(in.nextString());
            }
        } catch (Exception e) {
            e.printStackTrace();
            // Gson leaves the rejected number buffered, so nextString returns its text, for
            // example "3.5", for StringFormatter.parseInt.
            return StringFormatter.parseInt(in.nextString());
        }
    }

    @Override
    public void write(JsonWriter writer, Number number) throws IOException {
        // Writes the number unchanged; null is written as JSON null.
        writer.value(number);
    }
}
