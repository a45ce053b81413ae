package com.mivaro.sports.chat.view;

import android.content.Context;
import android.os.CountDownTimer;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.mivaro.sports.chat.R;
import com.mivaro.sports.chat.adapter.MsgAdapter;
import com.mivaro.sports.chat.entity.model.MsgEntity;
import com.mivaro.sports.modulepublic.statistics.StatisticsUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * Base chat list. allMsgs keeps every received message and msgList keeps the subset that passes
 * roleFilter, which is the subset the adapter shows. Subclasses supply the layout and must assign
 * adapter inside initView.
 */
public abstract class ChatListView extends RelativeLayout implements View.OnClickListener {
    protected Context context;
    protected RecyclerView recyclerView;
    protected List<MsgEntity> msgList = new ArrayList<>();
    protected List<MsgEntity> allMsgs = new ArrayList<>();
    protected MsgAdapter adapter;
    protected List<MsgEntity> pendingMsgs = new ArrayList<>();
    protected long lastFlushTime;
    protected boolean autoScroll = true;
    protected TextView unreadMsgView;//未读消息view
    protected int unreadCount = 0;//未读消息count
    protected String unreadText;
    protected boolean scrollPending = false;
    protected int roleFilter = 0;
    protected int lastVisiblePos = 0;
    private String sectionId;

    /**
     * Batches incoming messages. The timer restarts on every queued message, so it fires one
     * second after the last one and flushes whatever is still pending. onTick is unused.
     */
    private CountDownTimer flushTimer = new CountDownTimer(1000L, 1000) {
        @Override
        public void onTick(long millisUntilFinished) {

        }

        @Override
        public void onFinish() {
            lastFlushTime = System.currentTimeMillis();
            if (pendingMsgs != null) {
                receiveMsgs(pendingMsgs);
                // Clearing right after the flush is fine because receiveMsgs copies the entries
                // into allMsgs and msgList and keeps no reference to this list.
                pendingMsgs.clear();
            }
        }
    };

    public ChatListView(Context context) {
        this(context, null);
    }

    public ChatListView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public ChatListView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.context = context;
        initView();
    }

    public abstract int getLayoutId();

    protected void initView() {
        LayoutInflater.from(context).inflate(getLayoutId(), this);
        recyclerView = (RecyclerView) findViewById(R.id.general_rv);
        recyclerView.setLayoutManager(new LinearLayoutManager(context));
        unreadMsgView = ((TextView) findViewById(R.id.alert_unread_msg));
        setupListeners();
    }

    private void setupListeners() {
        unreadMsgView.setOnClickListener(this);
        //滚动到底部检测
        recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                // 获取最后一个可见view的位置
                lastVisiblePos = ((LinearLayoutManager) recyclerView.getLayoutManager()).findLastVisibleItemPosition();
                // Not showing the last item means the user has scrolled up. Auto-scroll stops so
                // that new messages raise the unread badge instead. Reaching the bottom hides the
                // badge and resets the count.
                if (lastVisiblePos < recyclerView.getLayoutManager().getItemCount() - 1) {
                    // 小于采用推测计算未读条数
                    autoScroll = false;
                    if (recyclerView.getLayoutManager().getItemCount() - 1 - lastVisiblePos < unreadCount) {
                        updateUnreadCount(recyclerView.getLayoutManager().getItemCount() - 1 - lastVisiblePos - unreadCount);
                    }
                } else {
                    unreadMsgView.setVisibility(GONE);
                    autoScroll = true;
                    unreadCount = 0;
                }
            }
        });
        //视图刷新滚到到最后一条
        recyclerView.addOnChildAttachStateChangeListener(new RecyclerView.OnChildAttachStateChangeListener() {
            @Override
            public void onChildViewAttachedToWindow(View view) {
                // scrollPending is set by appendMsgs when at most one child was laid out. The next
                // attached child triggers one scroll to the newest item, 100 ms later.
                if (scrollPending) {
                    scrollPending = false;
                    recyclerView.postDelayed(new Runnable() {
                        public void run() {
                            recyclerView.scrollToPosition(adapter.getItemCount() - 1);
                        }
                    }, 100);
                }
            }

            @Override
            public void onChildViewDetachedFromWindow(View view) {

            }
        });
    }

    /**
     * Removes the oldest entries from the front until 300 remain. Callers trim only once a list is
     * past 500, so a list of 520 loses its first 220.
     */
    private void trimList(List<MsgEntity> list) {
        while (list.size() > 300) {
            list.remove(0);
        }
    }

    /**
     * view修改未读消息
     * @param unreadCount
     */
    public void updateUnreadCount(final int unreadCount) {
        // While auto-scrolling the newest messages are on screen, so no badge is needed, and zero
        // adds nothing. Counts above 99 show as "99+". The text is applied in a posted runnable.
        if (autoScroll || unreadCount == 0) {
            return;
        }
        this.unreadCount += unreadCount;
        if (this.unreadCount > 99) {
            unreadText = "99+";
        } else {
            unreadText = this.unreadCount + "";
        }
        if (unreadMsgView != null) {
            unreadMsgView.post(new Runnable() {
                @Override
                public void run() {
                    unreadMsgView.setText(String.format(context.getString(R.string.chat_unread_msg), unreadText));
                    unreadMsgView.setVisibility(VISIBLE);
                }
            });
        }
    }

    //处理消息，刷新视图
    public void queueMsg(MsgEntity msgEntity) {
        // Two paths flush the queue. The timer flushes after one quiet second. If a second has
        // already passed since the last flush, the queue flushes at once. Example: a message at
        // 0.0 s (last flush long ago) goes out immediately. Messages at 0.3 and 0.6 s wait. A
        // message at 1.05 s flushes all three pending together.
        flushTimer.cancel();
        pendingMsgs.add(msgEntity);
        flushTimer.start();
        long now = System.currentTimeMillis();
        if (now - 1000L >= lastFlushTime) {
            flushTimer.cancel();
            receiveMsgs(pendingMsgs);
            pendingMsgs.clear();
            lastFlushTime = now;
        }
    }

    public void receiveMsgs(List<MsgEntity> msgEntities) {
        List<MsgEntity> filterList = new ArrayList<>();
        for (int i = 0; i < msgEntities.size(); i++) {
            // A message passes when the filter is 0, when its role string equals the filter
            // number, or when "345" contains the role as a substring. That substring test also
            // lets through "34", "45" and an empty role.
            if (roleFilter == 0
                    || TextUtils.equals("" + roleFilter, msgEntities.get(i).sender.role)
                    || "345".contains("" + msgEntities.get(i).sender.role)) {
                filterList.add(msgEntities.get(i));
            }
        }
        // Every message goes into allMsgs unfiltered, so a later filter change can rebuild msgList
        // from it.
        allMsgs.addAll(msgEntities);
        appendMsgs(filterList);
    }

    /**
     * This single-message path skips batching. It always jumps to the newest item and clears the
     * badge, even when the user had scrolled up.
     */
    public void appendMsg(MsgEntity msgEntity) {
        allMsgs.add(msgEntity);
        if (roleFilter == 0
                || TextUtils.equals("" + roleFilter, msgEntity.sender.role)
                || TextUtils.equals("4", msgEntity.sender.role)) {
            msgList.add(msgEntity);
            adapter.notifyItemInserted(adapter.getItemCount() - 1);
            autoScroll = true;
            unreadMsgView.setText("");
            unreadMsgView.setVisibility(GONE);
            unreadCount = 0;
            recyclerView.postDelayed(new Runnable() {
                public void run() {
                    recyclerView.scrollToPosition(adapter.getItemCount() - 1);
                }
            }, 200);
        }
    }

    //新消息处理
    public void appendMsgs(List<MsgEntity> msgList) {
        // A batch that was filtered down to nothing changes neither the badge nor the scroll
        // position.
        if (msgList.isEmpty()) {
            return;
        }
        if (allMsgs.size() > 500) {
            trimList(allMsgs);
        }
        // Trimming removes items from the front and shifts every position, so the whole list is
        // rebound and scrolled to the bottom.
        if (this.msgList.size() > 500) {
            trimList(this.msgList);
            adapter.notifyDataSetChanged();
            scrollToBottom();
        }
        // The badge is updated before insertion. updateUnreadCount ignores the batch while
        // autoScroll is true.
        updateUnreadCount(msgList.size());
        // The adapter's count before addAll is the position where the new batch starts.
        int insertpos = adapter.getItemCount() ;
        this.msgList.addAll(msgList);
        adapter.notifyItemRangeInserted(insertpos, msgList.size());
        if (autoScroll) {
            unreadCount = 0;
            autoScroll = true;
            unreadMsgView.setText("");
            unreadMsgView.setVisibility(GONE);
            recyclerView.post(new Runnable() {
                @Override
                public void run() {
                    // With at most one child laid out, the scroll is deferred to the child-attach
                    // listener.
                    if (recyclerView.getChildCount() <= 1) {
                        scrollPending = true;
                    } else {
                        recyclerView.scrollToPosition(adapter.getItemCount() - 1);
                    }
                }
            });
        }
    }

    /**
     * 滚动到底部
     */
    public void scrollToBottom() {
        // With zero or one item there is nothing to scroll, and the badge state is left unchanged.
        if (recyclerView == null
                || adapter == null
                || adapter.getItemCount() <= 1) {
            return;
        }
        recyclerView.post(new Runnable() {
            @Override
            public void run() {
                recyclerView.scrollToPosition(adapter.getItemCount() - 1);
                unreadMsgView.setText("");
                unreadMsgView.setVisibility(GONE);
                autoScroll = true;
                unreadCount = 0;
            }
        });
    }

    public void scrollToBottomIfUnread(){
        if (unreadCount>0){
            scrollToBottom();
        }
    }
    @Override
    public void onClick(View v) {
        // Tapping the badge jumps to the newest message, resumes auto-scroll and logs an event. If
        // setSectionId was never called, the event label ends in "null".
        if (v.getId() == R.id.alert_unread_msg) {
            unreadCount = 0;
            unreadMsgView.setText("");
            unreadMsgView.setVisibility(GONE);
            recyclerView.scrollToPosition(adapter.getItemCount() - 1);
            autoScroll = true;
            StatisticsUtils.onEvent("20000128", "直播模块-直播详情页-直播中-" + sectionId, context);
        }
    }

    public void setSectionId(String mSectionId) {
        sectionId = mSectionId;
    }
}
