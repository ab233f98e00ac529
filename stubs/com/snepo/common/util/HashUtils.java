/*
 * Stand-in for com.snepo.common's hashing helper, a library that no registry serves: hash gives
 * the lowercase hex MD5 of the string's UTF-8 bytes, so one title always gives the same key of 32
 * characters, with no space and no regex metacharacter in it.
 */
package com.snepo.common.util;

import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

public final class HashUtils {
    private HashUtils() {
    }

    public static String hash(String value) {
        try {
            StringBuilder key = new StringBuilder();
            for (byte b : MessageDigest.getInstance("MD5").digest(value.getBytes(StandardCharsets.UTF_8))) {
                key.append(String.format("%02x", b & 0xff));
            }
            return key.toString();
        } catch (NoSuchAlgorithmException e) {
            throw new IllegalStateException(e);
        }
    }
}
