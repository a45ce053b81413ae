/*
 * Builds a service row in code and passes every step of a move to an ItemActionListener. A tap on
 * the action text calls onItemDeleteStart, slides the row right by its own width over 200 ms, and
 * then asks canRemoveItem. If the move is allowed, onItemRemoved and onItemDeleteEnd(false)
 * follow; if not, the row snaps back and onItemDeleteEnd(true) is called. bind must run before any
 * tap, since the move reads the bound item.
 */
package com.zalnera.androidphone.ui.usercenter.myservice.view;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.content.Context;
import android.graphics.Color;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.zalnera.androidphone.ui.usercenter.myservice.callback.ItemActionListener;
import com.zalnera.androidphone.ui.usercenter.myservice.model.ServiceItem;

/**
 * A service row: its name and a button that moves it to the other section ("-" for an added
 * service, "+" for one that can be added). The row slides out while it moves and slides back
 * when it can't.
 */
public class AddedItemView extends LinearLayout {

    private final TextView titleView;
    private final TextView actionView;
    private final ItemActionListener listener;
    private ServiceItem item;

    public AddedItemView(Context context, ItemActionListener listener) {
        super(context);
        this.listener = listener;
        setOrientation(HORIZONTAL);
        setGravity(Gravity.CENTER_VERTICAL);
        // 14 dp converted to pixels for this display; it pads all four sides and, times three,
        // sets the action view's width.
        int padding = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 14, getResources().getDisplayMetrics());
        setPadding(padding, padding, padding, padding);
        setBackgroundColor(Color.WHITE);
        titleView = new TextView(context);
        titleView.setTextColor(0xFF333333);
        titleView.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 15);
        // Width 0 with weight 1 gives the title all the space the fixed-width action view leaves.
        addView(titleView, new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1));
        actionView = new TextView(context);
        actionView.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 20);
        actionView.setGravity(Gravity.CENTER);
        addView(actionView, new LayoutParams(padding * 3, LayoutParams.WRAP_CONTENT));
        actionView.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                moveToOtherSection();
            }
        });
    }

    public void bind(ServiceItem item, String title) {
        this.item = item;
        // A row can be rebound after sliding out, so binding resets any offset left by an earlier
        // move.
        setTranslationX(0);
        titleView.setText(title);
        // Type 2 marks an added item, shown as a red minus; any other type shows a green plus.
        boolean added = item.type == 2;
        actionView.setText(added ? "-" : "+");
        actionView.setTextColor(added ? 0xFFE04040 : 0xFF2E8B57);
    }

    private void moveToOtherSection() {
        listener.onItemDeleteStart(this);
        animate().translationX(getWidth()).setDuration(200).setListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                // animate() returns this view's single ViewPropertyAnimator, so the listener is
                // cleared to keep later animations on the row from rerunning this handler.
                animate().setListener(null);
                if (listener.canRemoveItem(item)) {
                    listener.onItemRemoved(item);
                    listener.onItemDeleteEnd(AddedItemView.this, false);
                } else {
                    setTranslationX(0);
                    listener.onItemDeleteEnd(AddedItemView.this, true);
                }
            }
        });
    }

    /** Whether the point, in the list's coordinates, falls on this row. */
    public boolean containsPoint(float x, float y) {
        // Left and top edges are inclusive and right and bottom exclusive, so a point on a shared
        // edge belongs to only one of two stacked rows; the layout edges ignore translation.
        return x >= getLeft() && x < getRight() && y >= getTop() && y < getBottom();
    }

    /** Puts the row back in its place and ends the move. */
    public void cancelDrag() {
        // Cancelling fires onAnimationEnd on the current listener, so the listener is removed
        // first to keep the remove-or-restore step from running.
        animate().setListener(null);
        animate().cancel();
        setTranslationX(0);
        listener.onItemDeleteEnd(this, false);
    }
}
