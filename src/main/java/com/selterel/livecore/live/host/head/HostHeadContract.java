/*
 * Callbacks the header presenter drives: room info alone, then the YiZhan model paired with the
 * room info the presenter last received.
 */
package com.selterel.livecore.live.host.head;

import com.selterel.livearch.view.ContextProvider;
import com.selterel.livecore.domain.model.LiveRoomInfoModel;
import com.selterel.livecore.domain.model.YiZhanModel;

public interface HostHeadContract extends ContextProvider {

    void showRoomInfo(LiveRoomInfoModel roomInfoModel);

    void showYiZhanInfo(YiZhanModel model, LiveRoomInfoModel infoModel);

}
