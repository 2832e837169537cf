/*
 * Distribution channels the SDK can be built for; only APK here.
 */
package com.lt.sdk.basic.model.channel;

public enum ChannelEnum {
    APK
}
