// Stand-in for an in-house crypto library (not served): its lenient Base64 decoder.
package com.foresight.commonlib.c;

import java.io.ByteArrayOutputStream;

public class Base64 {
    private static final String ALPHABET = "ABCDEFGHIJKLMNOPQRSTUVWXYZabcdefghijklmnopqrstuvwxyz0123456789+/";

    /**
     * Decodes standard Base64. Characters outside the alphabet (padding, line breaks, other noise)
     * are skipped, and bits of an incomplete last byte are dropped, so this never throws.
     */
    public static byte[] decodeFast(String s) {
        ByteArrayOutputStream out = new ByteArrayOutputStream(s.length() * 3 / 4);
        int bits = 0;
        int bitCount = 0;
        for (int i = 0; i < s.length(); i++) {
            int value = ALPHABET.indexOf(s.charAt(i));
            if (value < 0) {
                continue;
            }
            bits = (bits << 6) | value;
            bitCount += 6;
            if (bitCount >= 8) {
                bitCount -= 8;
                out.write(bits >> bitCount);
                bits &= (1 << bitCount) - 1;
            }
        }
        return out.toByteArray();
    }
}
