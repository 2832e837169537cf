/*
 * Callback the SDK calls with each ad event action and that event's params.
 */
package com.lt.sdk.basic.listener.ad;

import com.lt.sdk.basic.model.ad.AdEventActionEnum;
import com.lt.sdk.basic.model.ad.AdEventParamsEntity;

public interface IAdEventListener {

    void onEvent(AdEventActionEnum action, AdEventParamsEntity params);
}
