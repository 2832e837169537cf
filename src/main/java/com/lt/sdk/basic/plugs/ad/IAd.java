/*
 * Plugin contract for showing banners, interstitials and videos with hide callbacks, plus
 * method-support queries by name.
 */
package com.lt.sdk.basic.plugs.ad;

import com.lt.sdk.basic.listener.ad.IAdHideCallback;
import com.lt.sdk.basic.plugs.IPlugin;

public interface IAd extends IPlugin {
    void showBanner();

    void hideBanner();

    void showInters(IAdHideCallback callback);

    void showVideo(IAdHideCallback callback);

    boolean isSupportMethod(String methodName);
}
