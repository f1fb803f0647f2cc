/*
 * Hashes the UTF-8 bytes of text and writes each digest byte as two lower-case hex digits, giving
 * 32 characters.
 */
package com.lantebex.education.teacher.utils;

import java.security.MessageDigest;

/**
 * Lower-case hex md5 of a UTF-8 string.
 */
public class MD5 {
    public static String md5(String text) {
        try {
            byte[] digest = MessageDigest.getInstance("MD5").digest(text.getBytes("UTF-8"));
            StringBuilder hex = new StringBuilder();
            for (byte b : digest) {
                // Masking maps the signed byte to 0–255, so -1 prints as "ff".
                hex.append(String.format("%02x", b & 0xff));
            }
            return hex.toString();
        } catch (Exception e) {
            // Any failure, including a null text, surfaces as IllegalStateException.
            throw new IllegalStateException(e);
        }
    }
}
