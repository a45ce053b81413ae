/*
 * Nested list wrapper in which video_list holds the team video items.
 */
package com.mivaro.info.data;

import java.util.List;

public class VideoTeamModel {

    public static class VideoList {
        public List<VideoTeamDetialModel> video;
    }

    public VideoList video_list;
}
