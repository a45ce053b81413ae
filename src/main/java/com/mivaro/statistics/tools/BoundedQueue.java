/*
 * Wraps a LinkedList as a Queue whose offer keeps at most capacity elements by discarding the head
 * before appending. Every other Queue method forwards unchanged to the wrapped list. Only offer
 * applies the limit, so add, addAll and writes through getQueue can grow the queue past it.
 */
package com.mivaro.statistics.tools;

import java.util.Collection;
import java.util.Iterator;
import java.util.LinkedList;
import java.util.Queue;

/**
 * 队列缓存工具.
 *          有容量上限限制，offer时自动移除最早的元素
 * @param <E> 任意实例
 */
public final class BoundedQueue<E> implements Queue<E> {
    /**
     * Upper bound, read only by offer and never validated. With zero or a negative value every
     * offer first polls, so the queue holds at most one element.
     */
    private int capacity;
    /**
     * 实际队列实例.
     */
    Queue<E> queue;

    /**
     * 获取实际队列实例.
     */
    public final Queue<E> getQueue() {
        // Hands out the field itself rather than a copy, so changes made through it skip the
        // capacity check.
        return queue;
    }

    public BoundedQueue(int i) {
        queue = new LinkedList<E>();
        capacity = i;
    }

    @Override
    public final boolean add(E e) {
        return queue.add(e);
    }

    @Override
    public final boolean addAll(Collection<? extends E> collection) {
        return queue.addAll(collection);
    }

    @Override
    public final void clear() {
       queue.clear();
    }

    @Override
    public final boolean contains(Object o) {
        return queue.contains(o);
    }

    @Override
    public final boolean containsAll(Collection<?> collection) {
        return queue.containsAll(collection);
    }

    @Override
    public final E element() {
        return  queue.element();
    }

    @Override
    public final boolean isEmpty() {
        return queue.size() == 0 ? true : false;
    }

    @Override
    public final Iterator<E> iterator() {
        return queue.iterator();
    }

    @Override
    public final boolean offer(E e) {
        // Only one head element is evicted per call. With capacity 3 holding [a, b, c], offering d
        // polls a and leaves [b, c, d]. If add had grown the queue to 5, it stays at 5 after this
        // offer.
        if (queue.size() >= capacity) {
            queue.poll();
        }
        return queue.offer(e);
    }

    @Override
    public final E peek() {
        return queue.peek();
    }

    @Override
    public final E poll() {
        return queue.poll();
    }

    @Override
    public final E remove() {
        return queue.remove();
    }

    @Override
    public final boolean remove(Object o) {
        return queue.remove(o);
    }

    @Override
    public final boolean removeAll(Collection<?> collection) {
        return queue.removeAll(collection);
    }

    @Override
    public final boolean retainAll(Collection<?> collection) {
        return queue.retainAll(collection);
    }

    @Override
    public final int size() {
        return queue.size();
    }

    @Override
    public final Object[] toArray() {
        return queue.toArray();
    }

    @Override
    public final <T> T[] toArray(T[] array) {
        return queue.toArray(array);
    }
}
