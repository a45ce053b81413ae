/*
 * Holds elements in insertion order and, when a positive maximum is set, drops the oldest ones so
 * the list stays within it; a maximum of zero or less means no limit. Every access synchronizes on
 * one private lock. The batch add trims through removeRange, which re-enters that same lock.
 */
package com.zalnera.androidphone.ui.singtoknown.chat;

import com.zalnera.android.util.LogUtils;

import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.Collection;

/**
 * 自定义的一个FIFO的队列
 *
 * @param <T> 元素类型
 */
public class FifoList<T> {

    private final Object lock = new Object();
    private ArrayList<T> items;     // 底层容器
    private int maxSize = 0;        // 队列的最大长度，如果超出该长度，删除最老的元素(列表最前面的元素)

    public FifoList() {
        items = new ArrayList<>();
    }

    public int getMaxSize() {
        return maxSize;
    }

    public void setMaxSize(int maxSize) {
        this.maxSize = maxSize;
    }

    /**
     * fromIndex is inclusive and toIndex exclusive; if the reflective call throws, the error is
     * only logged and the elements stay, so a preceding addAll can leave the list above maxSize.
     */
    public void removeRange(int fromIndex, int toIndex) {
        synchronized (lock) {
            // ArrayList.removeRange 是 protected 方法，通过反射调用
            Class clazz = items.getClass();
            try {
                Method method = clazz.getDeclaredMethod("removeRange", int.class, int.class);
                method.setAccessible(true);
                method.invoke(items, fromIndex, toIndex);
            } catch (Exception e) {
                LogUtils.error("Cann't remove elements from FIFOList, because " + e.toString());
            }
        }
    }

    public void add(T t) {
        synchronized (lock) {
            int total = size();
            // With maxSize 3 and [a, b, c], adding d removes a first, giving [b, c, d].
            if (total >= maxSize && maxSize > 0) {
                items.remove(0);
                items.add(t);
            } else {
                items.add(t);
            }
        }
    }

    public void addAll(Collection<T> list) {
        synchronized (lock) {
            int added = list.size();
            int offset = items.size();
            if (size() + added > maxSize && maxSize > 0) {
                items.addAll(list);
                // Appends first, then cuts the oldest surplus: with maxSize 5, four items and
                // three added, excess is 3 + 4 - 5 = 2, so indexes 0 and 1 go and five remain.
                int excess = added + offset - maxSize;
                removeRange(0, excess);
            } else {
                items.addAll(list);
            }
        }
    }

    public int size() {
        synchronized (lock) {
            return items.size();
        }
    }

    public T get(int index) {
        // An index at or past the end logs and returns null instead of throwing.
        if (index >= size()) {
            LogUtils.error("Index out of bound");
            return null;
        }
        synchronized (lock) {
            return items.get(index);
        }
    }

    public void clear() {
        synchronized (lock) {
            items.clear();
        }
    }
}
