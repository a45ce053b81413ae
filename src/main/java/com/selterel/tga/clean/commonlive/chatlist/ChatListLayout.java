/*
 * Shows chat messages that arrive over the event bus in a RecyclerView, with its presenter
 * injected through Dagger and its views bound by ButterKnife. setType must be called once before
 * anything else works, because it creates the adapter and layout manager; until then, message,
 * style and clearing calls do nothing. Types 2 and 4 fill the list from the bottom, bind the
 * touch, scroll and click listeners, and ask the presenter for tip messages. Type 4 also holds
 * incoming messages while the user is scrolled away from the bottom and shows a counter that
 * flushes them when tapped.
 */
package com.selterel.tga.clean.commonlive.chatlist;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.animation.AlphaAnimation;
import android.widget.TextView;

import butterknife.BindView;

import com.selterel.basedomain.entity.PollMsgBean;
import com.selterel.basedomain.entity.UserBean;
import com.selterel.basedomain.entity.clean.sport.SportAgainstModel;
import com.selterel.tga.R;
import com.selterel.tga.clean.base.layout.DaggerRelativeLayout;
import com.selterel.tga.clean.base.presenter.PresenterLifecycle;
import com.selterel.tga.clean.component.LayoutComponent;
import com.selterel.tga.clean.component.ViewInjector;
import com.selterel.utils.common.ScreenUtil2;
import com.selterel.utils.log.Logger2;

import java.util.ArrayList;

import javax.inject.Inject;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class ChatListLayout extends DaggerRelativeLayout<ViewInjector, ChatListView2, ChatListPresenter>
        implements ChatListView2 {

    /**
     * Nullable because the binding looks the view up as optional, so every method null-checks it
     * before use.
     */
    @Nullable
    @BindView(R.id.CHILDREN_FIRST)
    RecyclerView recyclerView;  //弹幕recycleView

    @Nullable
    @BindView(com.zalnera.android.cmb.R.id.cmbkeyboard_view)
    TextView tvMsgNum;


    @Inject
    ChatListPresenter presenter;
    ChatListAdapter2 adapter;

    /**
     * Buffer for type 4 messages that arrive while the list is not at the bottom; emptied only by
     * updatePendingMessages with flush set.
     */
    private ArrayList<PollMsgBean> pendingMessages;
    /**
     * Starts true and changes only in the scroll listener, so a layout whose listeners were never
     * bound always treats the list as being at the bottom.
     */
    private boolean atBottom = true; //是否在底部
    /**
     * Set only by the first setType call, which also creates the adapter.
     */
    private int type;
    /**
     * Kept so that a setHasSportPK call made before setType still reaches the adapter once it is
     * created.
     */
    private boolean hasSportPK;
    private OnChatListListener listener;

    public ChatListLayout(Context context) {
        super(context);
        pendingMessages = new ArrayList<>();
    }

    public ChatListLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        pendingMessages = new ArrayList<>();
    }

    public ChatListLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        pendingMessages = new ArrayList<>();
    }

    /**
     * Needs the adapter, so it is called only from setType after the adapter is created; it binds
     * nothing if either view is missing.
     */
    private void bindListeners() {
        if (recyclerView == null || adapter == null || tvMsgNum == null) return;
        recyclerView.setOnTouchListener(new OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                // Only ACTION_DOWN refreshes the presenter, so a drag triggers one refresh rather
                // than one per move event, while the outside listener hears every touch event.
                if (event.getAction() == MotionEvent.ACTION_DOWN) {
                    notifyPresenterInteraction();
                }
                notifyListener();
                // Returning false leaves the event unconsumed, so the RecyclerView still scrolls
                // normally.
                return false;
            }
        });

        recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
                RecyclerView.LayoutManager manager = recyclerView.getLayoutManager();
                int itemCount = manager.getItemCount();
                LinearLayoutManager linearManager = (LinearLayoutManager) manager;
                int lastVisiablePosition = linearManager.findLastVisibleItemPosition();
                // With 20 items, the list counts as at the bottom when the last visible position
                // is 19; an empty list gives -1 >= -1, which also counts as at the bottom.
                if (lastVisiablePosition >= itemCount - 1) {
                    atBottom = true;
                } else {
                    atBottom = false;
                }
            }
        });

        adapter.setClickListener(new ChatListAdapter2.OnChatClickListener() {
            @Override
            public void onContentTouched() {
                notifyPresenterInteraction();
                notifyListener();
            }
        });

        tvMsgNum.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (pendingMessages == null || tvMsgNum == null) return;
                // Tapping the counter moves every buffered message into the list and scrolls to
                // the end.
                updatePendingMessages(true, pendingMessages.size());
                tvMsgNum.setVisibility(GONE);
            }
        });
    }

    /**
     * Only type 2 forwards user interaction to the presenter's loading refresh.
     */
    private void notifyPresenterInteraction() {
        if (presenter != null && type == 2) {
            presenter.refreshLoading();
        }
    }

    private void notifyListener() {
        if (listener != null) listener.onNotify();
    }

    @Override
    protected int getLayout() {
        return R.layout.layout_chatlist;
    }

    public ChatListPresenter getPresenter() {
        return presenter;
    }

    @NonNull
    @Override
    public ViewInjector createComponent(@NonNull LayoutComponent layoutComponent) {
        ViewInjector viewInjector = layoutComponent.viewInjector();
        viewInjector.inject(this);
        return viewInjector;
    }

    @Override
    public ChatListPresenter init() {
        return getPresenter();
    }

    /**
     * Clears the adapter's messages; it does nothing before setType.
     */
    public void refresh() {
        if (adapter != null) adapter.clear();
    }

    /**
     * Loading fades the list from its current alpha up to fully opaque, and not loading fades it
     * from 1 to 0.3. Each animation runs 400 ms and repeats once, and fill-after keeps the final
     * alpha on screen.
     */
    @Override
    public void setLoading(boolean isLoading) {
        if (recyclerView == null) return;
        AlphaAnimation alphaAnimation;
        float s = recyclerView.getAlpha();
        if (isLoading) {
            alphaAnimation = new AlphaAnimation(s, 1f);
        } else {
            alphaAnimation = new AlphaAnimation(1f, 0.3f);
        }
        alphaAnimation.setRepeatCount(1);
        alphaAnimation.setDuration(400);
        alphaAnimation.setFillAfter(true);
        recyclerView.startAnimation(alphaAnimation);
    }

    /**
     * Runs on the main thread. Messages are dropped until setType has created the adapter and the
     * presenter reports that its view is attached.
     */
    @Override
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void receiveMsg(PollMsgBean bean) {
        if (presenter == null || adapter == null || recyclerView == null) return;
        if (!presenter.isViewAttached()) return;
        if (adapter.getType() == 3) {
            presenter.applyTeamInfo(bean);
        }
        Logger2.log("receiveMsg:" + bean.getCurrentRoomid() + "|" + bean.toString());
        UserBean userBean = bean.getUser();
        if (userBean != null)
            Logger2.log("mshVipIcon:" + userBean.getVipIcon() + "vipLevel:" + bean.getVipType());
        // In type 4, a message arriving while the user is scrolled up is buffered, and only the
        // counter text is updated.
        if (type == 4 && !atBottom) {
            pendingMessages.add(bean);
            updatePendingMessages(false, pendingMessages.size());
            return;
        }
        // Once the list is back at the bottom, older buffered messages are added before this one,
        // so arrival order is kept.
        if (type == 4 && !pendingMessages.isEmpty()) {
            updatePendingMessages(true, pendingMessages.size());
        }
        adapter.addMessage(bean);
        // At the bottom the list follows the newest item. The else branch nudges by 25 dp, and
        // only type 2 can reach it, because atBottom changes only through listeners bound for
        // types 2 and 4, and type 4 returned earlier.
        if (atBottom) {
            recyclerView.smoothScrollToPosition(adapter.getItemCount() - 1);
        } else {
            recyclerView.scrollBy(0, ScreenUtil2.dip2px(getContext(), 25f));
        }
        notifyPresenterInteraction();
    }

    /**
     * When flush is true, num is ignored: the counter is hidden, the buffer is appended and
     * scrolled to, then cleared so its messages cannot be added twice. When flush is false, only
     * the counter shows num.
     */
    public void updatePendingMessages(boolean flush, int num) {
        if (flush) {
            if (tvMsgNum != null) tvMsgNum.setVisibility(GONE);
            if (recyclerView == null || adapter == null || pendingMessages == null)
                return;
            adapter.addMessages(pendingMessages);
            recyclerView.smoothScrollToPosition(adapter.getItemCount() - 1);
            pendingMessages.clear();
        } else {
            if (tvMsgNum == null) return;
            tvMsgNum.setVisibility(VISIBLE);
            // With three buffered messages, the label shows "3" followed by the msg_num string
            // resource.
            tvMsgNum.setText(num + getContext().getResources().getString(R.string.msg_num));
        }
    }

    /**
     * 对战信息回调
     */
    @Subscribe
    public void setData(SportAgainstModel sportAgainstModel) {
        // Forwards match data from the event bus to the presenter on the posting thread.
        presenter.setAgainstModel(sportAgainstModel);
    }

    /**
     * 设置显示排行
     */
    public void setHasSportPK(boolean hasSportPK) {
        // The value is stored even when no adapter exists yet, so that setType can apply it later.
        this.hasSportPK = hasSportPK;
        if (adapter != null) adapter.setRankVisible(hasSportPK);
    }

    public void setOnChatListListener(OnChatListListener listener) {
        this.listener = listener;
    }

    public void setRoomInfo(ChatMsgStyle chatMsgStyle) {
        if (adapter != null) adapter.setStyle(chatMsgStyle);
    }

    public void setType(int type) {
        // Only the first call has an effect; later calls return here without changing the type or
        // the adapter.
        if (adapter != null) return;
        adapter = new ChatListAdapter2(context, type);
        adapter.setRankVisible(hasSportPK);
        this.type = type;
        LinearLayoutManager layoutManager = new LinearLayoutManager(getContext());
        // Types 2 and 4 stack items from the end, so a short list sits at the bottom like a chat.
        if (type == 2 || type == 4) {
            layoutManager.setStackFromEnd(true);
            bindListeners();
        }

        // The manager and adapter are attached only if the list view was bound; the adapter is
        // still kept for the other methods.
        if (recyclerView != null) {
            recyclerView.setHasFixedSize(true);
            recyclerView.setLayoutManager(layoutManager);
            recyclerView.setAdapter(adapter);
        }

        if ((type == 2 || type == 4)
                && presenter != null) {
            presenter.loadTipMessage();
        }
    }

    public interface OnChatListListener {
        void onNotify();
    }
}
