/**
 * Stand-in for the ad SDK's AESUtils: AES/ECB/PKCS5Padding of a UTF-8 string, Base64 (no wrap) out
 * (stubs/, not the real SDK). Setting: stub.encode.aesKey, 16, 24 or 32 characters (default "0123456789abcdef").
 * A null input gives "".
 */
package com.obraren.sceneadsdk.encode;

import android.util.Base64;

import java.nio.charset.StandardCharsets;

import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;

public class AESUtils {

    private AESUtils() {
    }

    public static String encrypt(String text) throws Exception {
        if (text == null) {
            return "";
        }
        String key = System.getProperty("stub.encode.aesKey", "0123456789abcdef");
        Cipher cipher = Cipher.getInstance("AES/ECB/PKCS5Padding");
        cipher.init(Cipher.ENCRYPT_MODE, new SecretKeySpec(key.getBytes(StandardCharsets.UTF_8), "AES"));
        byte[] out = cipher.doFinal(text.getBytes(StandardCharsets.UTF_8));
        return Base64.encodeToString(out, Base64.NO_WRAP);
    }
}
