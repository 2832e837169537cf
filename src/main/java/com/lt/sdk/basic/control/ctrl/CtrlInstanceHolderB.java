/*
 * Gives other code a public static slot holding one CtrlInstanceHolderB.
 */
package com.lt.sdk.basic.control.ctrl;

public class CtrlInstanceHolderB {

    public static CtrlInstanceHolderB instance;

}
