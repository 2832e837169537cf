/*
 * Keeps one lazily created shared flag and integer value, which start as false and 0.
 */
package com.lt.sdk.basic.control.ctrl;

public class FlagCtrl {

    public static FlagCtrl instance = null;

    public static FlagCtrl getInstance(){
        if(instance == null){
            instance = new FlagCtrl();
        }
        return instance;
    }

    public boolean enabled = false;
    public int value = 0;

}
