package com.zalnera.androidphone.ui.detail.information;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.zalnera.android.data.model.ChannelInfo;
import com.zalnera.android.network.ParseUtil;
import com.zalnera.android.teninfo.TenInfoIndexFormatter;
import com.zalnera.androidphone.R;
import com.zalnera.androidphone.comment.TenInfoCommentDialog;
import com.zalnera.androidphone.ui.VideoPlayerFragmentActivity;

/**
 * Plays one ten-info video: the channel in the "detail" extra, or the video that the
 * "play_info_index_key" of the ten-info list names. Its comments open in a TenInfoCommentDialog.
 */
public class InfoTenPlayerActivity extends VideoPlayerFragmentActivity {

    private ChannelInfo channel;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Runs before super.onCreate, so the player extra is in place before the parent activity
        // starts with this intent.
        toPlayerIntent(getIntent());
        super.onCreate(savedInstanceState);

        TextView commentButton = new TextView(this);
        commentButton.setText(R.string.info_ten_comment);
        commentButton.setTextColor(0xFFFFFFFF);
        commentButton.setBackgroundColor(0x99000000);
        // 10dp in pixels. For example, 20px at density 2.
        int padding = (int) (10 * getResources().getDisplayMetrics().density);
        commentButton.setPadding(padding, padding, padding, padding);
        commentButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Until a video is known, the button does nothing. The comments are keyed "vod_"
                // plus the video id.
                if (channel != null) {
                    new TenInfoCommentDialog(InfoTenPlayerActivity.this, "vod_" + channel.getVid()).show();
                }
            }
        });
        addContentView(commentButton, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.BOTTOM | Gravity.END));
    }

    @Override
    protected void onNewIntent(Intent intent) {
        // A new intent is rewritten the same way before the parent handles it.
        toPlayerIntent(intent);
        super.onNewIntent(intent);
    }

    /** Hands the video on under the extra the player fragment reads. */
    private void toPlayerIntent(Intent intent) {
        ChannelInfo detail = (ChannelInfo) intent.getSerializableExtra("detail");
        String indexKey = intent.getStringExtra("play_info_index_key");
        // "detail" wins over the index key. The key gives a ChannelInfo with only its video id
        // set.
        if (detail == null && !TextUtils.isEmpty(indexKey)) {
            detail = new ChannelInfo();
            detail.setVid(ParseUtil.parseLong(TenInfoIndexFormatter.vidOf(indexKey)));
        }
        // With neither extra, the last video stays current and no player extra is added.
        if (detail != null) {
            channel = detail;
            intent.putExtra("videoPlayer_ChannelInfo", detail);
        }
    }
}
