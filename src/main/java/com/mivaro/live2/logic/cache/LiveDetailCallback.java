/*
 * Contract for reporting live-detail load results: section payment lists, video out-link lists, a
 * failure signal and a finish signal.
 */
package com.mivaro.live2.logic.cache;

import com.mivaro.live.entity.LiveEntity;
import com.mivaro.live.entity.livedetial.SectionInfoBean;
import com.mivaro.live2.entity.SectionPayEntity;

import java.util.List;

public interface LiveDetailCallback {

    void onSectionPaysLoaded(List<LiveEntity> needPayEntities, List<SectionPayEntity> sectionPayEntityList);

    void onVideoOutLinksLoaded(List<SectionInfoBean.VideoOutLink> videoOutLinkList);

    void onLoadFailed();

    void onLoadFinished();
}
