/*
 * Live match chat panel that lists the messages held in ChatMessageManager's shared queue in a
 * ListView. It registers as the manager's count listener, so each change refreshes the list and,
 * while autoScroll is on, scrolls to the newest entry. When scrolling stops, the position sets
 * autoScroll and the queue's max size: 200 at the bottom, 0 when scrolled up. Sending passes a
 * network check, an empty-input check, a login check and a real-name binding check before
 * sendComment applies a ten-second rate limit. The static currentUsername separates the user's own
 * messages, which get their own item layout, from everyone else's.
 */
package com.zalnera.androidphone.ui.live.sportlivedetail.layout;

import android.app.Activity;
import android.content.Context;
import android.os.SystemClock;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.AbsListView;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.zalnera.android.data.account.AccountPreferences;
import com.zalnera.android.toast.ToastMessage;
import com.zalnera.android.util.NetworkUtils;
import com.zalnera.android.util.ToastUtil;
import com.zalnera.androidphone.R;
import com.zalnera.androidphone.danmu.data.Danmu;
import com.zalnera.androidphone.ui.accountupgrade.UpgradeCallback;
import com.zalnera.androidphone.ui.detail.logic.DetailUtils;
import com.zalnera.androidphone.ui.singtoknown.chat.ChatMessageManager;
import com.zalnera.androidphone.ui.singtoknown.chat.FifoList;
import com.zalnera.androidphone.ui.videoplayer.logic.PlayerToastHelper;
import com.zalnera.imageloader.AsyncImageView;

public class LiveChatView extends RelativeLayout implements ChatMessageManager.CountListener {
    /**
     * Static, so it is shared by every instance. It is written at construction and before each
     * send, and read by the adapter to classify messages.
     */
    public static String currentUsername;

    private EditText inputEdit;
    private Button sendButton;
    private ListView chatList;

    private ChatAdapter adapter;

    /**
     * Stores SystemClock.elapsedRealtime() in milliseconds. It starts at 0, so the first send is
     * blocked only within ten seconds of boot.
     */
    private long lastSendTime;

    /**
     * The same list object the manager holds, so the adapter reads messages straight from the
     * manager's queue.
     */
    private FifoList<Danmu> danmuQueue;
    private boolean autoScroll;

    private ToastMessage currentToast;

    /**
     * checking marks a binding check as in progress. Because lastCheckTime is compared against ten
     * seconds, a callback that never arrives stops blocking sends after that time.
     */
    private boolean checking = false;
    private long lastCheckTime = 0;

    private InputMethodManager im;

    private Context context;

    public LiveChatView(Context context) {
        super(context);
        this.context = context;
        danmuQueue = ChatMessageManager.getInstance().messages;
        danmuQueue.setMaxSize(200);
        ChatMessageManager.getInstance().setCountListener(this);
        currentUsername = AccountPreferences.getUsername(this.context);
        autoScroll = true;

        im = (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
        initViews();
    }

    private void initViews() {
        inflate(context, R.layout.live_chat_view, this);

        inputEdit = (EditText) findViewById(R.id.input);
        sendButton = (Button) findViewById(R.id.sendbtn);
        chatList = (ListView) findViewById(R.id.chatlist);
        adapter = new ChatAdapter();
        chatList.setAdapter(adapter);

        chatList.setOnScrollListener(new AbsListView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(AbsListView view, int scrollState) {
                // Checked only when scrolling stops, so autoScroll and the cap don't flip back and
                // forth during a fling.
                if (scrollState == AbsListView.OnScrollListener.SCROLL_STATE_IDLE) {
                    if (isAtBottom()) {
                        autoScroll = true;
                        danmuQueue.setMaxSize(200);
                    } else {
                        autoScroll = false;
                        danmuQueue.setMaxSize(0);
                    }
                    // Drop the oldest quarter once the list is three quarters full
                    if (danmuQueue.getMaxSize() > 0 && danmuQueue.size() > (danmuQueue.getMaxSize() / 4 * 3)) {
                        danmuQueue.removeRange(0, danmuQueue.getMaxSize() / 4);
                        adapter.notifyDataSetChanged();
                    }
                }
            }

            @Override
            public void onScroll(AbsListView view, int firstVisibleItem,
                                 int visibleItemCount, int totalItemCount) {
            }
        });

        inputEdit.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                if (actionId == EditorInfo.IME_ACTION_SEND) {
                    onSendClick();
                }
                // Returns true for every action, including non-send ones, so the IME never applies
                // its default handling.
                return true;
            }
        });
        inputEdit.addTextChangedListener(new TextWatcher() {
            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                // The button tracks the text, but the IME send action skips the button, which is
                // why onSendClick still checks for empty input.
                sendButton.setEnabled(!TextUtils.isEmpty(s));
            }
        });

        sendButton.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                onSendClick();
            }
        });
    }

    /**
     * The cheap local checks (network, empty input, login) run before the binding check. Only a
     * proceed callback from that check reaches sendComment.
     */
    private void onSendClick() {
        if (!NetworkUtils.isNetworkAvailable(context)) {
            if (currentToast != null) {
                currentToast.cancel();
            }
            currentToast = PlayerToastHelper.makeToastWithDuration(context.getString(R.string.send_nonetwork), context, true);
            return;
        } else if (TextUtils.isEmpty(inputEdit.getText().toString())) {
            if (currentToast != null) {
                currentToast.cancel();
            }
            currentToast = PlayerToastHelper.makeToastWithDuration(context.getString(R.string.noneinput), context, true);
            inputEdit.setText(null);
            return;
        }

        if (!AccountPreferences.getLogin(context)) {
            if (currentToast != null) {
                currentToast.cancel();
            }
            hideKeyboard();
            // The cast requires the view to have been created with an Activity context.
            DetailUtils.showLoginPrompt((Activity) context, context.getString(R.string.login_first), context.getString(R.string.detail_if_login), 10012);
            return;
        }

        // Example: a second tap 3 s after the first, while the first check is still pending, only
        // shows the toast. After ten seconds a new check is allowed.
        if (checking && System.currentTimeMillis() - lastCheckTime < 10000) {
            ToastUtil.showShortMsg(context, "正在检测是否已实名");
            return;
        }

        checking = true;
        lastCheckTime = System.currentTimeMillis();

        // Every callback clears checking, but only onProceed goes on to send.
        DetailUtils.checkCommentBinding(context, "REG_PPTV_REMARK", new UpgradeCallback() {
            @Override
            public void onProceed() {
                checking = false;
                currentUsername = AccountPreferences.getUsername(context);
                sendComment();
            }

            @Override
            public void onNoNetwork() {
                hideKeyboard();
                checking = false;
            }

            @Override
            public void onRedirect() {
                hideKeyboard();
                checking = false;
            }
        });
    }

    /**
     * Example: elapsed 3400 ms gives (10000-3400)/1000 = 6 seconds in the toast. Elapsed 9500
     * gives 0, which is raised to 1 so the toast never says 0.
     */
    private void sendComment() {
        currentUsername = AccountPreferences.getUsername(context);

        long elapsed = SystemClock.elapsedRealtime() - lastSendTime;
        if (elapsed < 10000) {
            long second = (10000 - elapsed) / 1000;
            if (second == 0) {
                second = 1;
            }
            String text = String.format(context.getString(R.string.send_comment_too_fast), second + "");
            if (currentToast != null) {
                currentToast.cancel();
            }
            currentToast = PlayerToastHelper.makeToastWithDuration(text, context, true);
            return;
        }

        String content = inputEdit.getText().toString();
        ChatMessageManager.getInstance().sendMessage(context, content);

        // Only an attempted send resets the window; blocked attempts leave lastSendTime as it was.
        lastSendTime = SystemClock.elapsedRealtime();

        inputEdit.setText(null);
        hideKeyboard();
    }

    private boolean isAtBottom() {
        return chatList.getLastVisiblePosition() == danmuQueue.size() - 1;
    }

    /**
     * Jumps without animation, unlike the smooth scroll used when new messages arrive.
     */
    public void scrollToBottom() {
        chatList.setSelection(danmuQueue.size() - 1);
    }

    @Override
    public void onCountChanged(int count) {
        // The count argument is not used. Redrawing always happens, but the scroll to the newest
        // item happens only while autoScroll is set.
        adapter.notifyDataSetChanged();
        if (autoScroll) {
            chatList.smoothScrollToPosition(danmuQueue.size() - 1);
        }
    }

    public void hideKeyboard() {
        im.hideSoftInputFromWindow(inputEdit.getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
    }

    class ChatAdapter extends BaseAdapter {
        @Override
        public int getCount() {
            return danmuQueue.size();
        }

        @Override
        public Object getItem(int position) {
            return danmuQueue.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        /**
         * Two types, 0 for the user's own messages and 1 for others, make ListView recycle each
         * layout only for rows of the same type, so the cached ViewHolder always matches its
         * layout.
         */
        @Override
        public int getViewTypeCount() {
            return 2;
        }

        @Override
        public int getItemViewType(int position) {
            // Null entries and entries with a null userName count as other people's messages.
            if (danmuQueue.get(position) != null && danmuQueue.get(position).userName != null
                    && danmuQueue.get(position).userName.equals(currentUsername)) {
                return 0;
            } else {
                return 1;
            }
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            View view = null;
            ViewHolder holder;
            if (convertView == null) {
                if (getItemViewType(position) == 0) {
                    view = View.inflate(context, R.layout.live_chatitem_r, null);
                } else {
                    view = View.inflate(context, R.layout.live_chatitem_l, null);
                }
                holder = new ViewHolder();
                holder.avatar = (AsyncImageView) view.findViewById(R.id.avatar);
                holder.nameView = (TextView) view.findViewById(R.id.name);
                holder.messageView = (TextView) view.findViewById(R.id.msg);
                view.setTag(holder);
            } else {
                view = convertView;
                holder = (ViewHolder) convertView.getTag();
            }

            Danmu danmu = danmuQueue.get(position);
            if (danmu != null) {
                holder.avatar.setCircleImageUrl(danmu.facePic, R.drawable.avatar_online);
                // Falls back to userName when nickName is null or empty.
                if (!TextUtils.isEmpty(danmu.nickName)) {
                    holder.nameView.setText(danmu.nickName);
                } else {
                    holder.nameView.setText(danmu.userName);
                }
                holder.messageView.setText(this.unescapeHtml(danmu.content));
            }

            return view;
        }

        /**
         * "&amp;" is replaced last so "&amp;lt;" becomes "&lt;", not "<". The patterns hold no
         * regex metacharacters.
         */
        private String unescapeHtml(String content) {
            try {
                // Text without "&" is returned as is; only these six named entities are replaced.
                if (content != null && content.contains("&")) {
                    content = content.replaceAll("&quot;", "\"");
                    content = content.replaceAll("&apos;", "'");
                    content = content.replaceAll("&lt;", "<");
                    content = content.replaceAll("&gt;", ">");
                    content = content.replaceAll("&nbsp;", " ");
                    content = content.replaceAll("&amp;", "&");
                }
                return content;
            } catch (Exception e) {
            }
            return content;
        }
    }

    class ViewHolder {
        AsyncImageView avatar;

        TextView nameView;
        TextView messageView;
    }

    /**
     * Returns the first visible row; setPosition takes this value to restore the same scroll
     * position.
     */
    public int getCurrentPosition() {
        return chatList.getFirstVisiblePosition();
    }

    public void setPosition(int position) {
        chatList.setSelection(position);
    }
}
