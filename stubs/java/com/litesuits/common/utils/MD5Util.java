/*
 * Stand-in for LiteSuits common's MD5Util (shipped as a jar, not on the registry). Only the member the app calls: the
 * MD5 digest of a string's UTF-8 bytes.
 */
package com.litesuits.common.utils;

import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

public final class MD5Util {

    private MD5Util() {
    }

    public static byte[] md5(String text) {
        try {
            return MessageDigest.getInstance("MD5").digest(text.getBytes(StandardCharsets.UTF_8));
        } catch (NoSuchAlgorithmException e) {
            throw new IllegalStateException(e);
        }
    }
}
