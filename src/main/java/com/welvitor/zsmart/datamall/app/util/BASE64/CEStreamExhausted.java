package com.welvitor.zsmart.datamall.app.util.BASE64;

import java.io.IOException;

/**
 * Exception indicating the failed expectation of finding more encoded bytes in
 * the stream during decoding.
 */

public class CEStreamExhausted extends IOException {
}
