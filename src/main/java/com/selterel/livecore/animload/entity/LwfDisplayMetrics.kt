/*
 * Holds mutable, serializable display settings for one entry: frame sizes, edge anchors made of
 * offset and multiplier values, file paths, flags, and data fields used for text or image
 * substitution. The nested bean classes group these size and edge values. All fields start as
 * null, zero or false, except textFontSize, which defaults to the string "12".
 */
package com.selterel.livecore.animload.entity

import java.io.Serializable

class LwfDisplayMetrics : Serializable, Cloneable {

    var displayFrame: DisplayFrameBean? = null
    var orignFram: OrignFramBean? = null
    var edges: EdgesBean? = null
    var iOSEdgesV: IOSEdgesBean? = null
    var iOSEdgesH: IOSEdgesBean? = null
    var delay: Int = 0
    var overlay: Boolean = false
    var random: Boolean = false
    var defAnim: Boolean = false
    var boxId: String? = null
    var tag: String? = null
    var lwfPath: String? = null
    var texPath: String? = null
    var clickType: Int = 0
    /**
     * 显示时常
     */
    var dataStage: Int = 0
    /**
     * 替换文字
     */
    var dataId: String? = null

    /**
     * 显示Text
     */
    var dataObj: Any? = null

    /**
     * 对应连击数
     */
    var dataInt: Int = 0

    /**
     * 替换图片的全路径
     */
    var textImgName: String? = null

    /**
     * 替换文字的字体大小
     */
    var textFontSize: String? = "12"

    /**
     * 是否来自assets
     */
    var isFromAsset: Boolean = false


    /**
     * Width and height are each a PaddingBean, so each dimension carries one offset plus one
     * multiplier.
     */
    class DisplayFrameBean : Serializable {
        var width: PaddingBean? = null
        var height: PaddingBean? = null
    }

    class OrignFramBean : Serializable {
        var width: Int = 0
        var height: Int = 0
    }

    /**
     * Each edge or center anchor is a SizeBean, which keeps separate landscape and portrait
     * offset/multiplier pairs.
     */
    class EdgesBean : Serializable {
        var top: SizeBean? = null
        var left: SizeBean? = null
        var bottom: SizeBean? = null
        var centerY: SizeBean? = null
        var centerX: SizeBean? = null
        var right: SizeBean? = null
    }

    class IOSEdgesBean : Serializable {
        private var top: PaddingBean? = null
        private var left: PaddingBean? = null
        private var bottom: PaddingBean? = null
        private var centerY: PaddingBean? = null
        private var centerX: PaddingBean? = null
        private var right: PaddingBean? = null
    }

    class SizeBean : Serializable {
        var landOffset: Int = 0
        var landMultiby: Float = 0.toFloat()
        var portOffset: Int = 0
        var portMultiby: Float = 0.toFloat()
    }

    class PaddingBean : Serializable {
        var offset: Int = 0
        var multiby: Float = 0.toFloat()
    }

    /**
     * Object.clone makes a shallow copy, so the nested beans, strings and dataObj are shared with
     * the original. Changing a nested bean through the copy also changes the original.
     * Implementing Cloneable keeps this call from throwing.
     */
    @Throws(CloneNotSupportedException::class)
    public override fun clone(): Any {
        return super.clone()
    }
}
