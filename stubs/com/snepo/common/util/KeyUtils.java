/*
 * Stand-in for com.snepo.common's key helper, a library that no registry serves: toKey turns a
 * title into the stored key that HashUtils.hash gives.
 */
package com.snepo.common.util;

public final class KeyUtils {
    private KeyUtils() {
    }

    public static String toKey(String title) {
        return HashUtils.hash(title);
    }
}
