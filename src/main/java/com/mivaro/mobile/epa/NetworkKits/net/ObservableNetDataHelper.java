/*
 * Keeps a list of NetDataListener observers and passes each update to them through
 * notifyObservers. The list is not created here, so a subclass must assign observers before any
 * add, count, delete or notify call. Changes to the list lock on this. Notification copies the
 * list under that same lock, then calls the listeners outside it, so a listener can add or remove
 * observers without changing the current round.
 */
package com.mivaro.mobile.epa.NetworkKits.net;

import com.android.volley.VolleyError;

import java.util.List;

/**
 * 子类可操作的观察者
 */
public class ObservableNetDataHelper<T> extends NetDataHelper  {
    protected List<NetDataListener<T>> observers;

    /**
     * Volley errors are dropped here, and observers are not told about them.
     */
    @Override
    public void onErrorResponse(VolleyError error) {
    }

    /**
     * 增加观察者
     * @param observer NetDataListener对象，{@link NetDataListener#onUpdate(Object)}方法中获取更新数据
     */
    public void addObserver(NetDataListener<T> observer) {
        if (observer == null) {
            throw new NullPointerException("observer == null");
        }
        synchronized (this) {
            // The contains check uses equals, so a listener that is already registered is not
            // added a second time.
            if (!observers.contains(observer)) {
                observers.add(observer);
            }
        }
    }

    public int countObservers() {
        return observers.size();
    }

    /**
     * 删除指定观察者
     */
    public synchronized void deleteObserver(NetDataListener<T> observer) {
        observers.remove(observer);
    }

    /**
     * 删除所有注册的观察者
     */
    public synchronized void deleteObservers() {
        observers.clear();
    }

    /**
     * 数据更新，调用所有观察者的{@link NetDataListener#onUpdate(Object)}方法
     */
    public void notifyObservers(Object object) {
        NetDataListener[] arrayLocal;
        synchronized (this) {
            arrayLocal = new NetDataListener[observers.size()];
            observers.toArray(arrayLocal);
        }
        if (arrayLocal != null) {
            for (NetDataListener listener : arrayLocal) {
                listener.onUpdate(object);
            }
        }
    }

}
