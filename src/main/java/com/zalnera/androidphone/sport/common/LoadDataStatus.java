/*
 * Declares only Status, an annotation type with no members.
 */
package com.zalnera.androidphone.sport.common;

public class LoadDataStatus {
    public static @interface Status{}
}
