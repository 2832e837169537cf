/*
 * Load progress of an ad: not loaded, loading, or loaded.
 */
package com.lt.sdk.base.model;

public enum AdLoadState {
    UNLOAD, LOADING, LOADED
}
