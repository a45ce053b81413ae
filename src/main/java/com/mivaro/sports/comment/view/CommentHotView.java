/*
 * Lists hot comments. renderComments inflates a new row per comment into container, records the
 * rows in itemViews, and bindItem fills each row's avatar, quote, praise count, image, reply count
 * and text. Praise icons are not set while binding; applyPraiseStates colours them later from a
 * map keyed by comment id, which praise and reply clicks also read. setCommentData must run before
 * applyPraiseStates or setReposeNum, because both read the stored commentResult. An empty list
 * hides the hot section and shows the bottom divider instead.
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
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.animation.GlideAnimation;
import com.bumptech.glide.request.target.SimpleTarget;
import com.mivaro.sports.comment.R;
import com.mivaro.sports.comment.adapter.CommentAdapter;
import com.mivaro.sports.comment.entity.ClickImageEntity;
import com.mivaro.sports.comment.entity.CommentEntity;
import com.mivaro.sports.comment.entity.result.CommentPageResult;
import com.mivaro.sports.comment.picture.ImageClickListener;
import com.mivaro.sports.comment.picture.PraiseClickListener;
import com.mivaro.sports.comment.util.DateUtil;
import com.mivaro.sports.comment.util.ImageUtil;
import com.mivaro.sports.comment.util.LogUtil2;
import com.mivaro.sports.comment.util.UserInfoHelper;
import com.mivaro.sports.modulepublic.widget.LodingCircleView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class CommentHotView extends LinearLayout {
    private Context context;
    private LayoutInflater inflater;
    private LinearLayout container;
    /**
     * Rows in the same order as commentResult.data.comments, so index i belongs to comment i.
     */
    private List<View> itemViews=new ArrayList<>();
    /**
     * Praise state by comment id: replaced as a whole by applyPraiseStates, updated per id by
     * updatePraiseState. A missing id counts as not praised.
     */
    private Map<String,Boolean> praiseStates = new HashMap<>();

    private CommentAdapter.OnReplyClickListener replyClickListener;
    private CommentPageResult commentResult;
    private LinearLayout hotLayout;
    View topDivider;
    View bottomDivider;
    private TextView allCommentText;
    /**
     * contentId and contentType are forwarded to the reply listener, so they must be set before a
     * reply count is tapped.
     */
    private String contentId;
    private String contentType;


    public CommentHotView(Context context) {
        super(context);
        initView(context);
    }

    public CommentHotView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        initView(context);
    }

    public CommentHotView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView(context);
    }

    private void initView(Context context) {
        this.context=context;
        LayoutInflater.from(context).inflate(R.layout.my_comment_hot_view, this, true);
        container = (LinearLayout) findViewById(R.id.comment_hot_container);
        hotLayout=(LinearLayout)findViewById(R.id.comment_hot_layout);
        topDivider=findViewById(R.id.view);
        bottomDivider=findViewById(R.id.view1);
        allCommentText=(TextView)findViewById(R.id.all_comment);
        inflater = LayoutInflater.from(context);
    }

    private void bindItem(final CommentEntity cmtEntity, View itemView, final int pos, final PraiseClickListener praiseClickListener) {
        UserPhotoView avatarView = (UserPhotoView) itemView.findViewById(R.id.user_avatar);
        RelativeLayout quoteMsgLayout = (RelativeLayout) itemView.findViewById(R.id.quote_reply);
        PraiseView praiseView = (PraiseView) itemView.findViewById(R.id.remark_praise_vi);
        TextView quoteUserNameText = (TextView) itemView.findViewById(R.id.quote_user_name);
        TextView quoteContentText = (TextView) itemView.findViewById(R.id.quote_content);
        TextView contentText = (TextView) itemView.findViewById(R.id.remark_ptv);
        final FrameLayout imageLayout= (FrameLayout) itemView.findViewById(R.id.fram_layout);
        final ImageView imageView= (ImageView) itemView.findViewById(R.id.add_iv);
        final ImageView gifIv= (ImageView) itemView.findViewById(R.id.gif_iv);
        final LodingCircleView loadingView = (LodingCircleView) itemView.findViewById(R.id.loading_view);
        final TextView liuyan=(TextView)itemView.findViewById(R.id.repose_num);

        // There is no else branch; because rows are freshly inflated on each render, a null URL
        // leaves the layout's own avatar.
        if(cmtEntity.avatarUrl != null) {//头像
            Glide.with(context)
                    .load( cmtEntity.avatarUrl)
                    .asBitmap()
                    .into(avatarView.photoView);

        }
        avatarView.nickText.setText(cmtEntity.nickname);

        avatarView.timeText.setText( DateUtil.formatDate(cmtEntity.createTime));//时间
        avatarView.photoView.setOnClickListener(new OnClickListener() {//点击头像列表，跳转
            @Override
            public void onClick(View v) {
                UserInfoHelper.showToast(context,cmtEntity.userId);
            }
        });
        // The quote block appears only when both quoteComment and quoteId are present.
        if (cmtEntity.quoteComment != null && cmtEntity.quoteId !=null){
            quoteMsgLayout.setVisibility(View.VISIBLE);
            if (cmtEntity.quoteComment.nickname != null) {
                quoteUserNameText.setText(cmtEntity.quoteComment.nickname);//被引用的内容     用户名：
            }

            // Status "0" replaces the quoted text with a deleted-comment notice.
            if (cmtEntity.quoteComment.status != null && cmtEntity.quoteComment.status.equals("0")) {
                quoteContentText.setText("该评论已被删除。");//被引用的内容，内容
            }else {

                quoteContentText.setText(EmojiUtil.replaceEmoji(context,(int) (1.4 * (quoteContentText.getTextSize())), cmtEntity.quoteComment.content));
            }
        }else {
            quoteMsgLayout.setVisibility(View.GONE);
        }
        quoteUserNameText.setOnClickListener(new OnClickListener() {//点击头像列表，跳转
            @Override
            public void onClick(View v) {
                UserInfoHelper.showToast(context,cmtEntity.quoteComment.userId);
            }
        });


        //点赞
        praiseView.totalCountView.setText(cmtEntity.praiseCount != null ? cmtEntity.praiseCount : "0");
        praiseView.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // State is read at click time, so updates made after binding take effect; an
                // absent id gives false. The current state is passed so the listener can toggle
                // it.
                boolean isPraised = (praiseStates != null && praiseStates.get(cmtEntity.commentId)!=null) ? praiseStates.get(cmtEntity.commentId) : false;//该id的点赞状态
                praiseClickListener.onPraiseClick(v, pos, cmtEntity.commentId, isPraised);
            }
        });

        // Only the first image is used. Without one, the frame keeps the visibility set in the
        // inflated layout.
        if (!ImageUtil.isCollectionEmpty(cmtEntity.images)  && cmtEntity.images.get(0) !=null  && cmtEntity.images.get(0).thumbnailUrl!=null && !TextUtils.isEmpty(cmtEntity.images.get(0).thumbnailUrl)) {
           if(cmtEntity.images.get(0).thumbnailUrl.contains(".gif")){
               gifIv.setVisibility(View.VISIBLE);
           }else {
               gifIv.setVisibility(View.GONE);
           }
            final ClickImageEntity clickImageEntity=new ClickImageEntity(cmtEntity.images.get(0).thumbnailUrl);
            if (clickImageEntity.thumbnailUrl != null && !TextUtils.isEmpty(clickImageEntity.thumbnailUrl)) {
                imageLayout.setVisibility(VISIBLE);
                Glide.with(context)
                        .load(clickImageEntity.thumbnailUrl)
                        .asBitmap()
                        .diskCacheStrategy(DiskCacheStrategy.SOURCE)
                        .dontAnimate().centerCrop()
                        .into(new SimpleTarget<Bitmap>(600, 600) {
                            @Override
                            public void onResourceReady(Bitmap resource, GlideAnimation<? super Bitmap> glideAnimation) {
                                imageView.setImageBitmap(resource);
                                imageLayout.setOnClickListener(new ImageClickListener(context,0,loadingView,clickImageEntity));//点击放大原图
                            }

                            @Override
                            public void onLoadStarted(Drawable errorDrawable) {
                                imageView.setImageResource(R.drawable.placeholder_grey);
                            }
                        });
            }else {
                imageLayout.setVisibility(GONE);
            }
        }

        // replyCount is a string: null or "0" hides the label, while "5" shows "5条回复".
        if(cmtEntity.replyCount== null || cmtEntity.replyCount.equals("0")){
            liuyan.setVisibility(GONE);
        }else {
            liuyan.setVisibility(VISIBLE);
            liuyan.setText(cmtEntity.replyCount+"条回复");
        }

        liuyan.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                boolean isPraised = praiseStates.get(cmtEntity.commentId) !=null ? praiseStates.get(cmtEntity.commentId) : false;//该id的点赞状态
                // Copies the current praise state into the entity before handing it to the reply
                // listener, so the reply screen sees the latest state.
                cmtEntity.praised=isPraised;
                if (replyClickListener != null) {
                    replyClickListener.onReply(contentId, contentType, cmtEntity, "", pos);
                }
            }
        });

        contentText.setText(EmojiUtil.replaceEmoji(context,(int) (1.4 * (contentText.getTextSize())), cmtEntity.content));

    }

    /**
     * activity传过来的数据\容器绑定的方法
     * @param commentResult
     * @param listener
     * @param praiseClickListener
     */
    public void setCommentData(CommentPageResult commentResult, OnClickListener listener, PraiseClickListener praiseClickListener) {
        if (commentResult != null) {
            this.commentResult = commentResult;
            renderComments(commentResult,listener,praiseClickListener);
        }
    }

    /**
     * 更新赞的状态
     * @param commnetId
     * @param isPraised
     */
    public void updatePraiseState(String commnetId, boolean isPraised) {
        // Guards against a null map installed through applyPraiseStates.
        if (praiseStates != null) {
            praiseStates.put(commnetId, isPraised);
        }
    }

    /**
     * 改变赞的状态
     * @param praiseStates
     * @param clickListener
     */
    public void applyPraiseStates(Map<String, Boolean> praiseStates, PraiseClickListener clickListener) {
        // The map is kept by reference, so later updatePraiseState calls write into the caller's
        // map.
        this.praiseStates = praiseStates;
        PraiseView praiseView;
        // Taking the minimum keeps both lists in range: 3 rows and 5 comments update 3 rows.
        // commentResult must already be set.
        int n = Math.min(itemViews.size(), commentResult.data.comments.size());
        LogUtil2.logAndSave("wqr","   setPariseView:"+itemViews.size()+"   "+commentResult.data.comments.size());
        for (int i = 0; i < n; i++) {
            praiseView = (PraiseView) itemViews.get(i).findViewById(R.id.remark_praise_vi);
            String commnetId = commentResult.data.comments.get(i).commentId;
            if (praiseStates.get(commnetId)!=null && praiseStates.get(commnetId)) {
                praiseView.praiseIcon.setImageResource(R.mipmap.ic_praise_on);
                praiseView.totalCountView.setTextColor(context.getResources().getColor(R.color.red));
            }else {
                praiseView.praiseIcon.setImageResource(R.drawable.ic_praise_on_new1);
                praiseView.totalCountView.setTextColor(context.getResources().getColor(R.color.circle_common_a0));
            }

        }

    }

    /**
     * 解析评论
     * @param commentResult
     * @param clickListener
     * @param praiseClickListener
     */
    public void renderComments(CommentPageResult commentResult,OnClickListener clickListener,PraiseClickListener praiseClickListener) {
        // Resets to the empty state first: rows removed, hot section and top divider hidden,
        // bottom divider shown. This method does not store commentResult; setCommentData does.
        container.removeAllViews();
        hotLayout.setVisibility(GONE);
        topDivider.setVisibility(GONE);
        allCommentText.setVisibility(VISIBLE);
        bottomDivider.setVisibility(VISIBLE);
        if (!ImageUtil.isCollectionEmpty(commentResult.data.comments)) {// 热门评论内容
            hotLayout.setVisibility(VISIBLE);
            topDivider.setVisibility(VISIBLE);
            bottomDivider.setVisibility(GONE);
            // itemViews is cleared only when there are comments to render.
            itemViews.clear();
            for (int i = 0; i < commentResult.data.comments.size(); i++) {
               // With no parent, the row's root layout params are dropped, and addView gives it
               // the container's defaults.
               View mView = inflater.inflate(R.layout.my_item_remark_info, null);
                mView.findViewById(R.id.outer_layout).setBackgroundResource(R.color.transparent);
                // The tag carries the row index, so one shared click listener can tell which
                // comment was tapped.
                mView.setTag(i);
                mView.setOnClickListener(clickListener);
                container.addView(mView);
                itemViews.add(mView);
                bindItem(commentResult.data.comments.get(i), mView, i, praiseClickListener);
            }
        }
    }

    /**
     * Returns the live list held in commentResult, or a new empty list when any level is missing.
     */
    public List<CommentEntity> getCommentEntity() {
        if (commentResult != null && commentResult.data != null && commentResult.data.comments != null)
            return commentResult.data.comments;
        return new ArrayList<>();
    }

    public ViewGroup getContainer() {
        return container;
    }

    public void setContentId(String contentId) {
        this.contentId = contentId;
    }

    public void setContentType(String contentType) {
        this.contentType = contentType;
    }

    /**
     * 回复接口
     * @param replyClickListener
     */
    public void setOnReplyClickListener(CommentAdapter.OnReplyClickListener replyClickListener) {
        this.replyClickListener=replyClickListener;
    }

    /**
     * 设置指定位置评论的回复条数
     */
    public void setReposeNum(int num){
        // num indexes both the container's children and the comments and must be in range. The
        // count comes from commentResult, so the caller updates that entity's replyCount first.
        View view=container.getChildAt(num);
        TextView liuyan=(TextView)view.findViewById(R.id.repose_num);
        if(commentResult.data.comments.get(num).replyCount== null || commentResult.data.comments.get(num).replyCount.equals("0")){
            liuyan.setVisibility(GONE);
        }else {
            liuyan.setVisibility(VISIBLE);
            liuyan.setText(commentResult.data.comments.get(num).replyCount+"条回复");
        }
    }



}
