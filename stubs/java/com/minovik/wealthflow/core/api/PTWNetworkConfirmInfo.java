package com.minovik.wealthflow.core.api;

/**
 * STAND-IN for an ad SDK's download-confirm info type (the ad SDK is not available here).
 */
public class PTWNetworkConfirmInfo {
}
