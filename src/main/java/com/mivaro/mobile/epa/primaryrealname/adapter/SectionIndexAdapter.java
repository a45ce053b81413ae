/*
 * Base adapter for lists that can map a letter to the position of its section.
 */
package com.mivaro.mobile.epa.primaryrealname.adapter;

import android.widget.BaseAdapter;

public abstract class SectionIndexAdapter extends BaseAdapter {

    public abstract boolean isSectionEnabled();

    public abstract int getPositionForSection(char l);

}
