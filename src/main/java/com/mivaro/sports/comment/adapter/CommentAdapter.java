/*
 * Binds each CommentEntity to one list row: avatar, nickname, floor number, time, reply count,
 * quoted comment, the first attached image, praise state and body text with emoji. A topMode flag
 * switches the row layout. When set, the floor, reply count and quote block are hidden, a
 * total-count header appears at position 1, and the body is prefixed with a clickable reply-user
 * name. Praise state is read at bind time from a map keyed by commentId, which callers supply
 * through setPraiseStateMap. Taps go to listeners set through the setters. Fields such as
 * startFloor, topMode and totalCount are read inside convert, so changes show only after rows are
 * bound again.
 */
package com.mivaro.sports.comment.adapter;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.support.annotation.LayoutRes;
import android.support.v4.content.ContextCompat;
import android.text.Layout;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.SpannableStringBuilder;
import android.text.TextPaint;
import android.text.TextUtils;
import android.text.style.ClickableSpan;
import android.text.style.ForegroundColorSpan;
import android.view.MotionEvent;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.animation.GlideAnimation;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.target.SimpleTarget;
import com.mivaro.adapter.SingleLayoutAdapter;
import com.mivaro.sports.comment.R;
import com.mivaro.sports.comment.picture.ImageClickListener;
import com.mivaro.sports.comment.picture.PraiseClickListener;
import com.mivaro.sports.comment.entity.ClickImageEntity;
import com.mivaro.sports.comment.entity.CommentEntity;
import com.mivaro.sports.comment.util.DateUtil;
import com.mivaro.sports.comment.util.ImageUtil;
import com.mivaro.sports.comment.util.UserInfoHelper;
import com.mivaro.sports.comment.view.EmojiParser;
import com.mivaro.sports.comment.view.PraiseView;
import com.mivaro.sports.comment.view.UserPhotoView;
import com.mivaro.sports.modulepublic.widget.LodingCircleView;
import com.zhy.adapter.recyclerview.base.ViewHolder;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

/*
 * @title CommentAdapter.java
 *        评论适配器
 */
public class CommentAdapter extends SingleLayoutAdapter<CommentEntity> {

    // 数据集合
    List<CommentEntity> dataList;
    // 回复和引用监听
    private OnReplyClickListener replyListener;
    /**
     * Receives taps on the quoted content, together with row heights the handler can use to
     * position its own view.
     */
    private OnQuoteClickListener quoteListener;
    // 点赞监听
    private PraiseClickListener praiseListener;
    // 点赞状态集合
    private Map<String, Boolean> praiseStateMap = new HashMap<>();
    // topicId articleId
    String topicId;
    String articleId;
    // 当前用户 id
    private String currentUserId = "";
    /**
     * Floor shown for a row is startFloor - position + 1, so floors count down as position grows:
     * with startFloor 20, position 1 shows 20 and position 3 shows 18.
     */
    private int startFloor;
    /**
     * Only stored here; it is shown in the top-mode header and read back by getTotalCount.
     */
    private int totalCount;
    // 是否是热门模式
    private boolean topMode = false;

    /**
     * The context is kept in the inherited field for Glide, colors and UserInfoHelper. The list
     * reference given to super is also kept in dataList. articleId and topicId are passed back
     * unchanged in reply callbacks.
     */
    public CommentAdapter(Context context, @LayoutRes int layoutResId, List<CommentEntity> data, String articleId, String topicId) {
        super(context, layoutResId, data);
        this.context = context;
        this.dataList = data;
        this.articleId = articleId;
        this.topicId = topicId;
    }

    /**
     * 构建可点击的spanned
     *
     * @param nickName     昵称
     */
    public SpannableStringBuilder buildClickableText(String nickName, final CommentEntity commentEntity, TextView remarkTv) {
        // Tapping the name hands the entity's replyUserCode to UserInfoHelper.login; an empty code
        // returns without doing anything.
        ClickableSpan clickableSpan = new ClickableSpan() {

            @Override
            public void onClick(View widget) {
                String userCode = commentEntity.replyUserCode;
                if (commentEntity == null || TextUtils.isEmpty(userCode)) {
                    return;
                }
                UserInfoHelper.login(context, userCode);
            }

            @Override
            public void updateDrawState(TextPaint ds) {
                // Overrides the default link look so the name keeps the blue color without an
                // underline.
                ds.setColor(ContextCompat.getColor(context, R.color.color_0398FF));
                ds.setUnderlineText(false);
            }
        };
        // The span covers the whole nickname only. Because it is SPAN_EXCLUSIVE_EXCLUSIVE, text
        // the caller appends later, such as the comment body, does not become part of the link.
        SpannableStringBuilder spanString = new SpannableStringBuilder(nickName);
        ForegroundColorSpan span = new ForegroundColorSpan(ContextCompat.getColor(context, R.color.color_0398FF));
        spanString.setSpan(clickableSpan, 0, spanString.length(), SpannableString.SPAN_EXCLUSIVE_EXCLUSIVE);

        // Instead of a movement method, the TextView maps each touch to a character offset and
        // calls the ClickableSpan itself. DOWN and UP over a link are both consumed so that the UP
        // arrives, and the click fires only on UP. Touches outside a link return false so the row
        // still receives them.
        remarkTv.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                CharSequence text = ((TextView) v).getText();
                Spannable stext = Spannable.Factory.getInstance().newSpannable(text);
                TextView widget = (TextView) v;
                int action = event.getAction();
                if (action == MotionEvent.ACTION_UP ||
                        action == MotionEvent.ACTION_DOWN) {
                    int x = (int) event.getX();
                    int y = (int) event.getY();
                    // Converts view coordinates to layout coordinates: for a touch at x=50 with
                    // 10px total left padding and scrollX 0, the layout x is 40.
                    x -= widget.getTotalPaddingLeft();
                    y -= widget.getTotalPaddingTop();
                    x += widget.getScrollX();
                    y += widget.getScrollY();
                    Layout layout = widget.getLayout();
                    int line = layout.getLineForVertical(y);
                    int off = layout.getOffsetForHorizontal(line, x);
                    // A zero-width range returns the spans covering that offset; when several
                    // overlap, the first is used.
                    ClickableSpan[] link = stext.getSpans(off, off, ClickableSpan.class);
                    if (link.length == 0) {
                        return false;
                    } else {
                        if (action == MotionEvent.ACTION_UP) {
                            link[0].onClick(widget);
                        }
                        return true;
                    }
                }
                return false;
            }
        });
        return spanString;
    }

    /**
     * 回复点击事件
     */
    public interface OnReplyClickListener {

        /**
         * floor is the text currently shown in the row's floor label, not a number computed again.
         */
        void onReply(String topicId, String articleId, CommentEntity entity, String floor, int position);
    }

    public void setReplyListener(OnReplyClickListener replyListener) {
        this.replyListener = replyListener;
    }

    /**
     * 引用点击事件
     */
    public interface OnQuoteClickListener {

        /**
         * contentHeight is the height of user_info_layout; recommendTextHeight is the height of
         * the quoted user-name view.
         */
        void onQuote(CommentEntity entity, View view, int contentHeight, int recommendTextHeight);
    }

    public void setQuoteListener(OnQuoteClickListener quoteListener) {
        this.quoteListener = quoteListener;
    }

    public void setPraiseListener(PraiseClickListener praiseListener) {
        this.praiseListener = praiseListener;
    }


    /**
     * Holders are reused, so every optional view is set visible or hidden on each call rather than
     * only in one branch.
     */
    @Override
    protected void convert(final ViewHolder holder, final CommentEntity entity, final int position) {
        // 头像
        if (entity.avatarUrl != null) {
            // The avatar loads as a bitmap into the photo view; a null URL shows the empty-avatar
            // drawable instead.
            Glide.with(context).load(entity.avatarUrl).asBitmap().into(((UserPhotoView) holder.getView(R.id.user_avatar)).photoView);
        } else {
            ((UserPhotoView) holder.getView(R.id.user_avatar)).photoView.setImageResource(R.drawable.ic_avatar_null);
        }
        // 用户昵称
        ((UserPhotoView) holder.getView(R.id.user_avatar)).nickText.setText(entity.nickName);
        //楼号
        ((UserPhotoView) holder.getView(R.id.user_avatar)).floorBottomText.setVisibility(View.VISIBLE);
        // In top mode the floor label is hidden and startFloor is not used.
        if (!topMode) {
            ((UserPhotoView) holder.getView(R.id.user_avatar)).floorBottomText.setText((startFloor - position + 1) + "");
        } else {
            ((UserPhotoView) holder.getView(R.id.user_avatar)).floorBottomText.setVisibility(View.GONE);
        }

        // 发表时间
        ((UserPhotoView) holder.getView(R.id.user_avatar)).timeText.setText(DateUtil.formatDate(entity.createTime));
        // 用户图像监听
        ((UserPhotoView) holder.getView(R.id.user_avatar)).photoView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                UserInfoHelper.login(context, entity.userId);
            }
        });
        // The total-count header appears only at position 1 in top mode; every other row, and
        // every row in normal mode, hides it.
        if (topMode) {
            if (position == 1) {
                holder.getView(R.id.ll_total_count).setVisibility(View.VISIBLE);
                holder.setText(R.id.tv_total_count, totalCount + "");
            } else {
                holder.getView(R.id.ll_total_count).setVisibility(View.GONE);
            }
        } else {
            holder.getView(R.id.ll_total_count).setVisibility(View.GONE);
        }
        if (!topMode) {
            // The reply count shows only in normal mode when it is a non-empty value other than
            // "0".
            if (entity.replyCount != null && !TextUtils.isEmpty(entity.replyCount) && !entity.replyCount.equals("0")) {
                holder.getView(R.id.repose_num).setVisibility(View.VISIBLE);
                holder.setText(R.id.repose_num, entity.replyCount + "");
                holder.getView(R.id.repose_num).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Before the reply callback, the current praise state from the map is
                        // copied into entity.praised, defaulting to false when absent, so the
                        // receiver sees the same state as the row.
                        String floor = ((UserPhotoView) holder.getView(R.id.user_avatar)).floorBottomText.getText().toString();
                        Boolean praiseState = praiseStateMap.get(entity.commentId);
                        entity.praised = praiseState != null ? praiseState : false;
                        if (replyListener != null) {
                            replyListener.onReply(topicId, articleId, entity, floor, position);
                        }
                    }
                });
            } else {
                holder.getView(R.id.repose_num).setVisibility(View.GONE);
            }
        } else {
            holder.getView(R.id.repose_num).setVisibility(View.GONE);
        }


        // 作者
        if (!TextUtils.isEmpty(currentUserId)&&currentUserId.equals(entity.userId)) {
            ((UserPhotoView) holder.getView(R.id.user_avatar)).authText.setVisibility(View.VISIBLE);
        } else {
            ((UserPhotoView) holder.getView(R.id.user_avatar)).authText.setVisibility(View.GONE);
        }


        // 点赞状态
        final PraiseView praiseView = (PraiseView) holder.getView(R.id.remark_praise_vi);
        // The quote block is hidden in top mode or when either the quoted comment or its id is
        // missing.
        if (topMode || entity.quoteComment == null || entity.quoteId == null) {
            holder.setVisible(R.id.quote_reply, false);
        } else {
            holder.setVisible(R.id.quote_reply, true);
            // 引用评论内容
            if (entity.quoteComment.nickName != null) {
                holder.setText(R.id.quote_user_name, entity.quoteComment.nickName);
            }
            holder.getView(R.id.quote_user_name).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    String userCode = entity.quoteComment.userId;
                    if (userCode == null || TextUtils.isEmpty(userCode)) {
                        return;
                    }
                    UserInfoHelper.login(context, userCode);
                }
            });
            // A quoted comment with status "0" shows a deleted notice in place of its content.
            if (entity.quoteComment.status != null && entity.quoteComment.status.equals("0")) {
                holder.setText(R.id.quote_user_name, entity.quoteComment.nickName);
                holder.setText(R.id.quote_content, "该评论已被删除。");
            } else {
                ((TextView) holder.getView(R.id.quote_content)).setText(EmojiParser.replaceEmoji(context, (int) (1.4 * ((TextView) holder.getView(R.id.quote_content)).getTextSize()), entity.quoteComment.content));
                holder.setText(R.id.quote_user_name, entity.quoteComment.nickName);
            }
        }
        // This listener is set whether or not the quote block is visible and forwards the quoted
        // comment, not the row's own.
        holder.getView(R.id.quote_content).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                int contentHeight = holder.getView(R.id.user_info_layout).getHeight();
                quoteListener.onQuote(entity.quoteComment, holder.itemView, contentHeight, holder.getView(R.id.quote_user_name).getHeight());
            }
        });
        // Only the first image is shown, and only when its thumbnail URL is non-null and
        // non-empty.
        if (!ImageUtil.isCollectionEmpty(entity.images) && entity.images.get(0) != null
                && entity.images.get(0).thumbnailUrl != null && !TextUtils.isEmpty(entity.images.get(0).thumbnailUrl)) {
            final ClickImageEntity imageEntity = new ClickImageEntity(entity.images.get(0).thumbnailUrl);
            if (imageEntity.thumbnailUrl != null && !TextUtils.isEmpty(imageEntity.thumbnailUrl)) {
                holder.getView(R.id.fram_layout).setVisibility(View.VISIBLE);
                // The GIF marker appears whenever the thumbnail URL contains ".gif" anywhere.
                if (imageEntity.thumbnailUrl.contains(".gif")) {
                    holder.getView(R.id.gif_iv).setVisibility(View.VISIBLE);
                } else {
                    holder.getView(R.id.gif_iv).setVisibility(View.GONE);
                }
            } else {
                holder.getView(R.id.fram_layout).setVisibility(View.GONE);
            }
            ((ImageView) holder.getView(R.id.gif_iv)).setScaleType(ImageView.ScaleType.CENTER_CROP);
            ((ImageView) holder.getView(R.id.gif_iv)).setAdjustViewBounds(true);
            // The loading view is handed to ImageClickListener for use when the image is opened.
            final LodingCircleView CircleView = ((LodingCircleView) holder.getView(R.id.loading_view));
            // The bitmap is requested at 600x600 with the source cached on disk. The frame's click
            // listener is attached only once the bitmap is ready.
            Glide.with(context).load(imageEntity.thumbnailUrl).asBitmap()
                    .diskCacheStrategy(DiskCacheStrategy.SOURCE).dontAnimate().centerCrop().into(new SimpleTarget<Bitmap>(600, 600) {
                @Override
                public void onResourceReady(Bitmap resource, GlideAnimation<? super Bitmap> glideAnimation) {
                    ((ImageView) holder.getView(R.id.add_iv)).setImageBitmap(resource);
                    ((FrameLayout) holder.getView(R.id.fram_layout)).setOnClickListener(new ImageClickListener(context, 0, CircleView, imageEntity));
                }

                // Showing the grey placeholder as the load starts replaces any bitmap left from an
                // earlier binding of this holder.
                @Override
                public void onLoadStarted(Drawable errorDrawable) {
                    ((ImageView) holder.getView(R.id.add_iv)).setImageResource(R.drawable.placeholder_grey);
                }
            });
        } else {
            // No usable image: the whole image frame is hidden.
            holder.getView(R.id.fram_layout).setVisibility(View.GONE);
        }
        // A null or false entry in the map counts as not praised and gets the grey icon and color.
        Boolean praiseState = praiseStateMap.get(entity.commentId);

        if (praiseState != null && praiseState) {
            praiseView.praiseIcon.setImageResource(R.mipmap.ic_praise_on);
            praiseView.totalCountView.setTextColor(context.getResources().getColor(R.color.red));
        } else {
            praiseView.praiseIcon.setImageResource(R.drawable.ic_praise_on_new1);
            praiseView.totalCountView.setTextColor(context.getResources().getColor(R.color.circle_common_a0));
        }

        // The bottom divider becomes invisible only when position equals getItemCount(); every
        // other row shows it.
        if (position == getItemCount()) {
            holder.getView(R.id.bottom_view).setVisibility(View.INVISIBLE);
        } else {
            holder.getView(R.id.bottom_view).setVisibility(View.VISIBLE);
        }
        // 赞的数目
        if (entity.praiseCount == null || !ImageUtil.isNumeric(entity.praiseCount)) {
            entity.praiseCount = "0";
        }
        praiseView.totalCountView.setText(entity.praiseCount);
        // The adapter does not toggle praise itself; it forwards the map's current state, or
        // false, and the listener must update the map and refresh.
        praiseView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                praiseListener.onPraiseClick(v, position, entity.commentId, praiseStateMap.get(entity.commentId) != null ? praiseStateMap.get(entity.commentId) : false);
            }
        });
        // 评论主体内容
        TextView remarkTextView = (TextView) holder.getView(R.id.remark_ptv);
        // In top mode with a reply-user name, the clickable name from buildClickableText comes
        // first and the emoji-parsed content is appended to it.
        if (topMode && entity != null && !TextUtils.isEmpty(entity.replyUserName)) {
            String userFlag = "" + entity.replyUserName + "";
            remarkTextView.setText(buildClickableText(userFlag, entity, remarkTextView).append(EmojiParser.replaceEmoji(context, (int) (1.4 * ((TextView) holder.getView(R.id.remark_ptv)).getTextSize()), entity.content)));
        } else {
            remarkTextView.setText(EmojiParser.replaceEmoji(context, (int) (1.4 * ((TextView) holder.getView(R.id.remark_ptv)).getTextSize()), entity.content));
        }

    }

    public void setTopicId(String topicId) {
        this.topicId = topicId;
    }

    /**
     * The map reference is replaced outright; rows pick up the new states only when they are bound
     * again.
     */
    public void setPraiseStateMap(Map<String, Boolean> praiseStateMap) {
        this.praiseStateMap = praiseStateMap;
    }

    /**
     * Affects floor, header, reply-count, quote and body layout in convert, so the list needs a
     * refresh after a change.
     */
    public void setTopMode(boolean topMode) {
        this.topMode = topMode;
    }

    /**
     * Base for the descending floor numbers computed in convert.
     */
    public void setStartFloor(int startFloor) {
        this.startFloor = startFloor;
    }

    public void setArticleId(String articleId) {
        this.articleId = articleId;
    }

    public int getTotalCount() {
        return totalCount;
    }

    /**
     * Shown in the top-mode header at position 1 the next time that row binds.
     */
    public void setTotalCount(int totalCount) {
        this.totalCount = totalCount;
    }
}
