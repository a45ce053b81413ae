/*
 * Supplies a picker dialog whose content is card_select_layout, inflated when createContentView is
 * called. setCardClickListener gives the credit-card and deposit-card rows the same listener, so
 * the caller tells them apart by view id.
 */
package com.zalnera.androidphone.ui.usercenter.vip.pufapay;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;

import com.zalnera.androidphone.R;
import com.zalnera.androidphone.ui.usercenter.AbsPickerDialog;

public class PufaSelectCardDialog extends AbsPickerDialog {

    private View cardView;

    public PufaSelectCardDialog(Context context) {
        super(context);
    }

    @Override
    protected View createContentView(Context context) {
        // Inflated against a throwaway FrameLayout with attachToRoot false, so the layout params
        // are kept and the view is returned unattached.
        cardView = LayoutInflater.from(context).inflate(R.layout.card_select_layout, new FrameLayout(context), false);
        return cardView;
    }

    /**
     * Reads cardView, so it works only after createContentView has run.
     */
    public void setCardClickListener(View.OnClickListener listener) {
        cardView.findViewById(R.id.select_credit_card).setOnClickListener(listener);
        cardView.findViewById(R.id.select_deposit_card).setOnClickListener(listener);
    }
}
