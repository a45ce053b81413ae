package com.selterel.views;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.selterel.tga.R;

/**
 * Title bar with a back button on the left, a title, a right button and a second right button,
 * each reported to the TitleBarListener.
 */
public class TitleBarView extends RelativeLayout implements View.OnClickListener {

    /**
     * onMoreViewClick belongs to the second right button; the other callbacks match their names.
     */
    public interface TitleBarListener {
        void onClickLeft();

        void onClickRight();

        void onClickTitle();

        void onDoubleClickTitle();

        void onMoreViewClick(View view);
    }

    /**
     * Two taps on the title within this many ms count as a double click.
     */
    private static final long DOUBLE_CLICK_TIME = 300;

    private TextView leftCtv;
    private TextView titleCtv;
    private TextView rightCtv;
    private TextView right2Ctv;
    private TitleBarListener listener;
    private boolean canDoubleClick;
    private long lastTitleClick;

    public TitleBarView(Context context) {
        this(context, null);
    }

    public TitleBarView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public TitleBarView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        LayoutInflater.from(context).inflate(R.layout.view_title_bar, this, true);
        leftCtv = (TextView) findViewById(R.id.title_bar_left);
        titleCtv = (TextView) findViewById(R.id.title_bar_title);
        rightCtv = (TextView) findViewById(R.id.title_bar_right);
        right2Ctv = (TextView) findViewById(R.id.title_bar_right2);
        leftCtv.setOnClickListener(this);
        titleCtv.setOnClickListener(this);
        rightCtv.setOnClickListener(this);
        right2Ctv.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        // With no listener a click is dropped, and a title tap does not record its time either.
        if (listener == null) {
            return;
        }
        if (v == leftCtv) {
            listener.onClickLeft();
        } else if (v == rightCtv) {
            listener.onClickRight();
        } else if (v == right2Ctv) {
            // The second right button hands the clicked view to the listener.
            listener.onMoreViewClick(v);
        } else if (v == titleCtv) {
            // A tap within 300 ms of the last recorded tap is a double click, but only while
            // double click is enabled. The first tap has already reported onClickTitle, so a
            // double click delivers both callbacks.
            long now = System.currentTimeMillis();
            if (canDoubleClick && now - lastTitleClick < DOUBLE_CLICK_TIME) {
                // Clearing the time makes a third quick tap a single click, which starts a new
                // pair.
                lastTitleClick = 0;
                listener.onDoubleClickTitle();
            } else {
                // Every single tap restarts the window, even while double click is off.
                lastTitleClick = now;
                listener.onClickTitle();
            }
        }
    }

    public void setTitleBarListener(TitleBarListener listener) {
        this.listener = listener;
    }

    /**
     * Off by default, so every title tap counts as a single click.
     */
    public void setCanDoubleClick(boolean canDoubleClick) {
        this.canDoubleClick = canDoubleClick;
    }

    public void setTitleText(CharSequence title) {
        titleCtv.setText(title);
    }

    /**
     * Setting text makes the right button visible; nothing in this class hides it again.
     */
    public void setRightText(CharSequence text) {
        rightCtv.setText(text);
        rightCtv.setVisibility(VISIBLE);
    }

    public void setRightText(int resId) {
        setRightText(getContext().getText(resId));
    }

    /**
     * Setting a drawable also shows the button; the drawable sits to the right of any text.
     */
    public void setRightDrawable(Drawable drawable) {
        rightCtv.setCompoundDrawablesWithIntrinsicBounds(null, null, drawable, null);
        rightCtv.setVisibility(VISIBLE);
    }

    public void setRight2Drawable(Drawable drawable) {
        right2Ctv.setCompoundDrawablesWithIntrinsicBounds(null, null, drawable, null);
        right2Ctv.setVisibility(VISIBLE);
    }

    public void setTileBarBackgroundColor(int color) {
        setBackgroundColor(color);
    }

    /**
     * Narrows the side buttons' padding, for bars shown beside a web page.
     */
    public void applyCompactStyle() {
        // 6 dp at density 2 is 12 px on each side. Vertical padding becomes 0, and the second
        // right button keeps its padding.
        int padding = DensityUtil.dp2px(getContext(), 6);
        leftCtv.setPadding(padding, 0, padding, 0);
        rightCtv.setPadding(padding, 0, padding, 0);
    }

    public TextView getLeftCtv() {
        return leftCtv;
    }

    public TextView getTitleCtv() {
        return titleCtv;
    }

    public TextView getRightCtv() {
        return rightCtv;
    }

    public TextView getRight2Ctv() {
        return right2Ctv;
    }
}
