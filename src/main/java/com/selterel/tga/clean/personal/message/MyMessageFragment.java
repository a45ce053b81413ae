/*
 * Lists received push messages in a vertical list driven by the injected presenter, which loads
 * pages, rechecks unread messages and confirms opening or deleting. The unread count is held here
 * and reported to an optional tab listener as a has-unread flag. Tapping a row marks it read,
 * lowers the count, passes the message to the presenter's removeMessage and then either opens a
 * detail dialog or asks the presenter to confirm opening it. A long press asks the presenter to
 * confirm deletion by position; deleteMessage then runs the presenter's saveMessage and drops the
 * item from the list.
 */
package com.selterel.tga.clean.personal.message;

import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.Toast;

import com.selterel.basedomain.entity.clean.PushMessageEntity;
import com.selterel.basedomain.f.SafeSubscriber;
import com.selterel.tga.R;
import com.selterel.tga.clean.base.fragment.MvpListFragment;
import com.selterel.tga.clean.base.presenter.PresenterLifecycle;
import com.selterel.tga.clean.component.FragmentInjector;
import com.selterel.utils.log.Logger2;
import com.selterel.views.recycler.adapter.BaseAdapter2;
import com.selterel.views.recycler.adapter.HeaderFooterAdapter;

import java.util.List;
import java.util.concurrent.atomic.AtomicLong;

import javax.inject.Inject;

import rx.Observable;
import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class MyMessageFragment extends MvpListFragment<PushMessageEntity, FragmentInjector, MessagePresenter>
       implements MessagePresenter.MyMessageView, BaseAdapter2.OnItemLongClickListener {
    @Inject
    MessagePresenter presenter;

    /**
     * Set from each presenter report and lowered by one per row tap, both through the atomic.
     */
    private AtomicLong unreadCount = new AtomicLong(0);

    public interface MessageTabListener {
        void onHasUnread(boolean hasUnreadMessage);
        void onUnreadCleared();
    }
    /**
     * Optional; every call on it is guarded by a null check.
     */
    MessageTabListener unreadListener;

    @Override
    protected int getLayout() {
        return R.layout.my_msg_dialog_list_view;
    }

    @Override
    protected void initData() {
        super.initData();
        adapter.setOnItemLongClickListener(this);
        recyclerView.setPadding(0, getResources().getDimensionPixelSize(R.dimen.gap_5dp), 0, 0);
        presenter.refreshMessages();
    }

    @Override
    public void initInject() {
        initCommon().inject(this);
    }


    /**
     * Returns the injected field, so it yields null unless initInject has already run.
     */
    protected MessagePresenter initList() {
        return presenter;
    }


    @Override
    public void markLoadingMore() {
        super.markLoadingMore();
        presenter.loadMessages(false);
    }

    @Override
    public void onRefresh() {
        super.onRefresh();
        presenter.refreshMessages();
    }

    @Override
    public void onUnreadCount(long unread) {
        unreadCount.set(unread);
        if (unreadListener != null) {
            unreadListener.onHasUnread(unread > 0);
        }
    }


    @Override
    public void onAdapterItemClick(View view, int position) {
        super.onAdapterItemClick(view, position);
        adapter.getItem(position).isCheckedForDelete = true;
        adapter.getItem(position).setLook(true);
        // Each tap lowers the count whether or not the row was already read; with a count of 1 the
        // result is 0, so the listener hears that nothing is unread, and results below zero report
        // the same.
        long filterUnreadCount = unreadCount.decrementAndGet();
        Logger2.debug("filterUnreadCount:"+filterUnreadCount);
        if (unreadListener != null && filterUnreadCount <= 0) {
            unreadListener.onHasUnread(false);
        }
        PushMessageEntity item = adapter.getItem(position);
        presenter.removeMessage(item);
        // Redraws every row so the tapped one shows its read icon and title state.
        adapter.notifyDataSetChanged();
        // Only flagged messages open the detail dialog here; the rest go to the presenter for
        // confirmation.
        if (item.isInstationDataTypeFlag) {
            MyMsgDetailDialogFragment dialogFragment = MyMsgDetailDialogFragment.newInstance(item);
            dialogFragment.show(getChildFragmentManager(), "detail");
        } else {
            presenter.confirmOpenMessage(item);
        }
    }

    @Override
    public void addFootView() {
        if (unreadListener != null) {
            unreadListener.onUnreadCleared();
        }
    }

    @Override
    public void showList(List<PushMessageEntity> data, boolean loadMore) {
        super.showList(data, loadMore);
        presenter.checkUnread();
    }

    @Override
    protected HeaderFooterAdapter<PushMessageEntity> createAdapter() {
        return new MyMessageAdapter(getContext(), R.layout.item_my_massge_layout, layoutManager);
    }

    @Override
    protected RecyclerView.LayoutManager createLayoutManager() {
        return new LinearLayoutManager(getContext(), LinearLayoutManager.VERTICAL, false);
    }


    @Override
    public void deleteMessage(int position) {
        // The entity is captured before the thread hop and later removed as an object rather than
        // by index, so a position that shifted in the meantime does not pick the wrong row.
        final PushMessageEntity message = adapter.getItem(position);
        Observable.create(new Observable.OnSubscribe<Void>() {
            @Override
            public void call(Subscriber<? super Void> subscriber) {
                // Deleting from the store runs on an io thread. Removing from the adapter's list,
                // the recount, toast and redraw wait for the main thread.
                presenter.saveMessage(message);
                subscriber.onNext(null);
                subscriber.onCompleted();
            }
        }).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new SafeSubscriber<Void>() {
                    @Override
                    public void onSafeNext(Void aVoid) {
                        super.onSafeNext(aVoid);
                        adapter.getData().remove(message);
                        presenter.checkUnread();
                        Toast.makeText(activity, R.string.delete_success, Toast.LENGTH_SHORT).show();
                        adapter.notifyDataSetChanged();
                    }
                });
    }

    @Override
    public void onItemLongClick(android.view.View view, int position) {
        // Deletion is not done here; the presenter gets the prompt text and the row position.
        presenter.confirmDelete(R.string.delete_selected_msg_tips,position);
    }

    @Override
    protected PresenterLifecycle createPresenter() {
        return initList();
    }
}
