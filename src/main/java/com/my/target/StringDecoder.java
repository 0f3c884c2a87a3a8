package com.my.target;

import android.util.Base64;

import java.nio.charset.StandardCharsets;

/**
 * Undoes the transport encoding of a banner's html: a source that starts with "base64:" is Base64
 * of UTF-8 text; any other source is plain text and comes back as it is, as does Base64 that does
 * not decode.
 */
public class StringDecoder {
    private static final String BASE64_PREFIX = "base64:";

    public static String decode(String source) {
        if (source == null || !source.startsWith(BASE64_PREFIX)) {
            return source;
        }
        try {
            // Only the text after the prefix is decoded. Malformed Base64 makes Base64.decode
            // throw IllegalArgumentException, and then the whole source comes back with its
            // prefix. A null source comes back as null.
            byte[] bytes = Base64.decode(source.substring(BASE64_PREFIX.length()), Base64.DEFAULT);
            return new String(bytes, StandardCharsets.UTF_8);
        } catch (IllegalArgumentException e) {
            return source;
        }
    }
}
