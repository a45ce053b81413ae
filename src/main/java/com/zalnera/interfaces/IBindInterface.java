/*
 * Contract for objects that can be handed an IBaseInterface to bind to.
 */
package com.zalnera.interfaces;

public interface IBindInterface {
    void setBindInterface(final IBaseInterface bindInterface);
}
