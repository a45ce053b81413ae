/*
 * Holds a section's program-level support list and a show flag.
 * LiveDetialEntity.findPraisableByCommentatorable searches programList by programId. programList
 * starts null rather than empty, and that search treats null as no match.
 */
package com.mivaro.live.entity.livedetial;

import com.mivaro.live.entity.PraiseOrUnPraiseEntity;

import java.io.Serializable;
import java.util.List;

public class SectionSupportData implements Serializable {
    private List<PraiseOrUnPraiseEntity> programList;
    private String showFlag;

    public SectionSupportData() {
        showFlag = "";
    }

    public List<PraiseOrUnPraiseEntity> getProgramList() {
        return programList;
    }

    public String getShowFlag() {
        return showFlag;
    }

    public void setProgramList(List<PraiseOrUnPraiseEntity> programList) {
        this.programList = programList;
    }

    public void setShowFlag(String showFlag) {
        this.showFlag = showFlag;
    }
}
