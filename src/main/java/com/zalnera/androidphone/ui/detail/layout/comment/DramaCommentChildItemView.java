/*
 * Renders one reply line of a comment thread. bind reads the author, the @-target and the
 * replied-to feed's user, strips listed tokens from the names, and builds a "name: content"
 * string. It hands that string to CommentTextView together with the length of the name prefix and,
 * when present, the index where the author name ends. Tapping the line records a click event and
 * asks the listener to reply to this feed. A long press copies the feed's undecoded content to the
 * clipboard.
 */
package com.zalnera.androidphone.ui.detail.layout.comment;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.widget.LinearLayout;

import com.zalnera.android.data.EventTracker;
import com.zalnera.android.data.commentsv3.model.FeedBeanModel;
import com.zalnera.android.data.commentsv3.model.UserBeanModel;
import com.zalnera.android.util.DisplayUtil;
import com.zalnera.android.util.LogUtils;
import com.zalnera.android.util.ToastUtil;
import com.zalnera.androidphone.R;
import com.zalnera.androidphone.emotion.textgif.CommentTextView;
import com.zalnera.androidphone.ui.detail.callback.FeedDialogCallback;

import java.net.URLDecoder;
import java.util.Arrays;
import java.util.List;

public class DramaCommentChildItemView extends LinearLayout {

    protected FeedBeanModel  feed;
    protected FeedBeanModel  replyTo;
    protected int            position;
    protected FeedDialogCallback listener;
    protected Context        context;

    protected CommentTextView contentView;
    protected View dividerLine;

    private int padding;

    /**
     * Tokens that removeIgnored strips from every name before it is displayed or compared.
     */
    List<String> ignoredTokens = Arrays.asList(
        "",
        "",
        "",
        "",
        "",
        "",
        "",
        "",
        "",
        "",
        "",
        ""
    );

    public DramaCommentChildItemView(Context context, FeedDialogCallback listener) {
        super(context);
        this.context = context;
        this.listener = listener;
        initView();
    }

    /**
     * Null becomes an empty string. A token is removed wherever it occurs, except when the whole
     * name equals that token, in which case the name is kept as it is.
     */
    private String removeIgnored(String str) {
        if (str == null) {
            str = "";
        } else {
            for (String ignoreStr:ignoredTokens) {
                if (!str.equals(ignoreStr)) {
                    str = str.replace(ignoreStr, "");
                }
            }
        }
        return str;
    }

    private void initView() {
        inflate(context, R.layout.drama_comment_child_view, this);

        contentView = (CommentTextView) findViewById(R.id.content);
        dividerLine = findViewById(R.id.divider_line);
        // Ten dp converted to pixels once; bind uses it for the content padding.
        padding = DisplayUtil.dip2px(getContext(), 10.0);

        setOrientation(LinearLayout.VERTICAL);
        setBackgroundResource(R.color.white);

        contentView.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                EventTracker.getInstance(getContext()).reportInstantClick("detail_comment_click");
                notifyReply();
            }
        });
        contentView.setOnLongClickListener(new OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                //复制
                ClipboardManager cmb = (ClipboardManager) context.getSystemService(android.content.Context.CLIPBOARD_SERVICE);
                if(cmb == null) {
                    ToastUtil.showShortMsg(context, R.string.copy_comment_fail);
                }else{
                    // The raw stored content is copied, not the URL-decoded text that bind
                    // displays. Returning true consumes the long press so the click handler does
                    // not also fire.
                    ClipData clip = ClipData.newPlainText("simple text", feed.getContent());
                    cmb.setPrimaryClip(clip);
                    ToastUtil.showShortMsg(context, R.string.copy_comment_suc);
                }
                return true;
            }
        });

    }

    private void notifyReply() {
        if(listener != null) {
            // The replied-to feed goes first and this reply second.
            listener.onFeedChanged(replyTo, feed, false, true);

        }
    }


    /**
     * If either feed is null the call returns at once and the view keeps whatever it showed
     * before. Position 0 gets top padding; later lines get none, so they sit close to the line
     * above.
     */
    public void bind(FeedBeanModel data, FeedBeanModel replyTo, int position, boolean isHot) {
        if(data == null || replyTo == null) {
            return;
        }
        this.feed = data;
        this.replyTo = replyTo;

        this.position = position;

        if(this.position == 0) {
            contentView.setPadding(padding,padding,padding,padding);
        } else {
            contentView.setPadding(padding,0,padding,padding);
        }

        UserBeanModel replyToUser = replyTo.getUser();
        String replyToNickName = null;
        if (replyToUser != null) {
            // The nickname is used when non-empty; otherwise the account name is used.
            String replyToName = !TextUtils.isEmpty(replyToUser.getNick_name()) ? replyToUser.getNick_name() : replyToUser.getUser_name();
            replyToNickName = removeIgnored(replyToName);
        }

        final UserBeanModel beReplyUser = data.getUser();
        String beReplyNickName = null;
        if (beReplyUser != null) {
            String beReplyName = !TextUtils.isEmpty(beReplyUser.getNick_name()) ? beReplyUser.getNick_name() : beReplyUser.getUser_name();
            beReplyNickName = removeIgnored(beReplyName);
        }
        // removeIgnored turns a missing @-name into an empty string, so the equals calls below
        // never run on null.
        String atName = !TextUtils.isEmpty(data.getAtNickName()) ? data.getAtNickName() : data.getAtUserName();

        atName = removeIgnored(atName);
        // The divider is hidden on every bind.
        dividerLine.setVisibility(GONE);
        try {
            String dex = data.getContent();
            // Content is stored URL-encoded. A null or malformed value makes decode throw, and the
            // catch then shows the raw content with no name styling (prefix 0, index -1).
            dex = URLDecoder.decode(dex, "UTF-8");

            // With no author name or no decoded text, no text is set at all.
            if (!TextUtils.isEmpty(beReplyNickName) && !TextUtils.isEmpty(dex)) {
                StringBuilder builder = new StringBuilder();
                int beReplyIndex = -1;

                // When the @-target is the replied-to user, or everyone is the same person, only
                // the author's name is shown. Otherwise a non-empty @-name follows the author's,
                // and beReplyIndex records where the author's name ends, for example 3 for "Ann".
                if (!TextUtils.isEmpty(atName) && atName.equals(replyToNickName) && !atName.equals(beReplyNickName)) {
                    builder.append(beReplyNickName);
                } else if (beReplyNickName.equals(replyToNickName) && atName.equals(replyToNickName)) {
                    builder.append(beReplyNickName);
                } else {
                    if (TextUtils.isEmpty(atName)) {
                        builder.append(beReplyNickName);
                    } else {
                        builder.append(beReplyNickName);
                        beReplyIndex = builder.length();
                        builder.append("").append(atName);
                    }
                }
                builder.append(": ");
                // refLength marks the end of the name prefix including the colon and space: for
                // the author "Ann" alone it is 5.
                int refLength = builder.length();
                builder.append(dex);

                contentView.setCommentText(builder.toString(), refLength, beReplyIndex);
            }
        } catch (Exception e) {
            contentView.setCommentText(data.getContent(), 0, -1);
            LogUtils.error("set comment error");
        }
    }
}
