/*
 * Lower-case hex MD5 of a string's UTF-8 bytes; the login test expects "secret" to give
 * 5ebe2294ecd0e0f08eab7690d2a6ee69.
 */
package com.bralazo.oo.sdk.utils;

import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

public class MD5 {
    public static String getMD5String(String str) {
        try {
            byte[] digest = MessageDigest.getInstance("MD5").digest(str.getBytes(StandardCharsets.UTF_8));
            StringBuilder builder = new StringBuilder();
            for (byte b : digest) {
                // Masking with 0xff avoids sign extension and %02x keeps leading zeros, so each
                // byte gives two characters, 32 in all.
                builder.append(String.format("%02x", b & 0xff));
            }
            return builder.toString();
        } catch (NoSuchAlgorithmException e) {
            throw new IllegalStateException(e);
        }
    }
}
