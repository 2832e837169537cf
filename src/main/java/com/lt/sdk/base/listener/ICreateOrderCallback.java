/*
 * Result of creating a pay order: the order's PayParams, or a failure message.
 */
package com.lt.sdk.base.listener;

import com.lt.sdk.base.model.PayParams;

public interface ICreateOrderCallback {

    void onSuccess(PayParams order);

    void onFail(String msg);
}
