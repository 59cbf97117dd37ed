/*
 * Hashes strings to lowercase hex with MessageDigest, choosing MD5, SHA-1 or SHA-256 through
 * HashMethod.
 */
package com.veldatro.recova.utils;

import java.io.UnsupportedEncodingException;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

public class StringHelper {

    public static class HashHandler {

        public enum HashMethod {
            md5("MD5"), sha1("SHA-1"), sha256("SHA-256");

            /**
             * Algorithm name passed to MessageDigest.getInstance.
             */
            private final String algorithm;

            HashMethod(String algorithm) {
                this.algorithm = algorithm;
            }
        }

        /**
         * md5 摘要（小写十六进制），用作按网址缓存的本地文件名，下载和播放两边都用它找到同一个文件
         */
        public static String getHashValue(String s) {
            return getHashValue(s, HashMethod.md5);
        }

        /**
         * 字符串 UTF-8 字节的摘要，小写十六进制
         */
        public static String getHashValue(String s, HashMethod method) {
            try {
                MessageDigest digest = MessageDigest.getInstance(method.algorithm);
                byte[] bytes = digest.digest(s.getBytes("UTF-8"));
                StringBuilder sb = new StringBuilder(bytes.length * 2);
                for (byte b : bytes) {
                    // Masking with 0xf drops the sign bits a negative byte carries after the
                    // shift: byte -1 (0xff) gives 'f' then 'f', so every byte yields exactly two
                    // digits, 32 in all for MD5, 40 for SHA-1 and 64 for SHA-256.
                    sb.append(Character.forDigit((b >> 4) & 0xf, 16));
                    sb.append(Character.forDigit(b & 0xf, 16));
                }
                return sb.toString();
            } catch (NoSuchAlgorithmException | UnsupportedEncodingException e) {
                // These algorithms and UTF-8 are required on every Java platform, so a failure is
                // rethrown unchecked.
                throw new IllegalStateException(e);
            }
        }
    }
}
