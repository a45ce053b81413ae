/*
 * An ExpandableListView with no group indicator and a transparent cache colour hint. Taps on group
 * rows are reported as handled before the default click handling, where groups get toggled, so
 * only child rows click through.
 */
package com.zalnera.androidphone.layout;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ExpandableListView;

public class OpenedListView extends ExpandableListView {

    public OpenedListView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setupList();
    }

    private void setupList() {
        setGroupIndicator(null);
        setCacheColorHint(Color.TRANSPARENT);
    }

    @Override
    public boolean performItemClick(View view, int position, long id) {
        // The packed position's type tells group rows from child rows.
        long pos = getExpandableListPosition(position);
        int type = getPackedPositionType(pos);
        if (type == PACKED_POSITION_TYPE_GROUP)
            return true;
        else
            return super.performItemClick(view, position, id);
    }

}
