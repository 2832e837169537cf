/*
 * Load states of an ad: unloaded, loading, and loaded.
 */
package com.lt.sdk.basic.model.ad;

public enum AdLoadStateEnum {
    UNLOAD, LOADING, LOADED
}
