package com.selterel.basedomain.event;

/**
 * Title: 空白事件体<br>
 * Description: 没有有效数据<br>
 *
 */

public class Marker {
}
