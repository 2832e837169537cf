/*
 * Gives other code a public static slot holding one CtrlInstanceHolderA.
 */
package com.lt.sdk.basic.control.ctrl;

public class CtrlInstanceHolderA {

    public static CtrlInstanceHolderA instance;

}
