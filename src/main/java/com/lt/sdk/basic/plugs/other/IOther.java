/*
 * Plugin capability for visitor login, off by default with an empty action.
 */
package com.lt.sdk.basic.plugs.other;

import com.lt.sdk.basic.plugs.IPlugin;

public interface IOther extends IPlugin {

    default boolean isSupportVisitorLogin() {
        return false;
    }

    default void visitorLogin() {
    }
}
