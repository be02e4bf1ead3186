/*
 * Declares an empty public class with no fields or methods.
 */
package com.ixravik.pub.setup8;

public class UnLockDialog {

}
