/*
 * Shows a bind-phone prompt as a dialog fragment. onCreateDialog inflates a two-button layout into
 * a MyDialog: one button opens the phone-binding flow, and the other only closes the dialog. The
 * show override skips adding a second fragment when one with the same tag is already in the
 * manager, so repeated calls show one dialog.
 */
package com.selterel.tga.fragment;

import android.app.Activity;
import android.app.Dialog;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v4.app.DialogFragment;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;

import com.selterel.tga.R;
import com.selterel.tga.clean.a.imageload.ImageLoadHelper;
import com.selterel.tga.view.MyDialog;
import com.selterel.utils.log.Logger2;

public class PluDialogFragment extends DialogFragment {

    private int bindType;

    public void setBindType(int bindType) {
        this.bindType = bindType;
    }

    @NonNull
    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        Activity activity = getActivity();
        MyDialog.Builder myDialogBuilder = new MyDialog.Builder(activity);
        // The layout is inflated with the application context, while the builder receives the
        // activity itself.
        LayoutInflater inflater = LayoutInflater.from(activity.getApplicationContext());
        Logger2.log("---toBound mobile--inflater is " + inflater);

        View view = inflater.inflate(R.layout.view_dialog, null);
        Button button1 = (Button) view.findViewById(R.id.button_bound_phone);
        Button button2 = (Button) view.findViewById(R.id.button_cancel);

        MyDialog dialog = myDialogBuilder.createWithView(view);
        // The dialog is shown here, before the listeners are attached and before the fragment
        // framework receives it.
        dialog.show();

        button1.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Passes false to openBindPhone, then closes the prompt.
                ImageLoadHelper.openBindPhone(false);
                dialog.dismiss();
            }
        });

        button2.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });

        return dialog;
    }

    @Override
    public void show(FragmentManager manager, String tag) {
        // The tag lookup finds a fragment already added under that tag. The normal show runs only
        // when none exists.
        Fragment fragment = manager.findFragmentByTag(tag);
        if (fragment == null) {
            super.show(manager, tag);
        }
    }
}
