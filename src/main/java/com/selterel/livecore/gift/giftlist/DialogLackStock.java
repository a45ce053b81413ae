package com.selterel.livecore.gift.giftlist;

import android.app.AlertDialog;
import android.app.Dialog;
import android.os.Bundle;
import android.support.v4.app.DialogFragment;

import com.selterel.livecore.R;

/**
 * Tells the user that a stock gift can't be sent because the stock has run out; one button closes it.
 */
public class DialogLackStock extends DialogFragment {

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        // A null listener on the button is enough, because an AlertDialog closes itself when any
        // of its buttons is pressed.
        return new AlertDialog.Builder(getActivity())
                .setMessage(R.string.lack_stock)
                .setPositiveButton(R.string.confirm_dlg_btn_txt, null)
                .create();
    }
}
