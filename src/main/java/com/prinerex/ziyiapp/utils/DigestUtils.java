/*
 * Turns a string into the lowercase hex MD5 of its UTF-8 bytes, as used for request signatures.
 */
package com.prinerex.ziyiapp.utils;

import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

/**
 * 请求签名的摘要（MD5，十六进制小写）
 */
public class DigestUtils {
    public static String digest(String text) {
        try {
            byte[] bytes = MessageDigest.getInstance("MD5").digest(text.getBytes("UTF-8"));
            StringBuilder sb = new StringBuilder();
            for (byte b : bytes) {
                // The mask makes each byte unsigned, so -1 gives "ff" and 10 gives "0a". The
                // result is always 32 characters.
                sb.append(String.format("%02x", b & 0xff));
            }
            return sb.toString();
        } catch (NoSuchAlgorithmException | java.io.UnsupportedEncodingException e) {
            throw new IllegalStateException(e);
        }
    }
}
