/*
 * Umg plugin contract with a single report of ad type and action.
 */
package com.lt.sdk.basic.plugs.umg;

import com.lt.sdk.basic.plugs.IPlugin;

public interface IUmg extends IPlugin {

    void report(String adType, String action);
}
