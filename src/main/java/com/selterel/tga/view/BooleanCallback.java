/*
 * Callback that receives a boolean and returns a boolean result.
 */
package com.selterel.tga.view;

public interface BooleanCallback {

    boolean accept(boolean bool);
}
