// Stand-in for an in-house crypto library (not served): Triple-DES in CBC mode with PKCS#5
// padding, under a key and IV of this stand-in's own. The stand-in news server uses the same
// class for the other side of the exchange.
package com.foresight.commonlib.c;

import java.security.GeneralSecurityException;

import javax.crypto.Cipher;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.SecretKeySpec;

public class SecretUtils {
    private static final String TRANSFORMATION = "DESede/CBC/PKCS5Padding";

    /** 24-byte Triple-DES key. */
    public static final byte[] DES_KEY = {
            (byte) 0x85, (byte) 0x99, (byte) 0x8b, (byte) 0x84, (byte) 0xbf, (byte) 0xa1, (byte) 0xa6, (byte) 0x34,
            (byte) 0xc9, (byte) 0xd3, (byte) 0x04, (byte) 0xd5, (byte) 0x5a, (byte) 0x10, (byte) 0xd1, (byte) 0x4d,
            (byte) 0x76, (byte) 0x7e, (byte) 0x94, (byte) 0x8c, (byte) 0xdb, (byte) 0x0e, (byte) 0x50, (byte) 0x9a
    };
    /** 8-byte CBC initialisation vector. */
    public static final byte[] DES_IV = {
            (byte) 0xa1, (byte) 0x0c, (byte) 0xff, (byte) 0xe5, (byte) 0x9a, (byte) 0xeb, (byte) 0x97, (byte) 0x76
    };

    /**
     * Raw cipher bytes of data. A key or IV of the wrong size is a programming error and throws
     * IllegalArgumentException.
     */
    public static byte[] des3EncodeCBC(byte[] key, byte[] iv, byte[] data) {
        try {
            return cipher(Cipher.ENCRYPT_MODE, key, iv).doFinal(data);
        } catch (GeneralSecurityException e) {
            throw new IllegalArgumentException("Triple-DES encryption failed", e);
        }
    }

    /**
     * Plain bytes of the cipher bytes in data, or null when they do not decrypt (wrong length,
     * bad padding, wrong key). Padded cipher text holds at least one block, so empty data fails
     * too, whichever provider is installed.
     */
    public static byte[] des3DecodeCBC(byte[] key, byte[] iv, byte[] data) {
        if (data.length == 0) {
            return null;
        }
        try {
            return cipher(Cipher.DECRYPT_MODE, key, iv).doFinal(data);
        } catch (GeneralSecurityException | IllegalArgumentException e) {
            return null;
        }
    }

    private static Cipher cipher(int mode, byte[] key, byte[] iv) throws GeneralSecurityException {
        Cipher cipher = Cipher.getInstance(TRANSFORMATION);
        cipher.init(mode, new SecretKeySpec(key, "DESede"), new IvParameterSpec(iv));
        return cipher;
    }
}
