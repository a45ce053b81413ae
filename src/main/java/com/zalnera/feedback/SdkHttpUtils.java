/*
 * Declares no members, so it adds no behaviour of its own.
 */
package com.zalnera.feedback;

public class SdkHttpUtils {
}
