/*
 * Binds one feed video item into a list row that shows its title, a "time | N条评论" detail line, an
 * optional cover image and a play icon, and opens a detail page when the row is tapped. bind
 * stores the item in a field, and the click listener set up in the constructor reads that field
 * later, so a tap always acts on the item most recently bound. Type 1 items open the
 * text-and-image detail link and type 2 items open the half-screen player link, both keyed by the
 * item id; other types do nothing on tap.
 */
package com.zalnera.androidphone.ui.shortvideo.viewholder;

import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.zalnera.android.data.model.category.Module;
import com.zalnera.android.data.shortvideo.model.FeedPage;
import com.zalnera.android.network.DateUtils;
import com.zalnera.android.network.ParseUtil;
import com.zalnera.android.util.LogUtils;
import com.zalnera.androidphone.R;
import com.zalnera.androidphone.utils.AppUtils;
import com.zalnera.androidphone.utils.DlistItemNavigator;
import com.zalnera.imageloader.AsyncImageView;

public class PgcViewHolder extends ShortVideoViewHolder<FeedPage.VideoItem> {

    /**
     * Null until the first bind and replaced on each rebind; it is the only state shared between
     * bind and the click listener.
     */
    private FeedPage.VideoItem item;

    @BindView(R.id.image)
    AsyncImageView image;

    @BindView(R.id.title)
    TextView title;

    @BindView(R.id.label_detail)
    TextView labelDetail;

    @BindView(R.id.play_icon)
    ImageView playIcon;

    @BindView(R.id.image_layout)
    View imageLayout;

    public PgcViewHolder(View itemView) {
        super(itemView);
        ButterKnife.bind(this, itemView);
        itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                LogUtils.debug("click pgc");
                // A tap that arrives before any bind is ignored.
                if (item != null) {
                    //图文
                    if (item.type == 1) {
                        Module.DlistItem dlistItem = new Module.DlistItem();
                        dlistItem.target = "native";
                        dlistItem.link = "pptv://page/cate/vine/ttdetail?newsid=" + item.id;
                        DlistItemNavigator.jumpToLink(v.getContext(), dlistItem, 26);
                    }
                    //视频
                    else if (item.type == 2) {
                        Module.DlistItem dlistItem = new Module.DlistItem();
                        dlistItem.target = "native";
                        dlistItem.link = "pptv://page/player/halfscreen?activity=vine&newsid=" + item.id;
                        DlistItemNavigator.jumpToLink(v.getContext(), dlistItem, 26);
                    }
                }
            }
        });
    }

    @Override
    public void bind(FeedPage.VideoItem item) {
        this.item = item;
        title.setText(item.title);
        // The description field is parsed as a number and turned into display time, and the
        // resolution field serves as the comment count. Each part is added only when its text is
        // non-empty: time empty and count "12" gives "12条评论", and both empty gives "".
        String time = DateUtils.getTimeForShow(ParseUtil.parseLong(item.description));
        StringBuilder sb = new StringBuilder();
        if (!TextUtils.isEmpty(time)) {
            sb.append(time).append(" | ");
        }
        String count = AppUtils.formatCount(item.resolution, 1);
        if (!TextUtils.isEmpty(count)) {
            sb.append(count).append("条评论");
        }
        labelDetail.setText(sb.toString());
        // Only the first label's icon is used as the cover image.
        if (item.labels != null && item.labels.size() > 0) {
            imageLayout.setVisibility(View.VISIBLE);
            image.setImageUrl(item.labels.get(0).icon);
        } else {
            title.setMaxLines(2);
            imageLayout.setVisibility(View.GONE);
            image.setImageUrl("");
        }
        // Types other than 1 and 2 leave the play icon's visibility as it was before this bind.
        if (item.type == 1) {
            playIcon.setVisibility(View.GONE);
        } else if (item.type == 2) {
            playIcon.setVisibility(View.VISIBLE);
        }
    }
}
