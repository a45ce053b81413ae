/*
 * The host tab's view contract, which only inherits context access.
 */
package com.selterel.livecore.live.host;

import com.selterel.livearch.view.ContextProvider;

public interface HostTabView extends ContextProvider {
}
