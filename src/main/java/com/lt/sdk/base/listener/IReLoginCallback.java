/*
 * Outcome of logging in again: success or failure, with no further detail.
 */
package com.lt.sdk.base.listener;

public interface IReLoginCallback {

    void onSuccess();

    void onFail();
}
