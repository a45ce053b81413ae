/*
 * Container fragment whose layout holds the player view; initView adds a GamePlayerFragment for a
 * fixed stream URL unless one with the same tag is already attached.
 */
package com.selterel.lzroom.game.playcontrol;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.view.View;

import com.selterel.livearch.fragment.BaseFragment;
import com.selterel.lzroom.R;

public class PlayControlFragment extends BaseFragment {


    /**
     * 创建PlayControlFragment
     *
     * @return PlayControlFragment
     */
    public static PlayControlFragment newInstance() {
        PlayControlFragment fragment = new PlayControlFragment();
        return fragment;
    }

    @Override
    protected void initView(View rootView) {
        super.initView(rootView);
        addPlayerFragment();
    }


    /**
     * The tag check keeps a restored player fragment instead of stacking a new one; the commit
     * tolerates state loss, so it may be dropped if state is already saved.
     */
    private void addPlayerFragment() {
        FragmentManager fragmentManager = getChildFragmentManager();
        String VIDEOTAG = "video_fragment_tag";
        Fragment videoFragment = fragmentManager.findFragmentByTag(VIDEOTAG);
        String url = "http://gslb.miaopai.com/stream/DL44MdyvivViKTQxzJZX3raspEO-0Sh4.mp4";
        FragmentTransaction transaction = fragmentManager.beginTransaction();
        if (videoFragment == null) {
            transaction.replace(R.id.playerview, GamePlayerFragment.newInstance(url), VIDEOTAG);
        }
        transaction.commitAllowingStateLoss();
    }

    @Override
    protected int getLayoutId() {
        return R.layout.lzroom_frg_video_playcontrol;
    }

}
