/*
 * Page of player content items together with a version timestamp string.
 */
package com.mivaro.data.entity;

import java.util.List;

public class InfoPlayerDyData {

    public String versionTimestamp;
    public List<InfoPlayerEntity> list;

}
