/*
 * Holds a parsed config.txt: Gson fills stages with untyped maps, lists, strings or numbers, and
 * the loader sets rootPath to the extracted folder.
 */
package com.selterel.livecore.animload.entity;

import java.io.Serializable;
import java.util.List;

public class MagicGiftConfig implements Serializable{
    private String rootPath;
    private List<Object> stages;

    public String getRootPath() {
        return rootPath;
    }

    public List<Object> getStages() {
        return stages;
    }

    public void setRootPath(String rootPath) {
        this.rootPath = rootPath;
    }

    public void setStages(List<Object> stages) {
        this.stages = stages;
    }
}
