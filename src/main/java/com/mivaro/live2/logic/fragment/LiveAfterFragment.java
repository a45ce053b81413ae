/*
 * Fragment for the after-match video layout that only reads the match detail and video model from
 * its arguments in initViews; initView and initData do nothing.
 */
package com.mivaro.live2.logic.fragment;

import android.view.View;

import com.zalnera.androidphone.sport.R;
import com.zalnera.androidphone.sport.ui.videoplayer.VideoModel;
import com.mivaro.live2.entity.result.MatchDetailResult;
import com.mivaro.sports.modulepublic.base.BaseFragment;

public class LiveAfterFragment extends BaseFragment {

    private VideoModel videoModel;
    private MatchDetailResult matchDetail;

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_video_after_look;
    }

    @Override
    protected void initView(View rootView) {

    }

    @Override
    protected void initViews() {
        // The match detail is stored under this fragment's own simple class name, so the caller
        // must use that key, and arguments must be set or this throws.
        matchDetail= (MatchDetailResult) getArguments().getSerializable(LiveAfterFragment.class.getSimpleName());
        videoModel= (VideoModel) getArguments().getSerializable(VideoModel.class.getSimpleName());
    }

    @Override
    protected void initData() {
    }
}
