/*
 * Declares the two calls a presenter can make on a view that plays LWF animations: start one, or
 * close the view.
 */
package com.selterel.livecore.barrage.show;

import com.selterel.livearch.view.ContextProvider;
import com.mivaro.animation.LwfConfigs;

public interface DragonAnimationControl extends ContextProvider {

    void playAnimation(LwfConfigs configs, boolean needTrans);

    void close();

}
