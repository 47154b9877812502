package com.welvitor.zsmart.datamall.app.util.BASE64;

import java.io.IOException;

/**
 * Exception thrown when encountering an invalid encoding format.
 */

public class CEFormatException extends IOException {

        /**
         * Constructs a CEFormatException with the specified detail message. A
         * detail message is a String that describes this particular exception.
         */
        public CEFormatException(String s) {
                // The message is handed unchanged to IOException, so callers catching IOException
                // get the same text from getMessage().
                super(s);
        }
}
