package com.minovik.wealthflow.banner.unitgroup.api;

/**
 * STAND-IN for an ad SDK's banner adapter type (the ad SDK is not available here).
 */
public class CustomBannerAdapter {
}
