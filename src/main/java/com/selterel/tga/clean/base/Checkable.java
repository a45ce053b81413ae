package com.selterel.tga.clean.base;

/**
 * Something that is either checked or not; while the activity's back interceptor is checked, the
 * back press is swallowed.
 */
public interface Checkable {
    boolean isChecked();
}
