package com.selterel.livecore.barrage;

/**
 * 弹幕dispatcher接口，所有的弹幕dispatcher都会实现该接口
 *
 */
public interface BarrageDispatcher {
    /**
     * 暂停dispatch动作
     */
    void pause();


    /**
     * add BarrageData to dispatcher after validated by {@link BarrageContainer}
     */
    void addBarrage(BarrageItem item);

    /**
     * 将dispatcher添加到container
     */
    void attach(BarrageContainer dispatchView);

    /**
     * 重新开始
     */
    void resume();

    /**
     * 隐藏dispatcher所属Viewgroup
     */
    void hide();

    /**
     * Counterpart of hide(); restores the view group's visibility.
     */
    void show();

    /**
     * detach Dispatch from container
     */
    void detach();

    /**
     * 清空所有弹幕
     */
    void clear();
}
