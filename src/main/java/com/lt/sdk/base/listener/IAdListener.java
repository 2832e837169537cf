/*
 * Reports an ad event as a result code together with the ad's AdParams.
 */
package com.lt.sdk.base.listener;

import com.lt.sdk.base.model.AdParams;

public interface IAdListener {

    void onResult(int code, AdParams adParams);
}
