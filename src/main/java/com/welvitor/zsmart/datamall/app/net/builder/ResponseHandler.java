/*
 * Declares ResponseHandler with no fields or methods, so it handles nothing.
 */
package com.welvitor.zsmart.datamall.app.net.builder;

public class ResponseHandler {

}
