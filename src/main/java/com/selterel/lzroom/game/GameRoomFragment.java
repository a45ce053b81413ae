/*
 * Fragment that hosts a game room: it reads a room id from its arguments, builds a
 * GameRoomPresenter, adds a tab fragment and a play-control fragment as children, and asks the
 * presenter to load room info once the activity exists. onCreate stores roomId, initView attaches
 * the children, and onActivityCreated triggers the load, so roomId is already set when loadRoom
 * reads it.
 */
package com.selterel.lzroom.game;

import android.app.Activity;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.view.View;

import com.selterel.livearch.fragment.MvpFragment;
import com.selterel.livearch.presenter.Presenter;
import com.selterel.lzroom.R;
import com.selterel.lzroom.game.playcontrol.PlayControlFragment;
import com.selterel.lzroom.tab.parent.ParentTabFragment;

public class GameRoomFragment extends MvpFragment implements GameRoomView {

    /**
     * Key shared by newInstance and onCreate; arguments are kept by the fragment framework, so
     * roomId is restored from them when the fragment is recreated.
     */
    private static final String KEY_ROOM_ID = "com.selterel.lzroom.video.roomId";
    /**
     * Stays 0 when no arguments were set.
     */
    private int roomId;

    /**
     * 创建GameRoomFragment
     *
     * @param roomId roomId
     * @return GameRoomFragment
     */
    public static GameRoomFragment newInstance(int roomId) {
        GameRoomFragment fragment = new GameRoomFragment();
        Bundle bundle = new Bundle();
        bundle.putInt(KEY_ROOM_ID, roomId);
        fragment.setArguments(bundle);
        return fragment;
    }

    private void loadRoom() {
        // Skips the load while no presenter exists; the cast relies on createPresenter returning a
        // GameRoomPresenter.
        if (presenter != null) {
            ((GameRoomPresenter) presenter).loadRoomInfo(roomId);
        }
    }

    /**
     * Each child is added only if no fragment with its tag is present, so a restored child manager
     * keeps its children instead of getting duplicates; both replacements share one transaction.
     */
    private void addChildFragments() {
        FragmentManager fragmentManager = getChildFragmentManager();
        String TABCONTAINERTAG = "parent_tab_fragment_tag";
        Fragment tabFragment = fragmentManager.findFragmentByTag(TABCONTAINERTAG);
        FragmentTransaction transaction = fragmentManager.beginTransaction();
        if (tabFragment == null) {
            transaction.replace(R.id.tab_container, ParentTabFragment.newInstance(), TABCONTAINERTAG);
        }
        String PLAYERCONTAINERTAG = "play_container_fragment_tag";
        Fragment playerFragment = fragmentManager.findFragmentByTag(PLAYERCONTAINERTAG);
        if (playerFragment == null) {
            transaction.replace(R.id.player_container, PlayControlFragment.newInstance(), PLAYERCONTAINERTAG);
        }
        // Commits even after state has been saved, accepting that the transaction may be lost in
        // that case.
        transaction.commitAllowingStateLoss();
    }

    protected GameRoomPresenter createGameRoomPresenter() {
        return new GameRoomPresenter(getLifecycle(), this);
    }

    @Override
    protected void initView(View rootView) {
        super.initView(rootView);
        addChildFragments();
    }

    @Override
    public Activity getHostActivity() {
        return super.getActivity();
    }

    @Override
    protected Presenter createPresenter() {
        return createGameRoomPresenter();
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_video;
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        loadRoom();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() != null) {
            roomId = getArguments().getInt(KEY_ROOM_ID);
        }
    }
}
