/*
 * Full-screen dialog that shows a captured image file with three share buttons and a cancel
 * button. The constructor inflates the layout before calling ButterKnife.bind, because the
 * generated binding looks up the views by id in that content. It then labels each platform row and
 * loads the file path into the image view. Each platform tap wraps the current file in a
 * ShareParam and passes it to ShareHelper2 with that row's type code. Every dismissal reports back
 * through DismissListener.
 */
package com.zalnera.androidphone.ui.videoplayer.layout.controller;

import android.app.Dialog;
import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.zalnera.android.util.DisplayUtil;
import com.zalnera.android.util.SystemBarUtils;
import com.zalnera.androidphone.R;
import com.zalnera.androidphone.ui.share.ShareHelper2;
import com.zalnera.androidphone.ui.share.ShareParam;
import com.zalnera.androidphone.ui.share.ShareResultListener;
import com.zalnera.imageloader.AsyncImageView;
import com.zalnera.imageloader.ImageInfo;

import java.io.File;

public class CaptureImageDialog extends Dialog {
    @BindView(R.id.image)
    AsyncImageView image;
    @BindView(R.id.platform1)
    View platform1;
    @BindView(R.id.platform2)
    View platform2;
    @BindView(R.id.platform3)
    View platform3;
    private Context context;
    /**
     * Called from dismiss, so it must be non-null.
     */
    private final DismissListener listener;
    /**
     * The file that is both displayed and shared. setFile swaps it, and later taps use the new
     * path.
     */
    private File file;

    public CaptureImageDialog(Context context, File file, DismissListener listener) {
        super(context, R.style.commetn_reply_dialog_style);
        this.context = context;
        this.listener = listener;
        this.file = file;
        setContentView(R.layout.player_dialog_capture);
        ButterKnife.bind(this);
        ((ImageView) this.platform1.findViewById(R.id.platform_img)).setImageResource(R.drawable.share_qq_background_two);
        ((TextView) this.platform1.findViewById(R.id.platform_text)).setText(R.string.share_qq);
        ((ImageView) this.platform2.findViewById(R.id.platform_img)).setImageResource(R.drawable.share_weixin_bg);
        ((TextView) this.platform2.findViewById(R.id.platform_text)).setText(R.string.share_weixin);
        ((ImageView) this.platform3.findViewById(R.id.platform_img)).setImageResource(R.drawable.share_wechatfriend__bg);
        ((TextView) this.platform3.findViewById(R.id.platform_text)).setText(R.string.weixin_to_timeline);
        this.image.setImageInfo(new ImageInfo.Builder().url(file.getAbsolutePath()).build());
        fitWindow();
    }

    /**
     * Sizes the window to the real screen size in pixels, and lets a touch outside close it.
     * Cancelling goes through dismiss, so the listener still fires.
     */
    private void fitWindow() {
        if (getWindow() != null) {
            getWindow().getAttributes().width = DisplayUtil.realScreenWidthPx(getContext());
            getWindow().getAttributes().height = DisplayUtil.realScreenHeightPx(getContext());
        }
        setCanceledOnTouchOutside(true);
    }

    private void share(ShareParam param, int type) {
        // The callback turns the share result into user feedback through
        // ShareHelper2.showShareResult.
        ShareHelper2.shareWithReport(this.context, type, param, new ShareResultListener() {
            @Override
            public void onShareResult(int shareType, int resultCode, String message) {
                ShareHelper2.showShareResult(CaptureImageDialog.this.context, shareType, resultCode);
            }
        }, false);
    }

    public void setFile(File file) {
        this.file = file;
        this.image.setImageInfo(new ImageInfo.Builder().url(file.getAbsolutePath()).build());
    }

    @OnClick({R.id.cancel})
    void cancelShare() {
        dismiss();
    }

    @Override
    public void dismiss() {
        // The listener runs after the dialog has been taken down, on every dismiss path: the
        // cancel button, a touch outside, or a direct call.
        super.dismiss();
        this.listener.onDismiss();
    }

    @OnClick({R.id.platform1})
    void platform1() {
        // Labelled with the share_qq string and sends type code 4. All three rows build the same
        // ShareParam and differ only in this code.
        ShareParam param = new ShareParam(2);
        param.setImage(this.file.getAbsolutePath());
        share(param, 4);
    }

    @OnClick({R.id.platform2})
    void platform2() {
        ShareParam param = new ShareParam(2);
        param.setImage(this.file.getAbsolutePath());
        share(param, 1);
    }

    @OnClick({R.id.platform3})
    void platform3() {
        ShareParam param = new ShareParam(2);
        param.setImage(this.file.getAbsolutePath());
        share(param, 2);
    }

    @Override
    public void show() {
        // SystemBarUtils hooks run right before and right after the window is shown.
        SystemBarUtils.beforeDialogShow(getWindow());
        super.show();
        SystemBarUtils.afterDialogShow(getWindow());
    }

    public interface DismissListener {
        void onDismiss();
    }
}
