/*
 * Displays one comment row and handles the actions taken on it. bind fills the name, avatar, VIP
 * badge, time, like and reply counts, client name, and the decoded text, which gets a highlighted
 * reply prefix. Tapping the row opens a small popup dialog placed near the last touch point, which
 * dispatchTouchEvent records. The popup offers like and reply, and delete as well on the signed-in
 * user's own comments. A like is posted through CommentsV3Manager and applied to the bound model
 * at once. Reply and delete go to the CommentActionListener passed to bind. bind must run before
 * any click, because the click paths read the bound comment.
 */
package com.zalnera.androidphone.ui.detail.layout;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.Window;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.zalnera.android.data.account.AccountPreferences;
import com.zalnera.android.data.commentsv3.CommentsV3Manager;
import com.zalnera.android.data.commentsv3.model.FeedBeanModel;
import com.zalnera.android.data.commentsv3.model.UserBeanModel;
import com.zalnera.android.network.DateUtils;
import com.zalnera.android.util.DisplayUtil;
import com.zalnera.android.util.LogUtils;
import com.zalnera.android.util.ToastUtil;
import com.zalnera.androidphone.R;
import com.zalnera.androidphone.emotion.textgif.CommentTextView;
import com.zalnera.androidphone.ui.detail.logic.DetailUtils;
import com.zalnera.androidphone.utils.AppUtils;
import com.zalnera.imageloader.AsyncImageView;

import java.net.URLDecoder;

public class DetailCommentItemView extends LinearLayout implements View.OnClickListener {
    private CommentTextView contentView;
    private ImageView vipImage;
    private TextView nameText;
    protected TextView replyText;
    protected ImageView replyImage;
    protected TextView platformText;
    private TextView timeText;
    protected TextView dingText;
    protected ImageView dingImage;
    private LinearLayout medalsLayout;
    private AsyncImageView avatarImage;

    /**
     * Starts as a fixed id until bind replaces it, and is sent as the source id with each like
     * request.
     */
    private String sourceId = "zalnera";
    private FeedBeanModel comment;
    private boolean showReplys = true;
    private CommentActionListener actionListener;
    /**
     * Selects the red pressed-like icon in bind and dingComment, and has no effect on the current
     * icon until one of them runs.
     */
    private boolean redStyle = false;
    /**
     * When true, bind leaves the like, reply and platform fields untouched, and tapping the row
     * opens no popup. It is protected so subclasses can set it.
     */
    protected boolean readOnly = false;
    /**
     * Holds the popup most recently created. onClick uses it to avoid opening a second popup while
     * one is showing, and dismissPopup closes it after an action.
     */
    private Dialog popupDialog;

    /**
     * Screen Y, in pixels, of the last ACTION_DOWN inside this row. onClick reads it to place the
     * popup.
     */
    private int touchY;

    public DetailCommentItemView(Context context) {
        super(context);
        initViews();
    }

    public DetailCommentItemView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initViews();
    }

    private View loadAllReplyView;

    /**
     * Inflates the row layout into this view and wires this object as the click listener for the
     * row, the reply controls and the like controls. The reply views are null-checked, so a layout
     * without them still works.
     */
    private void initViews() {
        LayoutInflater.from(getContext()).inflate(R.layout.detail_comment_layout, this);
        loadAllReplyView = LayoutInflater.from(getContext()).inflate(R.layout.load_all_reply_layout, null);
        avatarImage = (AsyncImageView) findViewById(R.id.image);
        vipImage = (ImageView) findViewById(R.id.vip_image);
        nameText = (TextView) findViewById(R.id.name);
        timeText = (TextView) findViewById(R.id.time);
        contentView = (CommentTextView) findViewById(R.id.content);
        replyText = (TextView) findViewById(R.id.reply_text);
        replyImage = (ImageView) findViewById(R.id.reply_image);
        platformText = (TextView) findViewById(R.id.platform);
        dingText = (TextView) findViewById(R.id.ding_text);
        dingImage = (ImageView) findViewById(R.id.ding_image);
        medalsLayout = (LinearLayout) findViewById(R.id.medals);

        setOnClickListener(this);

        // Protected, and called during construction, so a subclass override runs before its own
        // fields are initialised.
        setupDingActions();
        if (replyText != null) {
            //这里扩大所有某些view 的touch响应范围
            AppUtils.expandTouchArea(replyText);
            replyText.setOnClickListener(this);
        }

        if (replyImage != null) {
            //这里扩大所有某些view 的touch响应范围
            AppUtils.expandTouchArea(replyImage);
            replyImage.setOnClickListener(this);
        }
    }

    /**
     * Gives the avatar a fixed 25dp square with 36dp left and 6dp top margins, and the VIP badge a
     * 15dp square at 30dp left. The parent of both views must be a RelativeLayout, because
     * RelativeLayout params are set on them.
     */
    public void layoutAvatar() {
        RelativeLayout.LayoutParams avatarParams = new RelativeLayout.LayoutParams(DisplayUtil.dip2px(getContext(), 25), DisplayUtil.dip2px(getContext(), 25));
        avatarParams.addRule(RelativeLayout.ALIGN_PARENT_LEFT);
        avatarParams.leftMargin = DisplayUtil.dip2px(getContext(), 36);
        avatarParams.topMargin = DisplayUtil.dip2px(getContext(), 6);
        avatarImage.setLayoutParams(avatarParams);

        RelativeLayout.LayoutParams params2 = new RelativeLayout.LayoutParams(DisplayUtil.dip2px(getContext(), 15), DisplayUtil.dip2px(getContext(), 15));
        params2.addRule(RelativeLayout.ALIGN_PARENT_LEFT);
        params2.leftMargin = DisplayUtil.dip2px(getContext(), 30);
        vipImage.setLayoutParams(params2);
    }

    /**
     * Called with the popup's like item and first divider just before the popup is shown, so a
     * subclass can restyle or hide them.
     */
    protected void onPopupShown(View ding, View devider) {
        //empty for override
    }

    /**
     * Creates a new Theme_Panel dialog on every call and overwrites the stored reference, so
     * dismissPopup only reaches the latest popup.
     */
    private Dialog getPopupDialog() {
        popupDialog = new Dialog(getContext(), android.R.style.Theme_Panel);
        return popupDialog;
    }

    private void dismissPopup() {
        if (popupDialog != null && popupDialog.isShowing()) {
            popupDialog.dismiss();
        }
    }

    /**
     * onReply receives (parent, reply) when the row was bound with a reply target, and (comment,
     * null) otherwise. onDelete receives (parent or null, comment). onDialogShown receives each
     * popup after it is shown.
     */
    public interface CommentActionListener {
        public void onReply(FeedBeanModel toFeed, FeedBeanModel currentFeed);

        public void onDelete(FeedBeanModel toFeed, FeedBeanModel currentFeed);

        public void onDialogShown(Dialog dialog);
    }

    /**
     * Binds a top-level comment, with no parent to reply to.
     */
    public void bind(String sourceId, FeedBeanModel comment, CommentActionListener actionListener) {
        bind(sourceId, null, comment, actionListener);
    }

    /**
     * A null comment returns immediately and keeps the previous binding and views. Otherwise the
     * ids, models and listener stored here are what later clicks act on.
     */
    public void bind(String sourceId, FeedBeanModel replyTo, FeedBeanModel comment, CommentActionListener actionListener) {
        if (comment == null) {
            return;
        }
        this.sourceId = sourceId;
        this.replyTarget = replyTo;
        this.comment = comment;
        this.actionListener = actionListener;
        UserBeanModel user = comment.getUser();
        if (user != null) {
            // The nick name is preferred, then the user name, and a null result becomes an empty
            // string.
            String name = TextUtils.isEmpty(user.getNick_name()) ? user.getUser_name() : user.getNick_name();
            if (name == null) {
                name = "";
            }
            nameText.setText(name);
            avatarImage.setRoundCornerImageUrl(user.getIcon(), R.drawable.pptv_icon, 8);
            // Only a vip value of "1" or "2" shows the badge and red name. Null or any other value
            // hides the badge, and INVISIBLE keeps its space.
            if (user.getVip() == null || !(user.getVip().equals("1") || user.getVip().equals("2"))) {
                vipImage.setVisibility(View.INVISIBLE);
                nameText.setTextColor(getContext().getResources().getColor(R.color.detail_light_gray));
            } else {
                vipImage.setVisibility(View.VISIBLE);
                nameText.setTextColor(getContext().getResources().getColor(R.color.detail_red));
            }
            // Cleared on every bind so a reused row shows no medals from an earlier comment.
            medalsLayout.removeAllViews();
            LinearLayout.LayoutParams iconParam = new LinearLayout.LayoutParams(DisplayUtil.dip2px(getContext(), 13), DisplayUtil.dip2px(getContext(), 13));
            iconParam.setMargins(0, 0, 8, 0);
        } else {
            nameText.setText("");
            avatarImage.setImageDrawable(null);
            vipImage.setVisibility(View.INVISIBLE);
            medalsLayout.removeAllViews();
        }
        timeText.setText(DateUtils.getTimeForShow(comment.getCreate_time()));
        if (!readOnly) {
            if (comment.isDing) {
                if (!redStyle) {
                    dingImage.setImageResource(R.drawable.good_pressed);
                } else {
                    dingImage.setImageResource(R.drawable.good_pressed_red);
                }
            } else {
                dingImage.setImageResource(R.drawable.good_normal);
            }

            // The counts are concatenated into strings, so a null count gives "null" and, like 0,
            // shows blank. For example, up_ct 12 shows "12".
            dingText.setText(("null".equals(comment.getUp_ct() + "") || "0".equals(comment.getUp_ct() + "")) ? "" : (comment.getUp_ct() + ""));
            replyText.setText(("null".equals(comment.getReply_ct() + "") || "0".equals(comment.getReply_ct() + "")) ? "" :
                    (comment.getReply_ct() + ""));

            platformText.setText(DetailUtils.getClientName(comment.getAppplt()));
        }
        // The content is URL-decoded as UTF-8. A reply (pid != 0) gets the prefix 回复<name>:,
        // preferring the nick name, and highlightEndPos marks its length for highlighting. With
        // nick "Ann" the prefix is 回复Ann: and the first 6 characters are highlighted. With both
        // names empty the prefix is empty and the position is 0.
        try {
            String content = URLDecoder.decode(comment.getContent(), "UTF-8");
            StringBuilder sb = new StringBuilder();
            int highlightEndPos = 0;
            if (comment.getPid() != 0) {
                String atUserName = comment.getAtUserName();
                String atNickName = comment.getAtNickName();
                if (!(TextUtils.isEmpty(atUserName) && TextUtils.isEmpty(atNickName))) {
                    if (!TextUtils.isEmpty(atNickName)) {
                        sb.append("回复").append(atNickName).append(":");
                    } else if (!TextUtils.isEmpty(atUserName)) {
                        sb.append("回复").append(atUserName).append(":");
                    }
                }
                highlightEndPos = sb.length();
            }
            sb.append(content);
            contentView.setCommentText(sb.toString(), highlightEndPos, -1);
        } catch (Exception e) {
            contentView.setCommentText(comment.getContent(), 0, -1);
            LogUtils.error("decode error" + comment.getContent());
        }
    }

    /**
     * Parent comment given to bind. It is null for top-level rows, and deleteComment can set it to
     * null.
     */
    private FeedBeanModel replyTarget;

    protected void setupDingActions() {
        if (dingText != null) {
            //这里扩大所有某些view 的touch响应范围
            AppUtils.expandTouchArea(dingText);
            dingText.setOnClickListener(this);
        }

        if (dingImage != null) {
            //这里扩大所有某些view 的touch响应范围
            AppUtils.expandTouchArea(dingImage);
            dingImage.setOnClickListener(this);
        }
    }


    /**
     * Records the touch position before normal dispatch, which still happens through super, so
     * onClick sees the position of the current tap. For example, a row whose top is at 400px on
     * screen, touched 30px into the row, gives touchY 430.
     */
    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        int action = ev.getAction();
        switch (action) {
            case MotionEvent.ACTION_DOWN:
                int[] currentLoca = new int[2];
                getLocationOnScreen(currentLoca);
                int touchViewY = (int) ev.getY();
                //用于定位弹出对话框
                touchY = currentLoca[1] + touchViewY;
                break;
        }

        return super.dispatchTouchEvent(ev);
    }

    @Override
    public void onClick(View view) {
        if (view == this) {
            if (!readOnly) {
                // A new popup is built only when none is showing, so repeated taps do not stack
                // dialogs.
                if (popupDialog == null || !popupDialog.isShowing()) {
                    Dialog dialog = getPopupDialog();
                    dialog.setCanceledOnTouchOutside(true);
                    dialog.setContentView(R.layout.detail_alert_ding);
                    Window dialogWindow = dialog.getWindow();
                    dialogWindow.setWindowAnimations(R.style.comment_popup_anim);
                    dialogWindow.getAttributes().gravity = Gravity.CENTER_HORIZONTAL | Gravity.TOP;
                    float dR = getResources().getDisplayMetrics().density;
                    // Places the popup's top 75dp above the touch, clamped at the screen top. At
                    // density 2, touchY 430 gives 280, and touchY 100 gives -50, which is clamped
                    // to 0.
                    int topLimit = (int) (touchY - (25 + 25 + 25) * dR);
                    topLimit = topLimit <= 0 ? 0 : topLimit;
                    dialogWindow.getAttributes().y = topLimit;
                    // These locals shadow the row's dingText and replyText fields and refer to the
                    // items inside the popup.
                    TextView dingText = (TextView) dialog.findViewById(R.id.text_ding);
                    dingText.setOnClickListener(this);
                    View dev1 = dialog.findViewById(R.id.devider1);
                    TextView replyText = (TextView) dialog.findViewById(R.id.text_relay);
                    replyText.setOnClickListener(this);
                    // Delete is offered only to the logged-in author, and only when the comment is
                    // not an unchecked one. A user with a null user name is never offered delete.
                    if (AccountPreferences.getLogin(getContext()) && comment.getUser() != null && comment.getUser().getUser_name() != null && (comment.getUser().getUser_name().equals(
                            AccountPreferences.getUsername(getContext()))) && !comment.isUnCheckComment()) {
                        TextView deleteText = (TextView) dialog.findViewById(R.id.text_delete);
                        deleteText.setVisibility(View.VISIBLE);
                        View dev2 = dialog.findViewById(R.id.devider2);
                        dev2.setVisibility(View.VISIBLE);
                        // When delete is shown, the like and reply items are set to a fixed 90dp
                        // width.
                        dingText.setWidth(DisplayUtil.dip2px(getContext(), 90));
                        replyText.setWidth(DisplayUtil.dip2px(getContext(), 90));
                        deleteText.setOnClickListener(this);
                    }
                    onPopupShown(dingText, dev1);
                    dialog.show();
                    // Called after show(), so the listener gets a dialog that is already visible.
                    if (actionListener != null) {
                        actionListener.onDialogShown(dialog);
                    }
                }
            }
        } else if (view.getId() == R.id.ding_text || view.getId() == R.id.ding_image || view.getId() == R.id.text_ding) {
            dingComment();
            if (view.getId() == R.id.text_ding) {
                dismissPopup();
            }
        } else if (view.getId() == R.id.text_relay || view.getId() == R.id.reply_text || view.getId() == R.id.reply_image) {
            // Replying needs a login. Without one, an Activity context gets a login prompt and any
            // other context gets a toast.
            if (AccountPreferences.getLogin(getContext())) {
                if (actionListener != null) {
                    if (replyTarget != null) {
                        actionListener.onReply(replyTarget, comment);
                    } else {
                        actionListener.onReply(comment, null);
                    }
                }
                if (view.getId() == R.id.text_relay) {
                    dismissPopup();
                }
            } else {
                if (getContext() instanceof Activity) {
                    DetailUtils.showLoginPrompt((Activity) getContext(), getContext().getString(R.string.login_dialog_comment_hint),
                            getContext().getString(R.string.detail_if_login), 1);
                } else {
                    ToastUtil.showShortMsg(getContext(), R.string.detail_if_login);
                }
            }
        } else if (view.getId() == R.id.text_delete && AccountPreferences.getLogin(getContext())) {
            deleteComment();
        }
    }

    /**
     * The check is by identity (==). Once it clears replyTarget, the field stays null, so later
     * replies from this row report onReply(comment, null).
     */
    private void deleteComment() {
        //删除的就是父评论时，不再传父评论
        if (actionListener != null) {
            if (replyTarget == comment) {
                replyTarget = null;
            }
            actionListener.onDelete(replyTarget, comment);
        }
        dismissPopup();
    }

    /**
     * Works only once per model, through isDing. It calls postState, then marks the model liked,
     * increments its count and redraws the count and pressed icon without reading any result from
     * postState.
     */
    private void dingComment() {
        if (!comment.isDing) {
            CommentsV3Manager comment_manager = new CommentsV3Manager();
            comment_manager.postState(getContext(), sourceId, comment.getId() + "", null);
            comment.isDing = true;
            comment.upPlusOne();
            dingText.setText(comment.getUp_ct() + "");
            if (!redStyle) {
                dingImage.setImageResource(R.drawable.good_pressed);
            } else {
                dingImage.setImageResource(R.drawable.good_pressed_red);
            }
        }
    }

    public void setRedStyle(boolean isRed) {
        this.redStyle = isRed;
    }

    /**
     * Stores the flag only. No code shown here reads it.
     */
    public void setShowReplys(boolean isShow) {
        this.showReplys = isShow;
    }
}
