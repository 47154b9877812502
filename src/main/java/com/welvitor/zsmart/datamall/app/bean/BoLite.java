package com.welvitor.zsmart.datamall.app.bean;

import android.os.Parcel;
import android.os.Parcelable;

import com.welvitor.zsmart.datamall.app.util.DateUtil;

import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * A generic parcelable container holding a service name and a map of named values.
 */
public class BoLite implements Parcelable {

    private String serviceName;
    private Map<String, Object> valueMap = new HashMap<String, Object>();

    /**
     * Creates a default BOLite object.
     */
    public BoLite() {
    }

    /**
     * Restores a BOLite object from a parcel.
     *
     * @param source parcel holding the service name and the value map
     */
    public BoLite(Parcel source) {
        serviceName = source.readString();
        // The map is read with the app's class loader, so nested BoLite values load too.
        valueMap = source.readHashMap(BoLite.class.getClassLoader());
    }

    /**
     * Return the service name.
     *
     * @return service name
     */
    public String getServiceName() {
        return serviceName;
    }

    /**
     * Sets the serviceName.
     *
     * @param serviceName
     */
    public void setServiceName(String serviceName) {
        this.serviceName = serviceName;
    }

    /**
     * get ValueMap
     *
     * @return valueMap
     */
    public Map<String, Object> getValueMap() {
        return valueMap;
    }

    /**
     * Load values information from the specific map.
     *
     * @param valueMap
     */
    public void setValueMap(HashMap<String, Object> valueMap) {
        // Replaces the map itself rather than copying it, so later changes to the argument show
        // through.
        this.valueMap = valueMap;
    }

    /**
     * Set a property name as a string value
     *
     * @param name Name of the record
     * @param value Value of the record
     */
    public void set(String name, String value) {
        valueMap.put(name, value);
    }


    /**
     * Set a property name as a long value
     *
     * @param name  Name of the record
     * @param value  Value of the record
     */
    public void set(String name, long value) {
        // Stored boxed, so getLong returns the same Long.
        valueMap.put(name, Long.valueOf(value));
    }


    /**
     * Set a property name as a date value
     *
     * @param name  Name of the record
     * @param value  Value of the record
     */
    public void set(String name, Date value) {
        valueMap.put(name, value);
    }


    /**
     * Set a property name as a list value
     *
     * @param name  Name of the record
     * @param value  Value of the record
     */
    public void set(String name, List<?> value) {
        valueMap.put(name, value);
    }


    /**
     * Set a property name as a bolite value
     *
     * @param name  Name of the record
     * @param value  Value of the record
     */
    public void set(String name, BoLite value) {
        valueMap.put(name, value);
    }


    /**
     * Set a property name as a complex object
     *
     * @param name  Name of the record
     * @param value  Value of the record
     */
    public void set(String name, Object value) {
        valueMap.put(name, value);
    }


    /**
     * Delete the attribute from BoLite.
     *
     * @param attrName Name of the attribute
     */
    public void remove(String attrName) {
        valueMap.remove(attrName);
    }


    /**
     * @param name Name of the record
     * @return value
     */
    public String getString(String name) {
        Object value = valueMap.get(name);
        // Missing keys and stored nulls both give null.
        if (value == null) {
            return null;
        }

        if (value instanceof String) {
            return (String) value;
        } else if (value instanceof Date) {
            // Dates are formatted through DateUtil; any other type is shown through toString.
            return DateUtil.date2String((Date) value);
        }

        return value.toString();
    }

    /**
     * @param name Name of the record
     * @return value
     */
    public Long getLong(String name) {
        Object value = valueMap.get(name);
        if (value instanceof String) {
            // A string that is not a number throws NumberFormatException; a missing key returns
            // null.
            return Long.parseLong((String) value);
        }
        // Any value that is neither a String nor a Long throws ClassCastException.
        return (Long) value;
    }

    /**
     * @param name Name of the record
     * @return value
     */
    public Date getDate(String name) {
        // These typed getters cast directly, so a value of another type throws ClassCastException.
        return (Date) valueMap.get(name);
    }

    /**
     * @param name Name of the record
     * @return value
     */
    public List<?> getList(String name) {
        return (List<?>) valueMap.get(name);
    }

    /**
     * @param name Name of the record
     * @return value
     */
    public BoLite getBO(String name) {
        return (BoLite) valueMap.get(name);
    }

    /**
     * @param name Name of the record
     * @return value
     */
    public Object getObject(String name) {
        return valueMap.get(name);
    }

    @Override
    public String toString() {
        StringBuffer strBuf = new StringBuffer();
        strBuf.append("ServiceName = ");
        strBuf.append(serviceName);

        strBuf.append(", ");

        strBuf.append("ValueMap = ");
        strBuf.append(valueMap.toString());
        return strBuf.toString();
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(serviceName);
        dest.writeMap(valueMap);
    }

    public static final Parcelable.Creator<BoLite> CREATOR =
            new Parcelable.Creator<BoLite>() {

                @Override
                public BoLite[] newArray(int size) {
                    return new BoLite[size];
                }

                @Override
                public BoLite createFromParcel(Parcel source) {
                    return new BoLite(source);
                }
            };

    @Override
    public boolean equals(Object o) {
        boolean result = true;
        // A null or non-BoLite argument is not equal.
        if (!(o instanceof BoLite)) {
            return false;
        }
        BoLite boLite = (BoLite) o;
        Set<String> set = valueMap.keySet();
        // Both must hold the same keys, so equality is symmetric.
        if (!set.equals(boLite.getValueMap().keySet())) {
            return false;
        }
        for (String key : set) {
            // A null value stored here equals only a null value there.
            Object value = valueMap.get(key);
            if (value == null ? boLite.getValueMap().get(key) != null : !value.equals(boLite.getValueMap().get(key))) {
                result = false;
            }
        }
        return result;
    }

    @Override
    public int hashCode() {
        int result = 1;
        // The hash depends only on "offerId", so objects without it all hash to 1.
        if ( valueMap.get("offerId") != null ) {
            result = valueMap.get("offerId").toString().hashCode();
        }
        return result;
    }

}
