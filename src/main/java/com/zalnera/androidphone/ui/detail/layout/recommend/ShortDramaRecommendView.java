/*
 * Shows one recommended drama as a horizontal card. setData fills the card and stores the item,
 * channel detail, result and layout type in fields. A click listener set once in initView reads
 * those fields, so it relies on setData having run first. A click reports the recommendation, then
 * either opens the item through openVrVideo, when one of its categories has a special level, or
 * launches the channel detail screen, and finishes the hosting activity.
 */
package com.zalnera.androidphone.ui.detail.layout.recommend;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.zalnera.android.params.DacParamsManager;
import com.zalnera.android.data.model.ChannelDetailInfo;
import com.zalnera.android.data.model.ChannelInfo;
import com.zalnera.android.data.model.RecommendResult;
import com.zalnera.androidphone.R;
import com.zalnera.androidphone.apputil.AppIdUtil;
import com.zalnera.androidphone.base.ChannelDetailLauncher;
import com.zalnera.androidphone.layout.IconLayout;
import com.zalnera.androidphone.ui.VideoPlayerFragmentActivity;
import com.zalnera.androidphone.ui.detail.logic.DetailStats;
import com.zalnera.androidphone.ui.detail.logic.DetailUtils;
import com.zalnera.androidphone.utils.AppUtils;
import com.zalnera.androidphone.utils.DlistItemNavigator;
import com.zalnera.imageloader.AsyncImageView;

public class ShortDramaRecommendView extends RelativeLayout{

    private AsyncImageView image;
    private TextView markText;
    private IconLayout iconLayout;
    private TextView dramaName;
    private TextView watchNum;
    private LinearLayout playNumLayout;
    /**
     * Kept from the constructor for inflating, for launching screens and for finishing the
     * activity.
     */
    private Context context;
    private ChannelDetailInfo channelDetail;
    private int layoutType;
    private RecommendResult result;
    private RecommendResult.RecommendItem item;

    public ShortDramaRecommendView(Context context) {
        super(context);
        this.context = context;
        initView();
    }

    private void initView(){
        // Attaches the horizontal item layout as children of this view, so the lookups below must
        // follow it.
        inflate(context, R.layout.recommend_template_horizontal_item,this);
        playNumLayout=(LinearLayout) findViewById(R.id.play_num_layout);
        image=(AsyncImageView) findViewById(R.id.short_video_image);
        iconLayout=(IconLayout) findViewById(R.id.icon_layout);
        dramaName=(TextView) findViewById(R.id.drama_name);
        watchNum=(TextView)findViewById(R.id.watch_num);
        // The mark text is shown in the view whose id is time.
        markText=(TextView)findViewById(R.id.time);
        setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                ChannelInfo channel = new ChannelInfo(item.getId());
                // Reported on every click, before the branch, whatever the layout type.
                DetailUtils.sendRecommendClick(context, channelDetail, result, layoutType, item);
                if(item.getEpgCatas() != null){
                    for(RecommendResult.EpgCata epgCata : item.getEpgCatas()){
                        // A matching level opens the item through openVrVideo with code 30,
                        // finishes the activity unless it is the video player activity, records
                        // stats and returns, so the detail launch and the DacParamsManager entry
                        // are skipped.
                        if(AppIdUtil.isSpecialAppId("" + epgCata.getLevel())){
                            DlistItemNavigator.openVrVideo(context,"","","" + item.getId(),
                                    item.getTitle(), 30, "");
                            if(context instanceof Activity && !(context instanceof VideoPlayerFragmentActivity)){
                                ((Activity)context).finish();
                            }
                            DetailStats.onEvent(context, "");
                            return;
                        }
                    }
                }
                // Default path: opens the detail screen with view-from code 30, finishes any
                // Activity context, then stores recstats under the item id.
                new ChannelDetailLauncher.Builder(context).withChannel(channel).withViewFrom(30).build().start();
                if(context instanceof Activity){
                    ((Activity)context).finish();
                }
                DacParamsManager.getInstance().put(item.getId() + "", item.getRecstats());
                DetailStats.onEvent(getContext(), "");
            }
        });
    }

    public void setData(RecommendResult.RecommendItem item, ChannelDetailInfo channelDetail, RecommendResult result, int layoutType) {
        // Unlike the list view, the result is required for every layout type; a rejected call
        // leaves the previous card and fields in place.
        if(item == null || channelDetail == null || result == null){
            return;
        }

        this.channelDetail = channelDetail;
        this.result = result;
        this.layoutType = layoutType;
        this.item = item;
        String name = item.getTitle();
        item.getLabel();
        String imageSrc = item.getVideoPic();
        String mark = item.getMaskText();

        // Set even when empty, since this card has no visibility toggle for the mark.
        markText.setText(mark);
        iconLayout.setCornerMark(0, item.getIcon());

        // The video picture takes priority here: when it is neither empty nor the literal "null",
        // it goes under the first prefix. Otherwise the cover path goes under the second prefix
        // and through resizeJpgUrl.
        if (!TextUtils.isEmpty(imageSrc) && !"null".equals(imageSrc)) {
            imageSrc = "http://v.img.images.example/cp308/" + imageSrc;
            image.setImageUrl(imageSrc, R.drawable.img_cover_hor,R.drawable.cover_bg_loading_small);
        } else {
            imageSrc = "http://img31.images.example/" + item.getCoverPic();
            imageSrc = DetailUtils.resizeJpgUrl(imageSrc);
            image.setImageUrl(imageSrc, R.drawable.img_cover_hor,R.drawable.cover_bg_loading_small);
        }
        dramaName.setText(name);
        // The play count layout stays hidden either way
        String playNum = AppUtils.formatCount(item.getViews(), 1);
        if ("0".equals(playNum)) {
            playNumLayout.setVisibility(View.GONE);
            watchNum.setText(playNum);
        } else {
            playNumLayout.setVisibility(View.GONE);
        }
    }

}
