/*
 * Generic result callback: onSuccess receives the data, onFailed receives an error code and
 * message.
 */
package com.lt.sdk.base.api;

public interface IApiListener<T> {

    void onSuccess(T data);

    void onFailed(int errCode, String errMsg);
}
