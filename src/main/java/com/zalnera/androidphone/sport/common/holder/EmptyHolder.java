/*
 * Declares a class with no fields, constructors or methods.
 */
package com.zalnera.androidphone.sport.common.holder;

public class EmptyHolder {
}
