package com.lt.sdk.basic.model.ad;

/** The ad plug a build uses, named in the developer config. */
public enum AdPlugEnum {
    NONE, T_MI_222
}
