package com.selterel.comvideo.orientation

/**
 * A wanted screen orientation of the video page: 0 portrait, 1 landscape.
 */
class OrientationEvent(val orientation: Int)
