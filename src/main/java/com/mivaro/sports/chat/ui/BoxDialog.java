/*
 * Wraps an Android Dialog that has a title, a content text and up to three buttons, all loaded
 * from one layout. The constructor looks up every view once and fixes the window width. Callers
 * then set the text and buttons and call show. Each button setter makes its button visible and
 * wires a click handler that runs the caller's listener and then dismisses the dialog.
 */
package com.mivaro.sports.chat.ui;

import android.app.Dialog;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import com.mivaro.sports.chat.R;
import com.mivaro.sports.comment.util.DisplayUtil2;

public class BoxDialog {

    private Dialog dialog;

    private TextView titleView;
    private TextView contentView;
    private Button leftButton;
    private Button middleButton;
    private Button rightButton;
    private View leftDivider;
    private View middleDivider;

    private Context context;

    public BoxDialog(Context context){
        dialog = new Dialog(context,R.style.box_dialog);
        this.context = context;
        // Inflated with no parent, so the root's own layout params are dropped, and the window
        // size is set explicitly below.
        View root = LayoutInflater.from(context).inflate(R.layout.new_box_dialog_view, null);
        contentView = (TextView) root.findViewById(R.id.dialog_content);
        titleView = (TextView) root.findViewById(R.id.dialog_title);
        leftButton = (Button) root.findViewById(R.id.dialog_left_button);
        middleButton = (Button) root.findViewById(R.id.dialog_middle_button);
        rightButton = (Button) root.findViewById(R.id.dialog_right_button);
        leftDivider = root.findViewById(R.id.dialog_left_divider);
        middleDivider = root.findViewById(R.id.dialog_middle_divider);
        dialog.setContentView(root);
        // Width is fixed at 270 dp, converted to pixels through DisplayUtil2, while height follows
        // the content.
        dialog.getWindow().setLayout(DisplayUtil2.dpToPx(this.context,270), ViewGroup.LayoutParams.WRAP_CONTENT);
    }

    public void show() {
        dialog.show();
    }

    public void setContent(CharSequence content){
        contentView.setText(content);
    }

    /**
     * A null listener is allowed, and the button then only closes the dialog. The divider beside
     * the button is shown along with it.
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

    public void setMiddleButton(CharSequence cs , final View.OnClickListener l) {
        middleButton.setText(cs);
        middleButton.setVisibility(View.VISIBLE);
        middleDivider.setVisibility(View.VISIBLE);
        middleButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(l!=null)
                    l.onClick(v);
                dialog.dismiss();
            }
        });
    }

    /**
     * Unlike the left and middle setters, this one changes no divider.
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
