package com.lt.sdk.base.model;

/**
 * Role data the game submits; handed on to the channel as it is.
 */
public class UserExtraData {
}
