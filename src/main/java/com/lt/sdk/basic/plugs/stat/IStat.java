/*
 * Stat plugin contract with a single report of ad type and action.
 */
package com.lt.sdk.basic.plugs.stat;

import com.lt.sdk.basic.plugs.IPlugin;

public interface IStat extends IPlugin {

    void report(String adType, String action);
}
