/*
 * Shows a confirmation dialog with a content text, an optional coin-balance hint and left and
 * right buttons, all built from one layout in the same way as BoxDialog. The constructor sets a
 * fixed width and a translucent dark window background. showRemainingCoins, setContent and the
 * button setters fill in the dialog before show is called. Each button handler runs the caller's
 * listener, if there is one, and then dismisses the dialog.
 */
package com.mivaro.sports.chat.ui;

import android.app.Dialog;
import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.support.v4.content.ContextCompat;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.style.ForegroundColorSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import com.mivaro.sports.chat.R;
import com.mivaro.sports.comment.util.DisplayUtil2;

public class CoinDialog {

    private Dialog dialog;

    private TextView contentView;
    private TextView hintView;
    private Button leftButton;
    private Button middleButton;
    private Button rightButton;
    private View leftDivider;
    private View middleDivider;
    private Context context;

    public CoinDialog(Context context){
        // Uses the platform Holo dialog theme without an action bar rather than an app style.
        dialog = new Dialog(context,android.R.style.Theme_Holo_Dialog_NoActionBar);
        this.context = context;
        View root = LayoutInflater.from(context).inflate(R.layout.new_view_dialog, null);
        contentView = (TextView) root.findViewById(R.id.dialog_content);
        hintView = (TextView) root.findViewById(R.id.dialog_hint);
        leftButton = (Button) root.findViewById(R.id.dialog_left_button);
        middleButton = (Button) root.findViewById(R.id.dialog_middle_button);
        rightButton = (Button) root.findViewById(R.id.dialog_right_button);
        leftDivider = root.findViewById(R.id.dialog_left_divider);
        middleDivider = root.findViewById(R.id.dialog_middle_divider);
        dialog.setContentView(root);
        dialog.getWindow().setLayout(DisplayUtil2.dpToPx(this.context,270), ViewGroup.LayoutParams.WRAP_CONTENT);
        // ARGB black with alpha 0xB0, which is 176 of 255 or about 69 percent opaque.
        ColorDrawable cd = new ColorDrawable(0xB0000000);
        dialog.getWindow().setBackgroundDrawable(cd);
    }

    public void show() {
        dialog.show();
    }

    public void setTitle(CharSequence title){
    }

    /**
     * Shows the button and the left divider together. A null listener just closes the dialog.
     */
    public void setLeftButton(CharSequence cs , final View.OnClickListener l) {
        leftButton.setText(cs);
        leftButton.setVisibility(View.VISIBLE);
        leftDivider.setVisibility(View.VISIBLE);
        leftButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(l!=null)
                    l.onClick(v);
                dialog.dismiss();
            }
        });
    }

    public void showRemainingCoins(String num) {
        // The colour span covers the whole number before the prefix is inserted. Inserting at
        // index 0 shifts the span, so only the number stays coloured; for example, "120" appears
        // after the uncoloured prefix as a coloured "120".
        SpannableStringBuilder ssb = new SpannableStringBuilder("" + num);
        ssb.setSpan(new ForegroundColorSpan(ContextCompat.getColor(context, R.color.color_FFFA5A3D)), 0, ssb.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        ssb.insert(0, "剩余金币: ");
        hintView.setText(ssb);
        hintView.setVisibility(View.VISIBLE);
    }

    public void setContent(CharSequence content){
        contentView.setText(content);
    }

    /**
     * Works like setLeftButton, but no divider is changed for this button.
     */
    public void setRightButton(CharSequence cs , final View.OnClickListener l) {
        rightButton.setText(cs);
        rightButton.setVisibility(View.VISIBLE);
        rightButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(l!=null)
                    l.onClick(v);
                dialog.dismiss();
            }
        });
    }
}
