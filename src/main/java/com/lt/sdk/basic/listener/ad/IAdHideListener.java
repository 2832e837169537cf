/*
 * Callback the SDK calls when an ad of a given instance type is hidden.
 */
package com.lt.sdk.basic.listener.ad;

import com.lt.sdk.basic.model.ad.AdInstTypeEnum;
import com.lt.sdk.basic.model.ad.AdParamsEntity;

public interface IAdHideListener {

    void onHide(AdInstTypeEnum instType, AdParamsEntity params);
}
