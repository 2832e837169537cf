/*
 * Public slots for one IUmg plugin and a shared holder instance.
 */
package com.lt.sdk.basic.plugs.umg;

public class UmgPluginHolder {
    public IUmg plug;
    public static UmgPluginHolder instance;
}
