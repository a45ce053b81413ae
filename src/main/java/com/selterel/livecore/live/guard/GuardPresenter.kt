/*
 * An empty guard presenter that passes null for both base-class arguments.
 */
package com.selterel.livecore.live.guard

import com.selterel.livearch.presenter.BasePresenter
import com.selterel.livearch.view.ContextProvider

class GuardPresenter protected constructor() : BasePresenter<ContextProvider>(null, null) {
}
