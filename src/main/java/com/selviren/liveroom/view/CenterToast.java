/*
 * Builds toasts centred on the screen whose view is a white-text TextView on a rounded, nearly
 * opaque black background made in code. makeText creates the instance, installs that view, then
 * sets centre gravity and the duration.
 */
package com.selviren.liveroom.view;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.view.Gravity;
import android.widget.TextView;
import android.widget.Toast;

public class CenterToast extends Toast {
    private Context mContext;
    private Resources resources;

    public CenterToast(Context context) {
        super(context);
        mContext = context;
        resources = context.getResources();
    }

    private final TextView getView(CharSequence text){
        TextView toastView = new TextView(mContext);
        toastView.setTextColor(0xFFFFFFFF);
        toastView.setBackgroundDrawable(createToastView());
        toastView.setGravity(Gravity.CENTER);
        // The density is cast to int before the multiply, so at density 3 the horizontal padding
        // is 123 px and the vertical padding is 39 px.
        toastView.setPadding( (int)resources.getDisplayMetrics().density*41, (int)resources.getDisplayMetrics().density*13, (int)resources.getDisplayMetrics().density*41, (int)resources.getDisplayMetrics().density*13);
        // The platform's internal message id is read by reflection so this TextView carries the id
        // Toast uses for its message text; 1 is kept if the lookup fails.
        int id = 1;
        try {
            id = Class.forName("com.android.internal.R$id").getField("message").getInt(null);
        } catch (IllegalAccessException | NoSuchFieldException | ClassNotFoundException e) {
        }
        toastView.setId(id);
        // A null text is shown as empty.
        if(text == null){
            text = "";
        }
        toastView.setText(text);
        return toastView;
    }

    public static Toast makeText(Context context, CharSequence text, int duration) {
        CenterToast toast = new CenterToast(context);
        toast.setView(toast.getView(text));
        toast.setGravity(Gravity.CENTER, 0, 0);
        toast.setDuration(duration);
        return toast;
    }


    Drawable createToastView(){
        GradientDrawable drawable = new GradientDrawable();
        // The eight values are 4 dp x and y radii for each of the four corners.
        drawable.setCornerRadii(new float[]{resources.getDisplayMetrics().density*4,resources.getDisplayMetrics().density*4,resources.getDisplayMetrics().density*4,resources.getDisplayMetrics().density*4,resources.getDisplayMetrics().density*4,resources.getDisplayMetrics().density*4,resources.getDisplayMetrics().density*4,resources.getDisplayMetrics().density*4});
        drawable.setColor(0xFF000000);
        // An alpha of 244 out of 255 keeps the black almost opaque.
        drawable.setAlpha(244);
        return drawable;
    }
}
