/*
 * Shows a full-screen popup with a wheel of round labels and reports the chosen index to a
 * listener. The constructor inflates the layout, then configures the window and the wheel. The
 * wheel's change and scroll-finish callbacks both update selectedIndex and enlarge the centred
 * label. Confirm passes selectedIndex to the listener and closes the popup, while cancel or a tap
 * on the root layout only closes it.
 */
package com.mivaro.sports.modulepublic.widget.picker;

import android.content.Context;
import android.graphics.drawable.BitmapDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.mivaro.sports.modulepublic.R;

import java.util.ArrayList;
import java.util.List;

public class ScheduleRoundPicker extends PopupWindow implements View.OnClickListener {
    private View contentView;
    private Context context;
    private WheelView wheelView;
    private RoundNumberAdapter adapter;

    private List<String> items;

    /**
     * Index into items of the current choice. It starts with the constructor's value and is
     * overwritten by both wheel listeners, so confirm reports the last position the wheel reached.
     */
    private int selectedIndex;

    private OnRoundConfirmListener listener;

    public interface OnRoundConfirmListener {
        void onConfirm(int selectedIndex);
    }

    public ScheduleRoundPicker(Context context, List<String> items, int selectedIndex) {
        super(context);
        this.context = context;
        this.items = items;
        this.selectedIndex = selectedIndex;
        // initViews must run first, because initWindow sets contentView and initWheel uses
        // wheelView, and both are assigned there.
        initViews();
        initWindow();
    }

    private void initViews() {
        contentView = LayoutInflater.from(context).inflate(R.layout.popup_schedule_round_picker, null);

        RelativeLayout root = (RelativeLayout) contentView.findViewById(R.id.root);
        TextView tvCancel = (TextView) contentView.findViewById(R.id.cancel);
        TextView tvConfirm = (TextView) contentView.findViewById(R.id.confirm);
        wheelView = (WheelView) contentView.findViewById(R.id.wheelview_begin);
        
        root.setOnClickListener(this);
        tvCancel.setOnClickListener(this);
        tvConfirm.setOnClickListener(this);
    }

    private void initWindow() {
        setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
        setHeight(ViewGroup.LayoutParams.MATCH_PARENT);
        // A non-null background drawable is what lets a PopupWindow respond to outside touches and
        // the back key.
        setBackgroundDrawable(new BitmapDrawable());
        setOutsideTouchable(true);
        setContentView(contentView);
        setFocusable(true);
        initWheel();
    }

    private void initWheel() {
        wheelView.setVisibleItems(5);
        adapter = new RoundNumberAdapter(context, items, selectedIndex, 23, 23);
        wheelView.setViewAdapter(adapter);
        wheelView.setCurrentItem(selectedIndex);

        wheelView.addChangingListener(new OnWheelChangedListener() {
            @Override
            public void onChanged(WheelView wheel, int oldValue, int newValue) {
                String currentText = (String) adapter.getItemText(wheel.getCurrentItem());
                highlightSelected(currentText, adapter);
                // The highlight is chosen from wheel.getCurrentItem(), while the stored index
                // comes from the callback's newValue.
                selectedIndex = newValue;
            }
        });

        int[] location = new int[2];
        wheelView.getLocationInWindow(location);
        wheelView.addScrollingListener(new OnWheelScrollListener() {

            @Override
            public void onScrollingStarted(WheelView wheel) {
            }

            @Override
            public void onScrollingFinished(WheelView wheel) {
                String currentText = (String) adapter.getItemText(wheel.getCurrentItem());
                highlightSelected(currentText, adapter);
                // Repeats the update once scrolling stops, so the highlight and the index match
                // the item the wheel ended on.
                selectedIndex = wheel.getCurrentItem();
            }
        });
    }

    public void setOnRoundConfirmListener(OnRoundConfirmListener listener) {
        this.listener = listener;
    }

    /**
     * Matches labels by text, so every item view whose label equals currentText is enlarged,
     * including duplicates. Only the views the adapter returns from getItemViews are resized.
     */
    public void highlightSelected(String currentText, WheelViewAdapter adapter) {
        ArrayList<View> textviews = adapter.getItemViews();
        int size = textviews.size();
        for (int i = 0; i < size; i++) {
            TextView text = (TextView) textviews.get(i);
            if (currentText.equals(text.getText().toString())) {
                // 居中当前选中项为大字体
                text.setTextSize(22);
            } else {
                text.setTextSize(14);
            }
        }
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.cancel) {
            dismiss();
        } else if (id == R.id.root) {
            dismiss();
        } else if (id == R.id.confirm) {
            // Sends the stored index unchanged; for example, opening with selectedIndex 2 and
            // confirming without scrolling calls onConfirm(2).
            listener.onConfirm(selectedIndex);
            dismiss();
        }
    }
}
