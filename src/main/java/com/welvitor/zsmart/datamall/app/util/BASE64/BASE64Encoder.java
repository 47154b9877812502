package com.welvitor.zsmart.datamall.app.util.BASE64;

import android.util.Base64;

/**
 * Standard Base64 (RFC 4648 alphabet, "=" padding) on one line, with no line breaks.
 */
public class BASE64Encoder {

    /**
     * For example, the bytes {1, 2, 3} give "AQID".
     */
    public String encode(byte[] data) {
        return Base64.encodeToString(data, Base64.NO_WRAP);
    }
}
