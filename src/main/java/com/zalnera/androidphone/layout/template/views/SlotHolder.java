/*
 * Holds one ViewGroup container for a slot, with no behavior.
 */
package com.zalnera.androidphone.layout.template.views;

import android.view.ViewGroup;

public class SlotHolder {
    ViewGroup container;

}
