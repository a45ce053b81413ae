/*
 * Empty concrete IBaseInterface with a no-argument constructor; PluginBaseImpl builds on it.
 */
package com.zalnera.interfaces.impl;

import com.zalnera.interfaces.IBaseInterface;

public class BaseImpl implements IBaseInterface {
    public BaseImpl() {
    }
}
