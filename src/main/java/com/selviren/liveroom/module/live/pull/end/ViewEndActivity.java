/*
 * Shows the page after a live broadcast ends: the singer's avatar and name over a blurred cover,
 * plus a follow button and exits. initArgs copies the singer data from the launching intent,
 * initView builds the views and fills them, and the presenter drives later follow changes through
 * updateFollow. The follow flag kept here is both the displayed state and what the presenter
 * checks before sending a follow request.
 */
package com.selviren.liveroom.module.live.pull.end;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.Html;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.facebook.drawee.backends.pipeline.Fresco;
import com.facebook.drawee.view.SimpleDraweeView;
import com.facebook.imagepipeline.postprocessors.IterativeBoxBlurPostProcessor;
import com.facebook.imagepipeline.request.ImageRequest;
import com.facebook.imagepipeline.request.ImageRequestBuilder;
import com.selterel.base.utils.ViewUtils;
import com.selterel.tga.R;
import com.selviren.liveroom.YoyoExt;
import com.selviren.liveroom.base.ui.mvp.BaseMvpActivity;
import com.selviren.liveroom.utils.ImageLoader;

/**
 * description :直播结束页面
 */
public class ViewEndActivity extends BaseMvpActivity<ViewEndActPresenter> {

    private int singerId;

    private int roomId;

    private String imgUrl;

    private String name;

    private String bgUrl;

    /**
     * Starts from the intent extra and is overwritten by each updateFollow call.
     */
    private boolean follow;

    private SimpleDraweeView singerIcon;

    private TextView singerName;

    private TextView followStatus;

    private TextView moreSinger;

    private View close;

    private SimpleDraweeView endBg;

    @Override
    protected void initView(Bundle savedInstanceState) {
        setContentView(R.layout.frag_view_end);
        singerIcon = (SimpleDraweeView) findViewById(R.id.singer_icon);
        singerName = (TextView) findViewById(R.id.singer_name);
        followStatus = (TextView) findViewById(R.id.follow_status);
        moreSinger = (TextView) findViewById(R.id.end_more_singer);
        endBg = (SimpleDraweeView) findViewById(R.id.view_end_bg);
        close = findViewById(R.id.view_end_close);
        if (!YoyoExt.getInstance().isOpenFollow()) {
        }
        // The follow button is hidden entirely when following is switched off in YoyoExt.
        followStatus.setVisibility(YoyoExt.getInstance().isOpenFollow() ? View.VISIBLE : View.GONE);
        // fillSingerInfo reads the fields set in initArgs, so those must be filled before this
        // point.
        fillSingerInfo();
    }


    @Override
    protected void initEvents() {
        addOnClickListener(singerIcon, "singerSpace");
        addOnClickListener(followStatus, "follow");
        addOnClickListener(moreSinger, "moreSinger");
        addOnClickListener(close, "close");
    }

    @Override
    protected void initArgs() {
        // Missing extras fall back to null strings, false and zero ids.
        if (getIntent() != null) {
            Intent intent = getIntent();
            name = intent.getStringExtra("singerName");
            imgUrl = intent.getStringExtra("singerIcon");
            follow = intent.getBooleanExtra("followStatus", false);
            roomId = intent.getIntExtra("roomId", 0);
            singerId = intent.getIntExtra("singerId", 0);
            bgUrl = intent.getStringExtra("coverImg");
        }
    }

    private void fillSingerInfo() {
        // All three strings must be non-empty, or the background, name and avatar are all left
        // unset; the follow state is applied regardless.
        if (!TextUtils.isEmpty(name) && !TextUtils.isEmpty(imgUrl) && !TextUtils.isEmpty(bgUrl)) {
            showUrlBlur(endBg, bgUrl,1,5);
            // The name is parsed as HTML, so any markup in it is rendered rather than shown as
            // text.
            singerName.setText(Html.fromHtml(String.valueOf("" + name)));
            ImageLoader.getInstance().showStaticImage(singerIcon, imgUrl);
        }
        updateFollow(follow);
    }

    /**
     * Builds a Fresco request whose postprocessor box-blurs the image, passing iterations before
     * radius; fillSingerInfo uses radius 1 with 5 passes. The old controller is handed over so the
     * view can reuse it. Any exception while building is printed and leaves the view unchanged.
     */
    public void showUrlBlur(final SimpleDraweeView spvImageView, final String url, int bitmapBlurRadius, int bitmapBlurIterations) {
        try {
            ImageRequest request = ImageRequestBuilder.newBuilderWithSource(Uri.parse(url))
                    .setPostprocessor(new IterativeBoxBlurPostProcessor(bitmapBlurIterations, bitmapBlurRadius))//重复次数, 模糊系数
                    .build();
            spvImageView.setController(Fresco.newDraweeControllerBuilder().setOldController(spvImageView.getController()).setImageRequest(request).build());
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    protected Integer getRoomId() {
        return roomId;
    }

    protected Integer getSingerId() {
        return singerId;
    }

    protected boolean getFollow() {
        return follow;
    }

    /**
     * Stores the flag and restyles the button: followed uses white text and the followed
     * background, while not followed uses the accent colour and the follow background.
     */
    protected void updateFollow(boolean follow) {
        this.follow = follow;
        if (follow) {
            followStatus.setText("已关注");
            followStatus.setTextColor(getResources().getColor(R.color.white));
            ViewUtils.setBackground(followStatus, getResources().getDrawable(R.drawable.shape_viewend_followed));
        } else {
            followStatus.setText("关注");
            followStatus.setTextColor(getResources().getColor(R.color.yellowNiceIdColor));
            ViewUtils.setBackground(followStatus, getResources().getDrawable(R.drawable.shape_viewend_follow));
        }
    }
}
