/*
 * Empty marker type used as the common base of the plugin interfaces and of BaseImpl.
 */
package com.zalnera.interfaces;

public interface IBaseInterface {
}
