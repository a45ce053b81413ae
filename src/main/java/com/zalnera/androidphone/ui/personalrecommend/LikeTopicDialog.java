/*
 * Dialog that lets the user mark a topic as liked or disliked. Its content is inflated in
 * onCreate. The like and dislike icons report to the listener set beforehand and then close the
 * dialog, while the cancel label only closes it.
 */
package com.zalnera.androidphone.ui.personalrecommend;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.zalnera.android.util.DisplayUtil;
import com.zalnera.androidphone.R;

public class LikeTopicDialog extends Dialog {

    private ImageView likeIcon;
    private ImageView dislikeIcon;

    /**
     * Optional; while it is null, tapping like or dislike does nothing and the dialog stays open.
     */
    private TopicActionListener listener;

    public LikeTopicDialog(Context context) {
        super(context, R.style.credit_dialog);
    }

    public void setListener(TopicActionListener listener) {
        this.listener = listener;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        View v = View.inflate(getContext(), R.layout.dialog_like_topic, null);
        // The width is the screen height in pixels minus 37 dp on each side, and the height is a
        // fixed 172 dp; both dp values are converted to pixels.
        setContentView(v, new ViewGroup.LayoutParams(DisplayUtil.screenHeightPx(getContext()) - DisplayUtil.dip2px(getContext(), 37.0) * 2, DisplayUtil.dip2px(getContext(), 172.0)));
        likeIcon = v.findViewById(R.id.icon_like);
        dislikeIcon = v.findViewById(R.id.icon_dislike);
        likeIcon.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (listener != null) {
                    listener.onLike();
                    dismiss();
                }
            }
        });
        dislikeIcon.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (listener != null) {
                    listener.onDislike();
                    dismiss();
                }
            }
        });
        v.findViewById(R.id.tv_cancel).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                LikeTopicDialog.this.dismiss();
            }
        });
        getWindow().setWindowAnimations(R.style.dialog_anim_scale_in_out);
    }

    /**
     * Implemented by the adapter and handed to each dialog through RecommendVideoTopicView.
     */
    interface TopicActionListener {
        void onLike();

        void onDislike();
    }
}
