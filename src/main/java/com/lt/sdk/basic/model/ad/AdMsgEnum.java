/*
 * Ad message constants; each one carries its text, read through getValue.
 */
package com.lt.sdk.basic.model.ad;

public enum AdMsgEnum {
    UN_LOAD("ad not loaded");

    private final String value;

    AdMsgEnum(String value) {
        this.value = value;
    }

    public String getValue() {
        return value;
    }
}
