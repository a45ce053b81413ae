/*
 * Wraps a single VideoTeamModel in the field v.
 */
package com.mivaro.info.data.result;

import com.mivaro.info.data.VideoTeamModel;

public class VideoMessage {
    public VideoTeamModel v;
}
