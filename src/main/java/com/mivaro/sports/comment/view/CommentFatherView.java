/*
 * Shows one parent comment: avatar, nickname, floor, time, praise state, emoji-rendered text,
 * optional first image and a report link. initViews inflates the layout once and caches its
 * children; setComment stores the entity and bindComment fills those children. The type value
 * shows or hides emptyLayout through setVisible. The thumbnail's Glide target is kept so that
 * rebinding cancels the previous load before starting a new one.
 */
package com.mivaro.sports.comment.view;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.animation.GlideAnimation;
import com.bumptech.glide.request.target.SimpleTarget;
import com.mivaro.sports.comment.R;
import com.mivaro.sports.comment.activity.BaseInfoRemarkActivity;
import com.mivaro.sports.comment.entity.ClickImageEntity;
import com.mivaro.sports.comment.entity.CommentEntity;
import com.mivaro.sports.comment.picture.ImageClickListener;
import com.mivaro.sports.comment.util.DateUtil;
import com.mivaro.sports.comment.util.ImageUtil;
import com.mivaro.sports.comment.util.UserInfoHelper;
import com.mivaro.sports.modulepublic.widget.LodingCircleView;

public class CommentFatherView extends LinearLayout {
    
    /**
     * Used for Glide, resources and the report dialog; report clicks cast it to
     * BaseInfoRemarkActivity, so the view must be created with that activity.
     */
    private Context context;
    UserPhotoView avatarView;
    PraiseView praiseView;
    TextView reportText;
    TextView contentText;
    FrameLayout imageLayout;
    ImageView imageView;
    LodingCircleView loadingView;
    LinearLayout emptyLayout;

    View contentView;
    /**
     * 0 hides emptyLayout; any other value shows it.
     */
    public int type;
    CommentEntity entity;
    /**
     * Last thumbnail target, cleared on rebind so a late bitmap from an earlier comment cannot
     * overwrite the current one.
     */
    private SimpleTarget<Bitmap> imageTarget;

    public CommentFatherView(Context context) {
        super(context);
        initViews(context);
    }

    public CommentFatherView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        initViews(context);
    }

    public CommentFatherView(Context context, @Nullable AttributeSet attrs,
            int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initViews(context);
    }

    private void initViews(Context context) {
        this.context= context;
        // Attaches the inflated layout to this view, so the later lookups search this view's
        // children.
        contentView = LayoutInflater.from(context).inflate(R.layout.new_layout_info_comment_detial, this, true);
        avatarView = (UserPhotoView) contentView.findViewById(R.id.user_avatar);
        praiseView = (PraiseView) contentView.findViewById(R.id.remark_praise_vi);
        contentText = (TextView) contentView.findViewById(R.id.remark_ptv);
        reportText= (TextView) contentView.findViewById(R.id.jubao);
        imageLayout= (FrameLayout) contentView.findViewById(R.id.fram_layout);
        imageView= (ImageView) contentView.findViewById(R.id.add_iv);
        loadingView = (LodingCircleView) contentView.findViewById(R.id.loading_view);
        emptyLayout=(LinearLayout)contentView.findViewById(R.id.is_empty);
    }

    private void bindComment(final CommentEntity comment,String floor, Boolean isPraised, int type){
        this.type=type;
        // Without an avatar URL the default avatar is shown.
        if(comment.avatarUrl != null) {//头像
            Glide.with(context)
                    .load( comment.avatarUrl)
                    .asBitmap()
                    .into(avatarView.photoView);
        } else {
            // Clearing cancels any pending avatar load into the reused view, so an older request
            // cannot replace the default avatar.
            Glide.clear(avatarView.photoView);
            avatarView.photoView.setImageResource(R.drawable.ic_avatar_null);
        }
        avatarView.nickText.setText(comment.nickname);
        // The floor gets a fixed suffix, so "3" shows as "3楼".
        avatarView.floorText.setText(floor+"楼");//楼层
        avatarView.timeText.setText(DateUtil.formatDate(comment.createTime));//时间
        avatarView.photoView.setOnClickListener(new OnClickListener() {//点击头像列表，跳转
            @Override
             public void onClick(View v) {
                UserInfoHelper.showToast(context,comment.userId);
            }
        });

        praiseView.setIsLikeIcon(isPraised);//赞的状态
        // praiseCount is a string; null shows "0".
        praiseView.totalCountView.setText(comment.praiseCount != null ? comment.praiseCount : "0");//赞的个数
        // Emojis are sized at 1.4 times the text size, truncated to int; 20px text gives 28px
        // emojis.
        contentText.setText(EmojiUtil.replaceEmoji(context,(int) (1.4d * (contentText.getTextSize())), comment.content));//评论的内容

        // A null isPraised counts as not praised. Through setComment it is never null, because it
        // is boxed from a boolean.
        if(isPraised !=null && isPraised ){
            praiseView.praiseIcon.setImageResource(R.mipmap.ic_praise_on);
            praiseView.totalCountView.setTextColor(context.getResources().getColor(R.color.circle_color_red_tag));
        }else{
            praiseView.praiseIcon.setImageResource(R.drawable.ic_praise_on_new1);
            praiseView.totalCountView.setTextColor(context.getResources().getColor(R.color.circle_common_a0));
        }

        setVisible(type);

        reportText.setOnClickListener(new OnClickListener() {  //举报的弹出接口
            @Override
            public void onClick(View v) {
                // The cast requires the constructing context to be a BaseInfoRemarkActivity.
                if(comment!=null) {
                    ((BaseInfoRemarkActivity) context).showReportDialog(comment);
                }
            }
        });

        // Cancels the previous comment's thumbnail request before this comment decides whether to
        // load one.
        if (imageTarget != null) {
            Glide.clear(imageTarget);
        }
        // Only the first image is considered, and only when its thumbnail URL is non-null and
        // non-empty.
        if (!ImageUtil.isCollectionEmpty(comment.images) && comment.images.get(0) != null && comment.images.get(0).thumbnailUrl!=null && !TextUtils.isEmpty(comment.images.get(0).thumbnailUrl)) {//如果有图片
            final ClickImageEntity clickImageEntity=new ClickImageEntity(comment.images.get(0).thumbnailUrl);
            if(clickImageEntity.thumbnailUrl!=null && !TextUtils.isEmpty(clickImageEntity.thumbnailUrl)){
            imageLayout.setVisibility(VISIBLE);
            ImageView gifIv= (ImageView) findViewById(R.id.gif_iv);
            // Any URL containing ".gif" shows the GIF badge; the thumbnail still loads as a still
            // bitmap through asBitmap.
            if (comment.images.get(0).thumbnailUrl.contains(".gif")) {
                gifIv.setVisibility(View.VISIBLE);
            } else {
                gifIv.setVisibility(View.GONE);
            }

            // Decoded at 600×600 with centerCrop and no animation, with the source cached on disk.
            Glide.with(context)
                    .load(clickImageEntity.thumbnailUrl)
                    .asBitmap()
                    .diskCacheStrategy(DiskCacheStrategy.SOURCE)
                    .dontAnimate().centerCrop()
                    .into(imageTarget = new SimpleTarget<Bitmap>(600, 600) {
                        @Override
                        public void onResourceReady(Bitmap resource, GlideAnimation<? super Bitmap> glideAnimation) {
                            imageView.setImageBitmap(resource);
                            // The enlarge-on-tap listener is attached only after the bitmap
                            // arrives.
                            imageLayout.setOnClickListener(new ImageClickListener(context,0,loadingView,clickImageEntity));//点击放大原图
                        }

                        @Override
                        public void onLoadStarted(Drawable errorDrawable) {
                            // A grey placeholder shows while the load is in progress.
                            imageView.setImageResource(R.drawable.placeholder_grey);
                        }
                    });
        }else {
                // Without a thumbnail the image area is hidden.
                imageLayout.setVisibility(GONE);
            }
        } else {
            imageLayout.setVisibility(GONE);
        }

    }

    /**
     * 设置评论的父布局
     * @param entity
     * @param floor
     * @param isPraised
     */
    public void setComment(CommentEntity entity ,String floor,boolean isPraised, int type) {

        // A null entity is ignored, and the view keeps its previous content.
        if(entity != null){
            this.entity=entity;
            bindComment(this.entity, floor, isPraised,type);
        }
    }

    public PraiseView getPraiseView() {
        return praiseView;
    }

    /**
     * 获取评论的type
     * @return
     */
    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
        // Applies the new type to emptyLayout immediately, without rebinding.
        setVisible(type);
    }

    /**
     * type为0时隐藏emptyLayout，否则显示
     * @param type
     */
    public void setVisible(int type){
        if(type==0) {
            emptyLayout.setVisibility(GONE);//该部分不显示
        }else {
            emptyLayout.setVisibility(VISIBLE);

        }
    }
}
