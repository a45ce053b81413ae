package com.zalnera.android.util;

/**
 * Checks of the arguments a caller hands in.
 */
public class PreConditions {

    /** The reference, or a NullPointerException when it is null. */
    public static <T> T checkNotNull(T reference) {
        if (reference == null) {
            throw new NullPointerException();
        }
        // The reference is returned so the check fits inline, for example inside an assignment.
        return reference;
    }
}
