/*
 * A bounded first-in-first-out buffer holding at most maxSize (50) elements in a LinkedList and
 * dropping the oldest when full. Adding, removing and positional reads lock the instance; a lookup
 * by value finds the index first and then reads that position.
 */
package com.mivaro.statistics.device;

import com.mivaro.statistics.tools.StatLog;

import java.util.LinkedList;

/**
 * 限制存储的队列。采用LinkedList存储数据，先进先出，
 * LinkedList不是线程安全的，获取数据功能需要添加额外的同步方法
 */


public final class LimitQueue<E> {

    private LinkedList<E> queue = new LinkedList<E>();

    private int maxSize = 50;

    private synchronized E getElement(int position) {

        E result = null;

        try {
            StatLog.logDebugLine("LimitQueue's getPosition:" + position + " queue.size:" + queue.size());

            if (position >= 0) {
                result = queue.get(position);
            }

        } catch (Exception e) {

            e.printStackTrace();

        }

        return result;

    }

    public final int size() {
        return queue.size();
    }

    /**
     * 添加数据，超出上限时移除最早的数据
     */
    public final synchronized void add(E item) {
        // Evicting the head before the offer keeps the size at 50 or fewer; adding a 51st element
        // first removes the oldest one.
        if (queue.size() >= maxSize) {
            queue.poll();
        }
        queue.offer(item);

    }

    public final E getByValue(E item) {

        // indexOf gives -1 when the item is absent, and getElement turns that into null; otherwise
        // the stored element equal to item is returned.
        int position = queue.indexOf(item);

        return getElement(position);

    }

    public final synchronized boolean remove(E item) {

        boolean result = false;

        try {
            result = queue.remove(item);
        } catch (Exception e) {

            e.printStackTrace();
        }

        return result;

    }

}
