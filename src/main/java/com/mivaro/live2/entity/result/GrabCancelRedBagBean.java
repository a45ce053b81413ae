/*
 * Red-bag state for a gift id, with operate and show flags held as strings.
 */
package com.mivaro.live2.entity.result;

public class GrabCancelRedBagBean {

    public String giftId;
    // 是否取消显示
    public String isOperate;
    // 当前显示状态
    public String isShow;

}
