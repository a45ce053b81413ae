package com.mivaro.sports.comment.view;

import android.app.DialogFragment;
import android.net.Uri;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.mivaro.sports.comment.R;

import java.io.File;

/**
 * Bottom input for writing a comment or a reply, with an optional picture. The screen sets the
 * reply name and listeners right after show(), before the views exist, so they are kept here and
 * applied when the views are made.
 */
public class InfoSendCommentDialog extends DialogFragment {

    private final AppCompatActivity activity;
    private boolean photoPickerVisible = true;
    private String replyUserName = "";
    private String imagePath;
    private SendListener sendListener;
    private PhotoPickListener photoPickListener;
    private ImageDeleteListener imageDeleteListener;
    private EditText inputEt;
    private View photoBtn;
    private View imageLayout;
    private ImageView imageIv;

    /**
     * The framework recreates fragments through this constructor, and then activity is null.
     */
    public InfoSendCommentDialog() {
        this(null);
    }

    public InfoSendCommentDialog(AppCompatActivity activity) {
        this.activity = activity;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The title must go before the dialog's content is set, which happens after this method.
        if (getDialog() != null) {
            getDialog().requestWindowFeature(Window.FEATURE_NO_TITLE);
        }
        View view = inflater.inflate(R.layout.sports_dialog_send_comment, container, false);
        inputEt = (EditText) view.findViewById(R.id.send_comment_et);
        photoBtn = view.findViewById(R.id.send_comment_photo);
        imageLayout = view.findViewById(R.id.send_comment_image_layout);
        imageIv = (ImageView) view.findViewById(R.id.send_comment_image);
        TextView sendBtn = (TextView) view.findViewById(R.id.send_comment_send);

        sendBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Spaces alone count as empty after the trim.
                String content = inputEt.getText().toString().trim();
                // Nothing is sent without text or a picture.
                if (TextUtils.isEmpty(content) && TextUtils.isEmpty(imagePath)) {
                    return;
                }
                if (sendListener != null) {
                    // The listener gets only the trimmed text; the picture path stays in this
                    // dialog.
                    sendListener.onSend(content);
                }
            }
        });
        photoBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (photoPickListener != null) {
                    photoPickListener.onPhotoPick();
                }
            }
        });
        view.findViewById(R.id.send_comment_image_delete).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The path is cleared and the preview hidden before the listener hears of it.
                imagePath = null;
                applyImage();
                if (imageDeleteListener != null) {
                    imageDeleteListener.onImageDeleted();
                }
            }
        });
        // Applies the name, picker and picture set before the views existed.
        applyState();
        return view;
    }

    @Override
    public void onStart() {
        super.onStart();
        if (getDialog() != null && getDialog().getWindow() != null) {
            Window window = getDialog().getWindow();
            // Full width, as high as its content, at the bottom of the screen.
            window.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            window.setGravity(Gravity.BOTTOM);
        }
    }

    private void applyState() {
        // Before onCreateView the views are null; the values stay in fields and are applied there.
        if (inputEt == null) {
            return;
        }
        photoBtn.setVisibility(photoPickerVisible ? View.VISIBLE : View.GONE);
        // An empty name keeps the layout's hint, and a hint once set stays when the name is later
        // cleared.
        if (!TextUtils.isEmpty(replyUserName)) {
            inputEt.setHint(getString(R.string.sports_reply_to, replyUserName));
        }
        applyImage();
    }

    private void applyImage() {
        if (imageLayout == null) {
            return;
        }
        if (TextUtils.isEmpty(imagePath)) {
            imageLayout.setVisibility(View.GONE);
            imageIv.setImageDrawable(null);
        } else {
            imageLayout.setVisibility(View.VISIBLE);
            // imagePath is a file path, turned into a file uri here.
            imageIv.setImageURI(Uri.fromFile(new File(imagePath)));
        }
    }

    public void setPhotoPickerVisible(boolean visible) {
        photoPickerVisible = visible;
        applyState();
    }

    public void setReplyUserName(String name) {
        replyUserName = name;
        applyState();
    }

    /**
     * Shows the picked picture above the input.
     */
    public void showImagePreview(String path) {
        // A null or empty path hides the preview.
        imagePath = path;
        applyImage();
    }

    public void setOnSendListener(SendListener listener) {
        sendListener = listener;
    }

    public void setOnPhotoPickListener(PhotoPickListener listener) {
        photoPickListener = listener;
    }

    public void setOnImageDeleteListener(ImageDeleteListener listener) {
        imageDeleteListener = listener;
    }

    public interface SendListener {
        void onSend(String content);
    }

    public interface PhotoPickListener {
        void onPhotoPick();
    }

    public interface ImageDeleteListener {
        void onImageDeleted();
    }
}
