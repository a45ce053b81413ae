/*
 * Subtype of IPluginInterface that adds no methods of its own.
 */
package com.zalnera.interfaces.plugin;

public interface IGamePluginInterface extends IPluginInterface{
}
