/*
 * Base class for a named startup step. Subclasses supply call(Context), and shouldRun combines the
 * context, a finished flag and two booleans to decide whether the step runs.
 */
package com.selterel.tga.clean.init;

import android.content.Context;

import rx.functions.Action1;

public abstract class InitTask implements Action1<Context> {
    private boolean expectedFlag;
    private boolean followFlag;
    private boolean finished;
    private String name;

    public InitTask(String name) {
        // The default does not follow the global flag and expects true, so a task built this way
        // runs only when regularFlag is true.
        this(name, false,  true);
    }

    /**
     *
     * @param name 任务名
     * @param flag 为true时跟随外部的debug值决定是否执行
     * @param expectedFlag flag为false时，只有传入的标记等于此期望值才执行
     */
    public InitTask(String name, boolean flag,  boolean expectedFlag) {
        this.followFlag = flag;
        this.name = name;
        this.expectedFlag = expectedFlag;
    }

    public String getName() {
        return name;
    }

    public void setFinished(boolean finished) {
        this.finished = finished;
    }

    /**
     * Returns false for a null context or a finished task. Otherwise a following task returns
     * globalFlag, so followFlag true with globalFlag false gives false. A non-following task runs
     * only when regularFlag equals expectedFlag.
     */
    public boolean shouldRun(Context appContext, boolean globalFlag, boolean regularFlag) {
        boolean shouldRun = false;
        if (appContext != null && !finished) {
            if (followFlag) {
                shouldRun = globalFlag;
            } else {
                shouldRun = (regularFlag == expectedFlag);
            }
        }
        return shouldRun;
    }
}
