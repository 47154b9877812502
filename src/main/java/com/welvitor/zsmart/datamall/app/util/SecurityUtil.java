package com.welvitor.zsmart.datamall.app.util;

import android.util.Base64;

import java.nio.charset.Charset;

import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;

/**
 * Password encryption shared with the server: DES/ECB/PKCS5Padding with the 8-byte key
 * "DmSc2017", text as UTF-8, cipher text as Base64 without line breaks.
 */
public class SecurityUtil {

    private static final String TRANSFORMATION = "DES/ECB/PKCS5Padding";
    /**
     * The key text is 8 ASCII characters, so 8 bytes, the key length DES needs.
     */
    private static final byte[] KEY = "DmSc2017".getBytes(Charset.forName("US-ASCII"));
    private static final Charset UTF_8 = Charset.forName("UTF-8");

    /**
     * The Base64 cipher text of the text; "" for null or when encryption fails.
     */
    public static String dESEncrypt(String plain) {
        if (plain == null) {
            return "";
        }
        try {
            Cipher cipher = Cipher.getInstance(TRANSFORMATION);
            cipher.init(Cipher.ENCRYPT_MODE, new SecretKeySpec(KEY, "DES"));
            // PKCS5 pads up to the next full 8-byte block: 5 UTF-8 bytes give 8 cipher bytes (12
            // Base64 characters), and 8 bytes give 16 (24 characters).
            byte[] encrypted = cipher.doFinal(plain.getBytes(UTF_8));
            return Base64.encodeToString(encrypted, Base64.NO_WRAP);
        } catch (Exception e) {
            // A failure gives "", the same as null input, so callers cannot tell the two apart.
            return "";
        }
    }

    /**
     * The text dESEncrypt encrypted; "" for null, empty or anything that does not decrypt.
     */
    public static String dESDecrypt(String cipherText) {
        if (StringUtil.isEmpty(cipherText)) {
            return "";
        }
        try {
            Cipher cipher = Cipher.getInstance(TRANSFORMATION);
            cipher.init(Cipher.DECRYPT_MODE, new SecretKeySpec(KEY, "DES"));
            byte[] decrypted = cipher.doFinal(Base64.decode(cipherText, Base64.NO_WRAP));
            return new String(decrypted, UTF_8);
        } catch (Exception e) {
            // Base64.decode throws IllegalArgumentException on bad input, the cipher
            // GeneralSecurityException on a wrong length or padding.
            return "";
        }
    }
}
