/*
 * Hashes the UTF-8 bytes of a string with MessageDigest and renders the 16-byte digest as 32
 * lowercase hex characters.
 */
package com.lorvatia.library.utils;

import java.nio.charset.Charset;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

/**
 * MD5 摘要
 */
public class MD5 {

    /**
     * 文本（UTF-8）的 MD5，32 位小写十六进制
     */
    public static String Str2MD5(String str) {
        try {
            byte[] digest = MessageDigest.getInstance("MD5").digest(str.getBytes(Charset.forName("UTF-8")));
            StringBuilder builder = new StringBuilder();
            for (byte b : digest) {
                // Masking keeps negative bytes positive and %02x pads to two digits, so byte -1
                // becomes "ff" and 10 becomes "0a".
                builder.append(String.format("%02x", b & 0xff));
            }
            return builder.toString();
        } catch (NoSuchAlgorithmException e) {
            throw new IllegalStateException(e);
        }
    }
}
