/*
 * Base for rows in a mixed standings list. It carries a header flag, group, rank and stage fields,
 * and links to up to three Ranks3 matches.
 */
package com.mivaro.data.entity.result;

import com.mivaro.data.entity.result.MatchScoreResult.DataBean.Stages.Data.MatchList3.Ranks3;

import java.util.List;

public class ForMatchScoreItem {
    public boolean _bHeader;
    public int _groupId;
    public int _rank;
    public String _groupName;
    public String _stageName;
    public int _stageRoundType;
    public List<ColorListBean> _colorDescs;
    public String noData;

    public Ranks3 topRank;
    public Ranks3 leftRank;
    public Ranks3 rightRank;
}
