/*
 * Ad plugin contract on top of the lifecycle hooks: init with the activity, a by-name support
 * check, show calls for five ad kinds, hide calls for three, and boolean flag getters for all but
 * banner.
 */
package com.lt.sdk.base.plugin.ad;

import android.app.Activity;

import com.lt.sdk.base.plugin.IPlugin;

public interface IAd extends IPlugin {

    void init(Activity activity);

    boolean isSupportMethod(String methodName);

    void showBanner(int position);

    void hideBanner();

    boolean getIntersFlag();

    void showInters();

    boolean getVideoFlag();

    void showVideo();

    boolean getNativeBigFlag();

    void showNativeBig();

    void hideNativeBig();

    boolean getFloatIconFlag();

    void showFloatIcon(double ratioX, double ratioY);

    void hideFloatIcon();
}
