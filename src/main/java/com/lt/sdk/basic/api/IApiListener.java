/*
 * Generic callback with either typed data on success or a message string on error.
 */
package com.lt.sdk.basic.api;

public interface IApiListener<T> {

    void onSuccess(T data);

    void onError(String error);
}
