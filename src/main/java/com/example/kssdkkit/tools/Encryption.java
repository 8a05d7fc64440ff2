package com.example.kssdkkit.tools;

import android.util.Base64;

import com.example.kssdkkit.log.FloggerPlus;

import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;

/**
 * AES over the UTF-8 bytes of the key string (16 or 32 characters), written as URL-safe Base64
 * without padding, so the text can stand in a URL query as it is.
 */
public class Encryption {

    private static final int FLAGS = Base64.URL_SAFE | Base64.NO_WRAP | Base64.NO_PADDING;

    public static String encrypt(String text, String key) {
        try {
            byte[] out = cipher(Cipher.ENCRYPT_MODE, key).doFinal(text.getBytes("UTF-8"));
            return Base64.encodeToString(out, FLAGS);
        } catch (Exception e) {
            FloggerPlus.e(e);
            return "";
        }
    }

    /**
     * Returns "" when the text or the key is wrong.
     */
    public static String decrypt(String text, String key) {
        try {
            byte[] out = cipher(Cipher.DECRYPT_MODE, key).doFinal(Base64.decode(text, FLAGS));
            return new String(out, "UTF-8");
        } catch (Exception e) {
            FloggerPlus.e(e);
            return "";
        }
    }

    private static Cipher cipher(int mode, String key) throws Exception {
        Cipher cipher = Cipher.getInstance("AES/ECB/PKCS5Padding");
        cipher.init(mode, new SecretKeySpec(key.getBytes("UTF-8"), "AES"));
        return cipher;
    }
}
