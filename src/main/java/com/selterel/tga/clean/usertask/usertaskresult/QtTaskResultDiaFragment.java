/*
 * Carries the arguments of TaskResultDiaFragment in a Bundle and copies them back into the
 * fragment's fields. A caller chains the with methods on the shared instance from getInstance,
 * then calls build or toBundle, which stores a single serializable ArgsData under ARGS_KEY. On the
 * fragment side, inject reads that ArgsData, or rebuilds one from separate bundle extras when it
 * is absent. It then assigns only the fields whose set flag is true.
 */
package com.selterel.tga.clean.usertask.usertaskresult;

import android.os.Bundle;

import com.selterel.basedomain.entity.UserTaskBean;
import com.selterel.tga.bundle.BundleUtils;
import com.prinerex.andjump.InjectRegistry;
import com.prinerex.andjump.api.TargetInjector;

import java.io.Serializable;

public class QtTaskResultDiaFragment implements TargetInjector {

  /**
   * The key is the target class's canonical name, so the Bundle written by toBundle and the one
   * read by getArgs use the same key.
   */
  private final static String ARGS_KEY = TaskResultDiaFragment.class.getCanonicalName();

  /**
   * Single shared builder; getInstance reuses it and only swaps in a fresh ArgsData.
   */
  private static QtTaskResultDiaFragment instance;

  public ArgsData argsData;

  private QtTaskResultDiaFragment() {
  }


  /**
   * Reads each value from plain bundle extras
   */
  private static ArgsData readArgs(Bundle args) {
    ArgsData data = new ArgsData();
    if (args != null) {
      try {
        // Each value is read in its own try block, so a missing or mistyped extra leaves only that
        // field, and its set flag, untouched while the rest still load; exceptions are printed
        // only when InjectRegistry.isInitialized() is true.
        data.setTaskBean((UserTaskBean.MissionViewModelListBean)BundleUtils.getExtraFromBundle("com.selterel.basedomain.entity.UserTaskBean.MissionViewModelListBean", args, "taskBean"));
      } catch (Exception e) {
        if(InjectRegistry.isInitialized()) {
          e.printStackTrace();
        }
      }
      try {
        data.setNextTaskBean((UserTaskBean.MissionViewModelListBean)BundleUtils.getExtraFromBundle("com.selterel.basedomain.entity.UserTaskBean.MissionViewModelListBean", args, "nextTaskBean"));
      } catch (Exception e) {
        if(InjectRegistry.isInitialized()) {
          e.printStackTrace();
        }
      }
      try {
        // Casting a null result to Boolean and unboxing it into the boolean setter throws
        // NullPointerException, which the catch swallows; the Integer read below behaves the same
        // way.
        data.setIsOnlyNewbieTask((Boolean)BundleUtils.getExtraFromBundle("boolean", args, "isOnlyNewbieTask"));
      } catch (Exception e) {
        if(InjectRegistry.isInitialized()) {
          e.printStackTrace();
        }
      }
      try {
        data.setMRoomType((Integer)BundleUtils.getExtraFromBundle("int", args, "mRoomType"));
      } catch (Exception e) {
        if(InjectRegistry.isInitialized()) {
          e.printStackTrace();
        }
      }
      try {
        data.setMSportClubId((String)BundleUtils.getExtraFromBundle("java.lang.String", args, "mSportClubId"));
      } catch (Exception e) {
        if(InjectRegistry.isInitialized()) {
          e.printStackTrace();
        }
      }
    }
    return data;
  }

  /**
   * Returns the arguments stored on the target, falling back to plain bundle extras
   */
  public static ArgsData getArgs(TaskResultDiaFragment target) {
    if(target == null || target.getArguments() == null) {
      return new ArgsData();
    }
    // A Bundle from toBundle holds the whole ArgsData under ARGS_KEY; without that entry, the
    // values are looked up as separate extras by field name.
    Object serializable = target.getArguments().getSerializable(ARGS_KEY);
    if(serializable == null) {
      return readArgs(target.getArguments());
    }
    return (ArgsData)target.getArguments().getSerializable(ARGS_KEY);
  }

  /**
   * Copies the values that were set on the arguments into the target's fields
   */
  public static void inject(TaskResultDiaFragment target) {
    if (target == null) {
      return;
    }
    ArgsData data = getArgs(target);

    // A field whose flag is false keeps the value the fragment already holds, so an argument that
    // was never set doesn't overwrite it with a default.
    if (data.isQtTaskBean) {
      target.taskBean = data.getTaskBean();
    }
    if (data.isQtNextTaskBean) {
      target.nextTaskBean = data.getNextTaskBean();
    }
    if (data.isQtIsOnlyNewbieTask) {
      target.isOnlyNewbieTask = data.getIsOnlyNewbieTask();
    }
    if (data.isQtMRoomType) {
      target.mRoomType = data.getMRoomType();
    }
    if (data.isQtMSportClubId) {
      target.mSportClubId = data.getMSportClubId();
    }

  }

  public static QtTaskResultDiaFragment getInstance() {
    if (instance == null) {
      instance = new QtTaskResultDiaFragment();
    }
    // Every call replaces argsData, so values from an earlier chain never carry into the next
    // build, even though the builder object itself is shared.
    instance.argsData = new ArgsData();
    return instance;
  }

  @Override
  public Class getTargetClass() {
    return TaskResultDiaFragment.class;
  }

  @Override
  public boolean inject(Object target) {
    // Returns false and does nothing for null or for a target of any other class.
    if (target != null && target instanceof TaskResultDiaFragment) {
      inject((TaskResultDiaFragment)target);
      return true;
    }
    return false;
  }

  public QtTaskResultDiaFragment withTaskBean(UserTaskBean.MissionViewModelListBean taskBean) {
    argsData.setTaskBean(taskBean);
    return this;
  }

  public QtTaskResultDiaFragment withNextTaskBean(UserTaskBean.MissionViewModelListBean nextTaskBean) {
    argsData.setNextTaskBean(nextTaskBean);
    return this;
  }

  public QtTaskResultDiaFragment withIsOnlyNewbieTask(boolean isOnlyNewbieTask) {
    argsData.setIsOnlyNewbieTask(isOnlyNewbieTask);
    return this;
  }

  public QtTaskResultDiaFragment withRoomType(int mRoomType) {
    argsData.setMRoomType(mRoomType);
    return this;
  }

  public QtTaskResultDiaFragment withSportClubId(String mSportClubId) {
    argsData.setMSportClubId(mSportClubId);
    return this;
  }

  /**
   * Only ARGS_KEY is written, so getArgs never falls back to readArgs for a bundle built here.
   */
  public Bundle toBundle() {
    Bundle buddle = new Bundle();
    buddle.putSerializable(ARGS_KEY, argsData);
    return buddle;
  }

  public TaskResultDiaFragment build() {
    // The arguments are attached before the fragment is returned; initData later reads them back
    // through inject.
    TaskResultDiaFragment fragment = new TaskResultDiaFragment();
    fragment.setArguments(toBundle());
    return fragment;
  }

  /**
   * Pairs each argument with an isQt flag that records whether it was set, so inject can tell an
   * explicit value from a default.
   */
  public static class ArgsData implements Serializable {

    /**true once 'taskBean' has been set*/
    private boolean isQtTaskBean;

    private UserTaskBean.MissionViewModelListBean taskBean;

    /**true once 'nextTaskBean' has been set*/
    private boolean isQtNextTaskBean;

    private UserTaskBean.MissionViewModelListBean nextTaskBean;

    /**true once 'isOnlyNewbieTask' has been set*/
    private boolean isQtIsOnlyNewbieTask;

    private boolean isOnlyNewbieTask;

    /**true once 'mRoomType' has been set*/
    private boolean isQtMRoomType;

    private int mRoomType;

    /**true once 'mSportClubId' has been set*/
    private boolean isQtMSportClubId;

    private String mSportClubId;

    private ArgsData markTaskBeanSet(boolean state) {
      isQtTaskBean = state;
      return this;
    }

    public UserTaskBean.MissionViewModelListBean getTaskBean() {
      return taskBean;
    }

    public ArgsData setTaskBean(UserTaskBean.MissionViewModelListBean taskBean) {
      // Object values are compared by reference, so setting the same bean again leaves the flag as
      // it was.
      if(this.taskBean != taskBean) {
        markTaskBeanSet(true);
      }
      this.taskBean = taskBean;
      return this;
    }

    private ArgsData markNextTaskBeanSet(boolean state) {
      isQtNextTaskBean = state;
      return this;
    }

    public UserTaskBean.MissionViewModelListBean getNextTaskBean() {
      return nextTaskBean;
    }

    public ArgsData setNextTaskBean(UserTaskBean.MissionViewModelListBean nextTaskBean) {
      if(this.nextTaskBean != nextTaskBean) {
        markNextTaskBeanSet(true);
      }
      this.nextTaskBean = nextTaskBean;
      return this;
    }

    private ArgsData markIsOnlyNewbieTaskSet(boolean state) {
      isQtIsOnlyNewbieTask = state;
      return this;
    }

    public boolean getIsOnlyNewbieTask() {
      return isOnlyNewbieTask;
    }

    public ArgsData setIsOnlyNewbieTask(boolean isOnlyNewbieTask) {
      // The flag is raised only when the new value differs from the current one; for example,
      // withIsOnlyNewbieTask(false) or withRoomType(0) on a fresh ArgsData matches the defaults,
      // leaves the flag false, and inject then skips that field.
      if(this.isOnlyNewbieTask != isOnlyNewbieTask) {
        markIsOnlyNewbieTaskSet(true);
      }
      this.isOnlyNewbieTask = isOnlyNewbieTask;
      return this;
    }

    private ArgsData markMRoomTypeSet(boolean state) {
      isQtMRoomType = state;
      return this;
    }

    public int getMRoomType() {
      return mRoomType;
    }

    public ArgsData setMRoomType(int mRoomType) {
      if(this.mRoomType != mRoomType) {
        markMRoomTypeSet(true);
      }
      this.mRoomType = mRoomType;
      return this;
    }

    private ArgsData markMSportClubIdSet(boolean state) {
      isQtMSportClubId = state;
      return this;
    }

    public String getMSportClubId() {
      return mSportClubId;
    }

    public ArgsData setMSportClubId(String mSportClubId) {
      // Strings are compared by reference here, so an equal but distinct String still marks the
      // field as set, while passing null to a fresh ArgsData leaves the flag false.
      if(this.mSportClubId != mSportClubId) {
        markMSportClubIdSet(true);
      }
      this.mSportClubId = mSportClubId;
      return this;
    }

    }
}
