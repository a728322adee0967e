package com.dalvetra.commonlibrary.utils;

import java.nio.charset.StandardCharsets;
import java.util.Base64;

import javax.crypto.Cipher;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.SecretKeySpec;

/**
 * AES (CBC, PKCS5 padding) with the key shared with the SSV reward server, Base64 text out. The
 * reward requests carry their custom data ("adNum^nick^time") in this form.
 */
public class AESCipher {
    /**
     * AES-128 takes exactly 16 bytes for both the key and the IV. Changing either one stops the
     * SSV server from reading the data.
     */
    private static final byte[] KEY = "SsvSharedKey16By".getBytes(StandardCharsets.UTF_8);
    private static final byte[] IV = "SsvSharedIv16Byt".getBytes(StandardCharsets.UTF_8);

    /**
     * A new Cipher is made for every call because a Cipher instance keeps state between calls.
     */
    private static Cipher Init(int mode) throws Exception {
        Cipher cipher = Cipher.getInstance("AES/CBC/PKCS5Padding");
        cipher.init(mode, new SecretKeySpec(KEY, "AES"), new IvParameterSpec(IV));
        return cipher;
    }

    /** Returns "" when the text cannot be encrypted. */
    public static String Encode(String text) {
        try {
            // A null text also throws inside the try and gives "".
            return Base64.getEncoder().encodeToString(Init(Cipher.ENCRYPT_MODE).doFinal(text.getBytes(StandardCharsets.UTF_8)));
        } catch (Exception e) {
            CUtils.LOGE("AESCipher", "Encode: " + e);
            return "";
        }
    }

    /** The reverse of Encode, as the SSV server reads it; "" for text that is not Encode's. */
    public static String Decode(String text) {
        try {
            // Bad Base64, a wrong length or bad padding all end here as "".
            return new String(Init(Cipher.DECRYPT_MODE).doFinal(Base64.getDecoder().decode(text)), StandardCharsets.UTF_8);
        } catch (Exception e) {
            return "";
        }
    }
}
