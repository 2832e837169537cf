/*
 * Lazily creates one shared instance that holds the active IAd plugin reference.
 */
package com.lt.sdk.basic.plugs.ad;

public class AdManager2 {
    public static AdManager2 instance;
    public IAd adPlugin;

    public static AdManager2 getInstance() {
        if (instance == null) {
            instance = new AdManager2();
        }
        return instance;
    }
}
