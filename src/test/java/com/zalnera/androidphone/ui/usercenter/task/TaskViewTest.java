/*
 * Creates the task banner, gives it a task and advances the main looper past the entry animation.
 * It then checks that the animation has ended and the close button is visible.
 */
package com.zalnera.androidphone.ui.usercenter.task;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import android.view.View;

import com.zalnera.androidphone.R;
import com.zalnera.androidphone.ui.usercenter.task.model.TaskInfo;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

import java.util.concurrent.TimeUnit;

/**
 * The home screen's task banner: once its entry animation has played, the banner can be closed.
 */
@RunWith(RobolectricTestRunner.class)
public class TaskViewTest {

    @Test
    public void theBannerCanBeClosedOnceItsAnimationHasPlayed() {
        // The banner is created with the application context only and is never attached to a
        // window.
        TaskView banner = new TaskView(RuntimeEnvironment.getApplication());
        TaskInfo.ProjectBean.TaskBean task = new TaskInfo.ProjectBean.TaskBean();
        task.setName("Watch a film");
        task.setMemo("Get 10 P-money");
        banner.setTask(task);

        // Advances the main looper by 12 s, enough time for the banner's timed steps and the
        // animation to run through.
        ShadowLooper.idleMainLooper(12, TimeUnit.SECONDS);

        assertFalse(banner.isAnimating());
        assertEquals(View.VISIBLE, banner.findViewById(R.id.close_task).getVisibility());
    }
}
