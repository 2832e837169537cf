/*
 * Public slots for one IStat plugin and a shared holder instance.
 */
package com.lt.sdk.basic.plugs.stat;

public class StatPluginHolder {
    public IStat plug;
    public static StatPluginHolder instance;
}
