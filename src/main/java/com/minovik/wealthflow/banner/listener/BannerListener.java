/*
 * Callback contract through which a banner ad adapter reports closing, show outcome, clicks,
 * deeplink results and download confirmation requests to its listener.
 */
package com.minovik.wealthflow.banner.listener;

import android.content.Context;

import com.minovik.wealthflow.banner.unitgroup.api.CustomBannerAdapter;
import com.minovik.wealthflow.core.api.PTWNetworkConfirmInfo;

public interface BannerListener {
    void onBannerClose(CustomBannerAdapter adapter);

    void onBannerShow(CustomBannerAdapter adapter, boolean succeed);

    void onBannerClicked(CustomBannerAdapter adapter);

    /**
     * success reports the deeplink outcome for the given adapter.
     */
    void onDeeplinkCallback(CustomBannerAdapter adapter, boolean success);

    void onDownloadConfirm(Context context, CustomBannerAdapter adapter, PTWNetworkConfirmInfo info);
}
