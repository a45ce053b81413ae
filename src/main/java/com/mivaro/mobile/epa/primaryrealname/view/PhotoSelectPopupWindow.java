/*
 * Turns the shared select popup into a photo source picker: the panel sits at the bottom, the
 * first row reads camera, the second album, the cancel button gets its text, the icons of both
 * rows are hidden and all three texts share one color.
 */
package com.mivaro.mobile.epa.primaryrealname.view;

import android.app.Activity;
import android.content.Context;
import android.view.Gravity;
import android.view.View;

import com.mivaro.mobile.epa.primaryrealname.R;

public class PhotoSelectPopupWindow extends BaseSelectPopupWindow {
    private Context context;
    public PhotoSelectPopupWindow(Activity context, View.OnClickListener itemsOnClick) {
        super(context, itemsOnClick);
        this.context = context;
        // Runs after super returns, once context is set; setupButtons, called from the base
        // constructor, would still see context as null.
        this.setupViews();
    }

    @Override
    public void setupButtons() {

    }

    private void setupViews(){
        popLinearLayout.setGravity(Gravity.BOTTOM);
        firstText.setText(context.getResources().getString(R.string.prn_sdk_with_camera));
        firstIcon.setVisibility(View.GONE);
        firstText.setTextColor(context.getResources().getColor(R.color.prn_sdk_color_228FFF));
        secondText.setText(context.getResources().getString(R.string.prn_sdk_with_album));
        secondIcon.setVisibility(View.GONE);
        secondText.setTextColor(context.getResources().getColor(R.color.prn_sdk_color_228FFF));
        cancelButton.setText(context.getResources().getString(R.string.prn_sdk_cancel));
        cancelButton.setTextColor(context.getResources().getColor(R.color.prn_sdk_color_228FFF));

    }
}
