/*
 * Holds a list of VideoTeamBean videos together with a message string.
 */
package com.mivaro.info.data.result;

import java.util.List;

public class VideoTeamList {
    public List<VideoTeamBean> videos;
    public String message;
}
