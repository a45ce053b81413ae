/*
 * Lazy-loading fragment for the pre-match video layout with its top bar hidden. It reads the match
 * detail and video model from its arguments in onCreate. It is registered with NoticeCenter from
 * onCreate until onDestroy, and it schedules an empty refresh callback 500 ms after initData.
 */
package com.mivaro.live2.logic.fragment;

import android.os.Bundle;
import android.os.Handler;
import android.support.annotation.Nullable;
import android.view.View;

import com.zalnera.androidphone.sport.R;
import com.zalnera.androidphone.sport.ui.videoplayer.VideoModel;
import com.mivaro.live2.entity.result.MatchDetailResult;
import com.mivaro.sports.modulepublic.base.BaseRvLazyFragment;
import com.mivaro.sports.modulepublic.bean.NoticeTrigger;
import com.mivaro.sports.modulepublic.listener.NoticeTriggerListener;
import com.mivaro.sports.modulepublic.listener.NoticeCenter;

public class LiveBeforeFragment extends BaseRvLazyFragment implements View.OnClickListener, NoticeTriggerListener {

    /**
     * The Handler binds to the looper of the thread that constructs the fragment, so posted
     * runnables run on that thread.
     */
    private Handler handler = new Handler();
    private VideoModel videoModel;
    private MatchDetailResult matchDetail;

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_video_before_layout2;
    }

    @Override
    protected void initView(View rootView) {
        rootView.findViewById(R.id.video_before_top_bar_layout).setVisibility(View.GONE);
    }

    @Override
    protected void initViews() {

    }

    @Override
    protected void initData() {
        // The refresh runs 500 ms after initData rather than at once.
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                onDelayedRefresh();
            }
        }, 500);
    }

    private void onDelayedRefresh() {
    }

    @Override
    public void onClick(View view) {
    }

    @Override
    public void onNoticeTrigger(NoticeTrigger trigger) {

    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Both objects are read under their simple class names; getArguments must be non-null here
        // or onCreate throws.
        matchDetail= (MatchDetailResult) getArguments().getSerializable(MatchDetailResult.class.getSimpleName());
        videoModel= (VideoModel) getArguments().getSerializable(VideoModel.class.getSimpleName());
        NoticeCenter.getInstance().addListener(this);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Removal pairs with the addListener in onCreate, so NoticeCenter holds no reference once
        // the fragment is destroyed.
        NoticeCenter.getInstance().removeListener(this);
    }
}
