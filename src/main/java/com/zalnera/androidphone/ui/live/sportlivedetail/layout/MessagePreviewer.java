/*
 * Shows a one-line ticker of the newest chat message that slides in every five seconds, and opens
 * the full chat dialog when tapped. start() clears any pending tick and posts one. Each tick reads
 * the last message from ChatMessageManager, shows it if its text is new, otherwise falls back to a
 * default prompt, then schedules the next tick. The handler holds the view only weakly, and ticks
 * continue until stop() removes them. All touches are intercepted, so the children never get them
 * and the tap reaches this layout's click listener.
 */
package com.zalnera.androidphone.ui.live.sportlivedetail.layout;

import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.ViewSwitcher;

import com.zalnera.androidphone.R;
import com.zalnera.androidphone.danmu.data.Danmu;
import com.zalnera.androidphone.ui.singtoknown.chat.ChatMessageManager;
import com.zalnera.imageloader.AsyncImageView;

import java.lang.ref.WeakReference;

public class MessagePreviewer extends RelativeLayout {
    private Context context;

    private ViewSwitcher viewSwitcher;
    private Handler handler;

    private Danmu lastMessage;
    /**
     * True when the default prompt may appear on the next tick. It is cleared once the prompt is
     * shown and set again when a new message appears, so an unchanged message gives way to the
     * prompt once and the prompt then stays.
     */
    private boolean defaultShown = true;
    /**
     * Created on the first tap and reused for every later tap.
     */
    private LiveChatDialog liveChatDialog;

    public MessagePreviewer(Context context) {
        this(context, null);
    }

    public MessagePreviewer(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;

        inflate(context, R.layout.live_msg_previewer, this);
        viewSwitcher = (ViewSwitcher) findViewById(R.id.viewer);

        viewSwitcher.setInAnimation(context, R.anim.slide_in_from_bottom);
        viewSwitcher.setOutAnimation(context, R.anim.slide_out_to_top);
        // ViewSwitcher uses this factory to build its two children. Each child carries its holder
        // as a tag, so a tick can fill the hidden child before flipping to it.
        viewSwitcher.setFactory(new ViewSwitcher.ViewFactory() {
            @Override
            public View makeView() {
                final View v = View.inflate(MessagePreviewer.this.context, R.layout.live_msg_preitem, null);
                v.setLayoutParams(new FrameLayout.LayoutParams(
                        FrameLayout.LayoutParams.MATCH_PARENT,
                        FrameLayout.LayoutParams.MATCH_PARENT));

                PreviewItemHolder h = new PreviewItemHolder();
                h.avatar = (AsyncImageView) v.findViewById(R.id.avatar);
                h.text = (TextView) v.findViewById(R.id.text);

                v.setTag(h);
                return v;
            }
        });

        setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // The dialog is built once. Its mask height is the window content height minus
                // this screen's R.id.content height, measured at the first tap; for example, 1800
                // and 1200 give 600. If either view is missing, the mask height is left unset.
                if (liveChatDialog == null) {
                    liveChatDialog = new LiveChatDialog(MessagePreviewer.this.context);

                    final View parentView = MessagePreviewer.this.getRootView().findViewById(android.R.id.content);
                    final View parentContent = MessagePreviewer.this.getRootView().findViewById(R.id.content);
                    if (null != parentView && null != parentContent) {
                        final int contentHeight = parentView.getMeasuredHeight();
                        final int viewHeight = parentContent.getMeasuredHeight();

                        final int offset = contentHeight - viewHeight;
                        liveChatDialog.setMaskHeight(offset);
                    }
                }
                liveChatDialog.show();
            }
        });

        handler = new PreviewHandler(this);
    }

    /**
     * The replacement for &amp; runs last, so "&amp;lt;" turns into "&lt;" and not into "<".
     */
    private String unescapeHtml(String xml) {
        // unescapes HTML entities in danmu text
        try {
            // Null and strings without '&' come back untouched. An exception is swallowed, and
            // whatever has been replaced so far is returned.
            if (xml != null && xml.contains("&")) {
                xml = xml.replaceAll("&quot;", "\"");
                xml = xml.replaceAll("&apos;", "'");
                xml = xml.replaceAll("&lt;", "<");
                xml = xml.replaceAll("&gt;", ">");
                xml = xml.replaceAll("&nbsp;", " ");
                xml = xml.replaceAll("&amp;", "&");
            }
        } catch (Exception e) {
        }
        return xml;
    }

    private void showDefaultMessage() {
        if (defaultShown) {
            // Fills the hidden child, then flips to it so the text slides in from the bottom.
            PreviewItemHolder holder = (PreviewItemHolder) viewSwitcher.getNextView().getTag();
            holder.avatar.setCircleImageUrl(null, R.drawable.avatar_online);
            holder.text.setText(context.getString(R.string.live_chatpreviewer_default));
            viewSwitcher.showNext();

            defaultShown = false;
        }
    }

    /**
     * Calling stop() first means repeated start() calls never run two tick chains.
     */
    public void start() {
        stop();
        handler.sendEmptyMessage(0);
    }

    public void stop() {
        handler.removeMessages(0);
    }

    public void refreshChatDialog() {
        if (liveChatDialog != null && liveChatDialog.isShowing()) {
            liveChatDialog.refresh();
        }
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        // Returning true keeps every touch from the children, so the whole area behaves as one
        // button.
        return true;
    }

    class PreviewItemHolder {
        public AsyncImageView avatar;
        public TextView text;
    }

    // shows the latest chat message, re-checking every 5 seconds
    static class PreviewHandler extends Handler {
        /**
         * Weak, so queued ticks do not keep the view alive.
         */
        WeakReference<MessagePreviewer> previewerRef;

        public PreviewHandler(MessagePreviewer previewer) {
            previewerRef = new WeakReference<MessagePreviewer>(previewer);
        }

        @Override
        public void handleMessage(Message msg) {
            if (msg.what == 0) {
                MessagePreviewer previewer = previewerRef.get();
                if (previewer != null) {
                    ChatMessageManager manager = ChatMessageManager.getInstance();
                    if (manager.messages.size() > 0) {
                        Danmu danmu = manager.messages.get(manager.messages.size() - 1);
                        // Messages are compared by content only, so a newer message with the same
                        // text counts as a repeat.
                        if (previewer.lastMessage != null && previewer.lastMessage.content.equals(danmu.content)) {
                            previewer.showDefaultMessage();
                        } else {
                            previewer.lastMessage = danmu;

                            PreviewItemHolder holder = (PreviewItemHolder) previewer.viewSwitcher.getNextView().getTag();
                            holder.avatar.setCircleImageUrl(danmu.facePic, R.drawable.avatar_online);
                            holder.text.setText(previewer.unescapeHtml(danmu.content));
                            previewer.viewSwitcher.showNext();

                            previewer.defaultShown = true;
                        }
                    } else {
                        previewer.showDefaultMessage();
                    }
                }
                // Rescheduled after every tick, including when the view has been collected.
                sendEmptyMessageDelayed(0, 5000);
            }
        }
    }
}
