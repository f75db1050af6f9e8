/*
 * Gson adapter that reads a JSON value as a double, whether it arrives as a number or as text.
 * JSON null becomes 0. Text is parsed by StringFormatter.parseDouble, which is also tried once
 * more after any exception.
 */
package com.torlarex.wpty.utils.gson;

import com.google.gson.TypeAdapter;
import com.google.gson.stream.JsonReader;
import com.google.gson.stream.JsonToken;
import com.google.gson.stream.JsonWriter;

import java.io.IOException;

import unnamed.StringFormatter;

public class WastorDoubleTypeAdapter extends TypeAdapter<Number> {

    @Override
    public Number read(JsonReader in) throws IOException {
        if (in.peek() == JsonToken.NULL) {
            in.nextNull();
            // This autoboxes to Integer 0, not Double 0.0.
            return 0;
        }

        try {
            JsonToken token = in.peek();

            if (null != token) {
                switch (token) { 
                    case NUMBER:
                        return in.nextDouble();

                    case STRING:
                    case NAME:
                    default:
                        // Quoted values such as "2.5" reach this branch and are parsed as text by
                        // StringFormatter.
                        return StringFormatter.parseDouble(in.nextString());
                }
            } else {
                return StringFormatter.parseDouble(in.nextString());
            }
        } catch (Exception e) {
            e.printStackTrace();
            // The failure is printed and the current value is read again as text. If this read or
            // parse also throws, the exception propagates to the caller.
            return StringFormatter.parseDouble(in.nextString());
        }
    }

    @Override
    public void write(JsonWriter writer, Number number) throws IOException { 
        // The value is written unchanged, and a null is written as JSON null.
        writer.value(number);
    }
}
