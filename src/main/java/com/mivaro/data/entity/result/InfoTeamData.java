/*
 * A list of InfoTeamEntity together with its version timestamp string.
 */
package com.mivaro.data.entity.result;

import com.mivaro.data.entity.InfoTeamEntity;

import java.util.List;

public class InfoTeamData {
    public String versionTimestamp;
    public List<InfoTeamEntity> list;
}
