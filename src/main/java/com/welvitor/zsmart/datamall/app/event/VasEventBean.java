/*
 * Declares no fields or methods, so an instance carries nothing but its type.
 */
package com.welvitor.zsmart.datamall.app.event;

public class VasEventBean {
}
