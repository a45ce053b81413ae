/*
 * Inflates the status layout into this FrameLayout and routes clicks on the back view and the
 * source-switch text to one OnViewClickListener. The default listener does nothing, so clicks
 * before setOnViewClickListener are ignored.
 */
package com.mivaro.live2.view;

import android.content.Context;
import android.support.annotation.NonNull;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.zalnera.androidphone.sport.R;

public class MixedVideoPlayerStatusView extends FrameLayout implements View.OnClickListener {

    private ViewGroup contentContainer;

    private TextView sourceSwitch;

    /**
     * A no-op default so that onClick can call the listener without a null check.
     */
    private OnViewClickListener clickListener=new OnViewClickListener(){
        @Override
        public void onViewClick(View v) {

        }
    };

    public MixedVideoPlayerStatusView(@NonNull Context context) {
        super(context);
        // Inflating with this as root attaches the layout to this frame, so initViews finds the
        // back, switch and container views inside it.
        View view=LayoutInflater.from(context).inflate(R.layout.view_mixed_video_player_status,this);
        initViews(view);
    }

    private void initViews(View view) {
        view.findViewById(R.id.iv_back).setOnClickListener(this);
        sourceSwitch=(TextView) view.findViewById(R.id.video_source_switch);
        sourceSwitch.setOnClickListener(this);
        contentContainer=(ViewGroup) view.findViewById(R.id.content_container);
    }



    @Override
    public void onClick(View v) {
        // The clicked view is passed on unchanged, so the listener can tell the back and
        // source-switch clicks apart by their ids.
        clickListener.onViewClick(v);
    }

    /**
     * Replaces the no-op default; later clicks on either view go to this listener.
     */
    public void setOnViewClickListener(OnViewClickListener clickListener) {
        this.clickListener = clickListener;
    }

    public interface OnViewClickListener{

        public void onViewClick(View v);

    }


}
