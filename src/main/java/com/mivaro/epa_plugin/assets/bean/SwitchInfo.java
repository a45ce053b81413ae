/*
 * Read-only view of one switch entry: its status and key.
 */
package com.mivaro.epa_plugin.assets.bean;

public interface SwitchInfo {
    String getModuleStatus();

    String getModuleKey();
}
