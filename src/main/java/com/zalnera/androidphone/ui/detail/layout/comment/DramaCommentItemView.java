package com.zalnera.androidphone.ui.detail.layout.comment;

import android.animation.ObjectAnimator;
import android.animation.PropertyValuesHolder;
import android.annotation.SuppressLint;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.animation.Interpolator;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.zalnera.android.data.commentsv3.CommentsV3Manager;
import com.zalnera.android.data.commentsv3.model.FeedBeanModel;
import com.zalnera.android.data.commentsv3.model.UserBeanModel;
import com.zalnera.android.network.DateUtils;
import com.zalnera.android.util.ChannelDetailToastUtil;
import com.zalnera.android.util.DisplayUtil;
import com.zalnera.android.util.LogUtils;
import com.zalnera.android.util.ToastUtil;
import com.zalnera.androidphone.R;
import com.zalnera.androidphone.comment.CommentReportDialog;
import com.zalnera.androidphone.comment.CommentSelectDialog;
import com.zalnera.androidphone.emotion.textgif.CommentTextView;
import com.zalnera.androidphone.ui.detail.callback.FeedDialogCallback;
import com.zalnera.androidphone.utils.AppUtils;
import com.zalnera.imageloader.AsyncImageView;

import java.net.URLDecoder;

public class DramaCommentItemView extends RelativeLayout implements View.OnClickListener {

    protected Context context;
    protected FeedDialogCallback listener;

    /**
     * 头像
     */
    protected AsyncImageView avatarImage;
    /**
     * 性别
     */
    protected ImageView genderImage;
    /**
     * 用户名
     */
    protected TextView usernameText;
    /**
     * 用户标识
     */
    protected ImageView vipTag;
    /**
     * 内容
     */
    protected CommentTextView contentText;
    /**
     * 时间
     */
    protected TextView timeText;
    /**
     * 点赞数目
     */
    protected TextView supportText;
    /**
     * 点赞标识
     */
    protected ImageView supportImage;
    /**
     * 回复标识
     */
    protected ImageView replyImage;

    protected ImageView moreImage;
    /**
     * 置顶/热门标签图片
     */
    protected ImageView tagImage;
    /**
     * listItem是否被选中
     */
    protected boolean isChecked = false;

    protected int position = -1;

    protected int touchScreenY;
    /**
     * 分割线
     */
    protected View dividerLine;

    protected boolean bound;
    protected FeedBeanModel comment;
    protected FeedBeanModel parentComment;

    protected CommentSelectDialog selectDialog;
    protected CommentReportDialog reportDialog;
    private boolean showMoreReply = true;

    public DramaCommentItemView(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
        initView();
    }

    public DramaCommentItemView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.context = context;
        initView();
    }

    public DramaCommentItemView(Context context, FeedDialogCallback listener) {
        super(context);
        this.context = context;
        this.listener = listener;
        initView();
    }

    private void sendReport(String username, String dataReason) {
        if (!TextUtils.isEmpty(username) && parentComment != null) {
            CommentsV3Manager manager = new CommentsV3Manager();
            manager.postCommentWithToken(getContext(), "zalnera", parentComment.getId() + "", username, dataReason, null);
            ChannelDetailToastUtil.showCustomToast(getContext(), "", 0, true);
        }
    }

    private void onContentClick() {
        notifyItemClick();
    }

    private void onSupportClick() {
        if (comment != null) {
            if (!comment.isDing) {
                CommentsV3Manager manager = new CommentsV3Manager();
                manager.postState(getContext(), "zalnera", comment.getId() + "", null);
                comment.isDing = true;
                comment.upPlusOne();
                supportText.setText(comment.getUp_ct() + "");
                supportImage.setImageResource(R.drawable.item_liked);
                getDingAnim().start();
            } else {
                ToastUtil.showShortMsg(context, "赞誉，一次就好");
            }
        }
    }

    private ObjectAnimator dingAnimator;

    private ObjectAnimator getDingAnim() {
        PropertyValuesHolder pvhX = PropertyValuesHolder.ofFloat("scaleX", 0.5f, 1.0f);
        PropertyValuesHolder pvhY = PropertyValuesHolder.ofFloat("scaleY", 0.5f, 1.0f);

        if (dingAnimator == null) {
            dingAnimator = ObjectAnimator.ofPropertyValuesHolder(supportImage, pvhX, pvhY);
            dingAnimator.setDuration(300);
            dingAnimator.setInterpolator(new Interpolator() {
                @Override
                public float getInterpolation(float input) {
                    // 0.5 -> 1.0
                    return  -5 * input * input * input + 5 * input * input + 1 * input;
                }
            });
        }
        return dingAnimator;
    }

    private void notifyItemClick() {
        if (listener != null)
            listener.onFeedChanged(parentComment, comment, false,true);
    }

    protected void initView() {
        inflate(context, R.layout.drama_comment_view, this);
        setBackgroundResource(R.color.white);

        avatarImage = (AsyncImageView) findViewById(R.id.user_image);
        genderImage = (ImageView) findViewById(R.id.gender_image);
        usernameText = (TextView) findViewById(R.id.username);
        vipTag = (ImageView) findViewById(R.id.vip_tag);
        contentText = (CommentTextView) findViewById(R.id.content);
        timeText = (TextView) findViewById(R.id.time);
        supportText = (TextView) findViewById(R.id.support_text);
        supportImage = (ImageView) findViewById(R.id.support_image);
        replyImage = (ImageView) findViewById(R.id.reply_image);
        dividerLine = findViewById(R.id.divider_line);
        moreImage = (ImageView) findViewById(R.id.action_more);
        tagImage = (ImageView) findViewById(R.id.item_tag);

        supportImage.setOnClickListener(this);
        supportText.setOnClickListener(this);
        replyImage.setOnClickListener(this);
        moreImage.setOnClickListener(this);
        contentText.setOnClickListener(this);
        AppUtils.expandTouchArea(supportImage);

        contentText.setOnLongClickListener(new OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                ClipboardManager clipboardManager = (ClipboardManager) context
                        .getSystemService(Context.CLIPBOARD_SERVICE);
                if (clipboardManager == null) {
                    ToastUtil.showShortMsg(context, R.string.copy_comment_fail);
                } else {
                    ClipData textCd = ClipData.newPlainText("simple text", comment.getContent());
                    clipboardManager.setPrimaryClip(textCd);
                    ToastUtil.showShortMsg(context, R.string.copy_comment_suc);
                }
                return true;
            }
        });
    }

    public void bind(FeedBeanModel model, FeedBeanModel parentComment, boolean isHot, int position) {

        if (model == null || parentComment == null) {
            return;
        }
        comment = model;
        this.parentComment = parentComment;
        this.position = position;
        bound = true;

        String userName = "";
        final UserBeanModel user = model.getUser();
        if (user != null) {
            final String name = TextUtils.isEmpty(user.getNick_name()) ? user.getUser_name() : user.getNick_name();
            userName = name == null ? "" : name;

            usernameText.setText(userName);
            avatarImage.setCircleImageUrl(user.getIcon(), R.drawable.avatar_online);

            // vip用户：名字用特殊颜色，并显示vip标记
            if (user.getVip() != null && (user.getVip().equals("1") || user.getVip().equals("2"))) {
                usernameText.setTextColor(0xFFC09F4A);
                usernameText.setCompoundDrawablePadding(DisplayUtil.dip2px(context, 3));
                vipTag.setVisibility(View.VISIBLE);
            } else { // common users
                usernameText.setTextColor(0xFF323232);
                usernameText.setCompoundDrawables(null, null, null, null);
                vipTag.setVisibility(View.GONE);
            }

            LinearLayout.LayoutParams genderLayoutParams = new LinearLayout.LayoutParams(
                    DisplayUtil.dip2px(getContext(), 13), DisplayUtil.dip2px(getContext(), 13));
            genderLayoutParams.setMargins(0, 0, 8, 0);
            if (user.getGender() == 0) {
                genderImage.setImageResource(R.drawable.comment_male);
                genderImage.setVisibility(VISIBLE);
            } else if (user.getGender() == 1) {
                genderImage.setImageResource(R.drawable.comment_female);
                genderImage.setVisibility(VISIBLE);
            } else {
                genderImage.setVisibility(GONE);
            }
        } else {
            usernameText.setText(userName);
            avatarImage.setCircleImageUrl("res:///2130837710");
            genderImage.setVisibility(GONE);
        }
        timeText.setText(DateUtils.getTimeForShow(model.getCreate_time()));

        if (model.isTop) {
            tagImage.setBackgroundResource(R.drawable.comment_item_tag_top);
            tagImage.setVisibility(View.VISIBLE);
        } else if (isHot) {
            tagImage.setBackgroundResource(R.drawable.comment_item_tag_hot);
            tagImage.setVisibility(View.VISIBLE);
        } else {
            tagImage.setVisibility(View.GONE);
        }

        if (model.isDing) {
            supportImage.setImageResource(R.drawable.item_liked);
        } else {
            supportImage.setImageResource(R.drawable.item_like);
        }
        // 点赞数量
        String likeCt = (!"null".equals(model.getUp_ct() + "") && !"0".equals(model.getUp_ct() + ""))
                ? (model.getUp_ct() + "") : "";
        supportText.setText(likeCt);
        // 更新评论和回复的内容，回复时在前面加上被回复人的名字
        try {
            String content = URLDecoder.decode(model.getContent(), "UTF-8");
            StringBuilder comment = new StringBuilder("");
            int inverseIndex = 0;
            if (model.getPid() != null && model.getPid() != 0) {
                String userNameR = model.getAtUserName();
                String nickName = model.getAtNickName();
                if (!TextUtils.isEmpty(userNameR) || !TextUtils.isEmpty(nickName)) {
                    if (!TextUtils.isEmpty(nickName)) {
                        comment.append("").append(nickName).append(":");
                    } else if (!TextUtils.isEmpty(userNameR)) {
                        comment.append("").append(userNameR).append(":");
                    }
                }
                inverseIndex = comment.length();
            }
            comment.append(content);
            contentText.setIfTopComment(model.isTop);
            contentText.setCommentText(comment.toString(), inverseIndex, -1);
            contentText.setMovementMethod(LinkMovementMethod.getInstance());

        } catch (Exception e) {
            contentText.setCommentText(model.getContent(), 0, -1);
            LogUtils.error("decode error" + model.getContent());
        }
    }

    public void hideReplyImage() {
        replyImage.setVisibility(GONE);
    }

    public void hideDivider() {
        dividerLine.setVisibility(GONE);
    }

    public void showDivider() {
        dividerLine.setVisibility(VISIBLE);
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        if (ev.getAction() == MotionEvent.ACTION_DOWN) {
            int[] xy = new int[2];
            getLocationOnScreen(xy);
            int x = (int) ev.getY();
            touchScreenY = xy[1] + x;
        }
        return super.dispatchTouchEvent(ev);
    }

    public void setDividerIndent() {
        RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(
                LayoutParams.MATCH_PARENT, 1);
        int leftMargin = DisplayUtil.dip2px(context, 53);
        layoutParams.setMargins(leftMargin, 0, 0, 0);
        dividerLine.setLayoutParams(layoutParams);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            // support click
            case R.id.support_image:
            case R.id.support_text:
                onSupportClick();
                break;
            // comment or reply content click
            case R.id.content:
            case R.id.reply_image:
                onContentClick();
                break;
            case R.id.action_more:
                if (selectDialog == null) {
                    selectDialog = new CommentSelectDialog(context, new CommentSelectDialog.OnSelectListener() {
                        @Override
                        public void onReport() {
                            if (reportDialog == null) {
                                reportDialog = new CommentReportDialog(context, new CommentReportDialog.OnReportListener() {
                                    @Override
                                    public void onReport(String username, String dataReason) {
                                        sendReport(username, dataReason);
                                    }
                                });
                                if (listener != null) {
                                    listener.onDialogsChanged(selectDialog, reportDialog);
                                }
                            }
                            if (!reportDialog.isShowing()) {
                                reportDialog.show();
                            }
                        }

                        @Override
                        public void onComment() {
                            if (listener != null) {
                                listener.onFeedChanged(parentComment, comment, false, true);
                            }
                        }
                    });
                    selectDialog.setCommentVisible(showMoreReply);
                    if (listener != null) {
                        listener.onDialogsChanged(selectDialog, reportDialog);
                    }
                }
                if (!selectDialog.isShowing()) {
                    selectDialog.show();
                }
                break;
            default:
                break;
        }

    }

    @SuppressLint("NewApi")
    @Override
    public void onScreenStateChanged(int screenState) {
        super.onScreenStateChanged(screenState);
    }

    public void setCommentItemClickListener(FeedDialogCallback listener) {
        this.listener = listener;

    }

    public void setContentBg(int id) {
        contentText.setBackgroundResource(id);
    }

    public void setMoreViewReplyVisible(boolean showMoreReply) {
        this.showMoreReply = showMoreReply;
    }

}
