/*
 * Holds one enabled flag that is only read here; nothing shown sets it, so it keeps the default
 * false.
 */
package com.selterel.tga.clean.view.share;

public class ShareToggle
{
    private boolean enabled;

    public boolean isEnabled()
    {
        return enabled;
    }
}
