/*
 * Shows the rewards from a room task in a dialog that the user cannot cancel. initInject fills
 * rewards from the arguments before component injection. hasRewards then decides both the layout
 * and the behaviour. With rewards, AwardLayout shows the list and the confirm text closes the
 * dialog. Without rewards, the dialog closes itself after two seconds or as soon as it is paused.
 * Closing always dispatches "task_award_dialog_finished", and onDestroyView posts a CloseEvent on
 * the default EventBus.
 */
package com.selterel.tga.clean.view.roomtast.result;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.DialogFragment;
import android.support.v4.app.FragmentActivity;
import android.view.Gravity;
import android.view.View;
import android.view.WindowManager;
import android.widget.TextView;

import butterknife.BindView;

import com.selterel.basedomain.entity.clean.task.RewardsBean;
import com.selterel.basedomain.f.SafeSubscriber;
import com.selterel.tga.clean.base.fragment.DaggerDialogFragment;
import com.selterel.tga.clean.component.FragmentInjector;
import com.selterel.tga.clean.event.CloseEvent;
import com.selterel.tga.clean.view.roomtast.AwardLayout;
import com.selterel.utils.common.ScreenUtil2;
import com.zalnera.androidphone.R;
import com.prinerex.andjump.api.PrineRex;
import com.selviren.liveroom.base.event.Event;

import java.util.List;
import java.util.concurrent.TimeUnit;

import org.greenrobot.eventbus.EventBus;

import rx.Observable;
import rx.android.schedulers.AndroidSchedulers;

public class RoomRewardResultFragment extends DaggerDialogFragment<FragmentInjector> {

    @PrineRex
    List<RewardsBean> rewards;

    @Nullable
    @BindView(R.id.dialog_bind_vip4)
    AwardLayout layout;

    private void dismissSelf() {
        // Removal is skipped when the host activity is finishing or the fragment is detached.
        // commitAllowingStateLoss lets removal succeed even after state is saved. The custom event
        // below is dispatched in every case.
        if (mContext != null && !mContext.isFinishing() && mContext instanceof FragmentActivity && isAdded()) {
            ((FragmentActivity) mContext).getSupportFragmentManager().beginTransaction().remove(this).commitAllowingStateLoss();
        }
        Event.dispatchCustomEvent("task_award_dialog_finished");
    }

    @Nullable
    @BindView(R.id.dialog_bind_cancel)
    TextView tvSure;

    void onSureClick() {
        dismissSelf();
    }

    public boolean hasRewards() {
        // Null and empty lists both count as no rewards.
        return rewards == null || rewards.size() == 0 ? false : true;
    }

    @Override
    protected int getLayout() {
        // The choice reads rewards, so it reflects whatever initInject has assigned by the time
        // the layout is requested.
        return hasRewards() ?
            com.selterel.tga.R.layout.fragment_room_reward_result
                : com.selterel.tga.R.layout.fragment_room_reward_result_none;
    }

    @Override
    protected void initData(Bundle bundle) {
        if (hasRewards()) {
            // Both views are optional bindings and can be null when the layout lacks their ids.
            if (layout != null) {
                layout.setRewards(rewards);
            }
            if (tvSure != null) {
                tvSure.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        onSureClick();
                    }
                });
            }
        }
    }

    @Override
    public void initInject() {
        // Rewards are copied from the arguments before the component injects, so injected code
        // already sees them.
        QtRoomRewardResultFragment.injectFragment(this);
        initCommon().inject(this);
    }

    @Override
    protected void initView(View contentView) {
        super.initView(contentView);
        // Back press and outside taps cannot close the dialog, so every close goes through
        // dismissSelf.
        setCancelable(false);
        if (!hasRewards()) {
            // Emits once after two seconds and is observed on the main thread, so dismissSelf
            // touches the fragment manager on the UI thread.
            Observable.just(1).delay(2, TimeUnit.SECONDS)
                .observeOn(AndroidSchedulers.mainThread()).subscribe(new SafeSubscriber() {
                @Override
                public void onSafeNext(Object o) {
                    super.onSafeNext(o);
                    dismissSelf();
                }
            });
        }
    }


    public static final String TAG = RoomRewardResultFragment.class.getSimpleName();

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        if (getDialog() != null && getDialog().getWindow() != null) {
            android.view.WindowManager.LayoutParams p = getDialog().getWindow().getAttributes();
            p.gravity = Gravity.CENTER;
            // The dialog takes 90% of the screen width, truncated to int; for example, 1080 px
            // gives 972.
            p.width = (int) (ScreenUtil2.getInstance().getScreenWidth() * 0.9);
            getDialog().getWindow().setAttributes(p);
        }
    }

    @Override
    public void onCreate(Bundle saveInstance) {
        super.onCreate(saveInstance);
        // A theme of 0 keeps the default theme for the no-title style.
        setStyle(DialogFragment.STYLE_NO_TITLE, 0);
    }


    @Override
    public void onDestroyView() {
        super.onDestroyView();
        CloseEvent e = new CloseEvent();
        EventBus.getDefault().post(e);
    }

    @Override
    public void onPause() {
        super.onPause();
        // An empty-result dialog closes right away when the user leaves, instead of waiting for
        // the timer.
        if (!hasRewards()) {
            dismissSelf();
        }
    }
}
