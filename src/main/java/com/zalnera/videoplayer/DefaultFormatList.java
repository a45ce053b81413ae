/*
 * An Integer list that starts holding 0, 1 and 2 in that order; the video view passed in is stored
 * but not used here.
 */
package com.zalnera.videoplayer;

import java.util.ArrayList;

final class DefaultFormatList extends ArrayList<Integer> {
    final PPTVVideoView videoView;
    DefaultFormatList(PPTVVideoView mVideoView){
    	this.videoView = mVideoView;
    	add(Integer.valueOf(0));
        add(Integer.valueOf(1));
        add(Integer.valueOf(2));
    }
}
