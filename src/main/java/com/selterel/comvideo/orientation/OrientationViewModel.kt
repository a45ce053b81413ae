package com.selterel.comvideo.orientation

import com.selterel.livearch.viewmodel.BaseViewModel

/**
 * Carries the orientation the video page's views ask for to VideoOrientation.
 */
class OrientationViewModel : BaseViewModel<OrientationEvent>()
