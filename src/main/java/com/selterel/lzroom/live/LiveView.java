/*
 * View contract for LiveActivity that needs only a context.
 */
package com.selterel.lzroom.live;

import com.selterel.livearch.view.ContextProvider;

public interface LiveView extends ContextProvider {
}
