package com.mivaro.epa.ui.popup;

import android.app.Activity;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.PopupWindow;

/**
 * Bottom sheet: a header (rootView), two buttons split by dividers (textLayout) and a third button
 * set apart at the bottom (bottomLayout); every button goes to the listener given. Subclasses
 * set the texts and colours in initViews.
 */
public abstract class SelectPopupWindow extends PopupWindow {
    protected View rootView;
    protected LinearLayout textLayout;
    protected LinearLayout bottomLayout;
    protected Button firstButton;
    protected View firstDivider;
    protected Button secondButton;
    protected View secondDivider;
    protected Button thirdButton;

    /**
     * initViews runs at the end of this constructor, before the field initialisers and constructor
     * body of a subclass. It may use the views built here but not the subclass's own fields.
     */
    public SelectPopupWindow(Activity context, View.OnClickListener itemsOnclick) {
        super(context);
        textLayout = new LinearLayout(context);
        textLayout.setOrientation(LinearLayout.VERTICAL);
        textLayout.setBackgroundColor(Color.WHITE);
        firstButton = button(context, itemsOnclick);
        firstDivider = divider(context);
        secondButton = button(context, itemsOnclick);
        secondDivider = divider(context);
        thirdButton = button(context, itemsOnclick);
        textLayout.addView(firstButton);
        textLayout.addView(firstDivider);
        textLayout.addView(secondButton);
        // secondDivider closes textLayout; thirdButton is not added there but sits apart in
        // bottomLayout.
        textLayout.addView(secondDivider);
        bottomLayout = new LinearLayout(context);
        bottomLayout.addView(thirdButton, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        rootView = new View(context);
        LinearLayout content = new LinearLayout(context);
        content.setOrientation(LinearLayout.VERTICAL);
        content.addView(rootView);
        content.addView(textLayout);
        content.addView(bottomLayout);
        setContentView(content);
        setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
        setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
        setFocusable(true);
        // Half-transparent black (alpha 0x80). A non-null background also lets a touch outside or
        // back close the window.
        setBackgroundDrawable(new ColorDrawable(0x80000000));
        textLayout.setGravity(Gravity.CENTER_HORIZONTAL);
        initViews();
    }

    private static Button button(Activity context, View.OnClickListener listener) {
        Button b = new Button(context);
        b.setBackgroundColor(Color.WHITE);
        // All buttons share one listener, which tells them apart by the view passed in.
        b.setOnClickListener(listener);
        return b;
    }

    private static View divider(Activity context) {
        View v = new View(context);
        v.setBackgroundColor(0xffdddddd);
        // One pixel high, not one dp.
        v.setLayoutParams(new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 1));
        return v;
    }

    public abstract void initViews();
}
