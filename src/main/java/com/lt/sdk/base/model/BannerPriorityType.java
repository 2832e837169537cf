/*
 * Which banner format AdControl moves to the front; SYSTEM leaves the order unchanged.
 */
package com.lt.sdk.base.model;

public enum BannerPriorityType {
    SYSTEM, TEMPLATE, NATIVE
}
