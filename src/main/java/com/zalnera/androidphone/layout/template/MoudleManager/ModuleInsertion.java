/*
 * Holds the group number that applyInsertions uses to put the module back.
 */
package com.zalnera.androidphone.layout.template.MoudleManager;

/**
 * 被过滤掉的模块及其插回位置
 */
public class ModuleInsertion {
    public com.zalnera.android.data.model.category.Module module;

    public int position;
}
