/*
 * A BaseViewModel typed to ReplayInfoModel, adding no members of its own.
 */
package com.selterel.comvideo.video.viewmodel

import com.selterel.comvideo.model.ReplayInfoModel
import com.selterel.livearch.viewmodel.BaseViewModel

class ReplayInfoViewModel : BaseViewModel<ReplayInfoModel>()
