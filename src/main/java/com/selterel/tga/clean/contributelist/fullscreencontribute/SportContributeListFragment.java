package com.selterel.tga.clean.contributelist.fullscreencontribute;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.DialogFragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.FrameLayout;

import com.selterel.basedomain.entity.clean.sport.SportAgainstModel;
import com.selterel.tga.R;
import com.selterel.tga.clean.event.ExitEvent;
import com.selterel.tga.clean.sportsroom.rank.SportRankTabFragment;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

/**
 * Full-screen contribution list of a sports room with a PK: the two teams' rank tabs of the
 * room's SportAgainstModel. It closes when an ExitEvent is posted.
 */
public class SportContributeListFragment extends DialogFragment {

    SportAgainstModel sportRoomInfo;
    int roomId;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setStyle(STYLE_NO_FRAME, R.style.UserCardFragmentDialog);
        // The arguments are injected here, before onViewCreated reads sportRoomInfo and roomId.
        QtSportContributeListFragment.injectArgs(this);
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        FrameLayout content = new FrameLayout(inflater.getContext());
        // The container needs this id so that the child transaction below can replace into it.
        content.setId(R.id.content);
        return content;
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Only on first creation; after recreation the child fragment manager restores the rank
        // tab itself, and adding it again would stack a second one.
        if (savedInstanceState == null) {
            SportRankTabFragment rankTab = new SportRankTabFragment();
            rankTab.setLandscape(true);
            rankTab.setSportModelWithType(sportRoomInfo, roomId);
            // If the state was already saved, this commit can be lost instead of throwing.
            getChildFragmentManager().beginTransaction().replace(R.id.content, rankTab).commitAllowingStateLoss();
        }
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        if (getDialog() != null && getDialog().getWindow() != null) {
            // Set here, after the dialog exists, so the dialog's own default size does not
            // override full screen.
            getDialog().getWindow().setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.MATCH_PARENT);
        }
    }

    @Override
    public void onStart() {
        super.onStart();
        // EventBus throws when an object registers twice, hence the check.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
    }

    @Override
    public void onStop() {
        // While stopped, an ExitEvent is not received and does not close the dialog.
        EventBus.getDefault().unregister(this);
        super.onStop();
    }

    @Subscribe
    public void onGetSendGiftEvent(ExitEvent event) {
        dismissAllowingStateLoss();
    }
}
