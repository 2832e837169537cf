package com.lt.sdk.basic.activity.privacy;

/**
 * 同意回调
 */
public interface AgreeCallback {
    /**
     * 点击同意后执行
     */
    void onAgree();
}
