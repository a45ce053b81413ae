package com.selviren.liveroom.base.ui.mvp;

import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;

/**
 * Creates the presenter that a screen names as its class's type argument, e.g.
 * {@code GiftRecordFragment extends BaseMvpFragment<GiftRecordPresenter>}.
 */
final class Presenters {

    private Presenters() {
    }

    /**
     * The nearest superclass whose first type argument is a class gives the presenter; it is made
     * with its no-argument constructor.
     */
    @SuppressWarnings("unchecked")
    static <P> P create(Class<?> screen) {
        // Walks up from the screen's own class, so a subclass of a typed screen still finds the
        // presenter its parent names. The walk stops at Object.
        for (Class<?> c = screen; c != null && c != Object.class; c = c.getSuperclass()) {
            Type type = c.getGenericSuperclass();
            if (type instanceof ParameterizedType) {
                Type arg = ((ParameterizedType) type).getActualTypeArguments()[0];
                // A type variable or a parameterized type is not a Class, so such a level is
                // passed over and the search goes one superclass further up.
                if (arg instanceof Class) {
                    try {
                        return (P) ((Class<?>) arg).newInstance();
                    } catch (InstantiationException | IllegalAccessException e) {
                        throw new IllegalStateException("cannot create the presenter of " + screen.getName(), e);
                    }
                }
            }
        }
        throw new IllegalStateException(screen.getName() + " names no presenter");
    }
}
