/*
 * Callback interface that delivers one UserCardBean to its implementer through onUserCard.
 */
package com.selterel.livecore.domain.usecase.callback;

import com.selterel.livearch.presenter3.Marker;
import com.selterel.livecore.data.bean.UserCardBean;

public interface UserCardCallback extends Marker {

    void onUserCard(UserCardBean card);

}
