/*
 * Called when the game should exit; it takes no arguments and returns nothing.
 */
package com.lt.sdk.base.listener;

public interface IExitListener {

    void onGameExit();
}
