/*
 * Builds the launch intent for the nickname screen and reads it back into the activity. A caller
 * chains newBuilder, setData, optionally setRequestCode, then a start method, and the whole
 * ArgsData is stored under the activity's canonical class name. On the receiving side, getArgs
 * prefers that serialized ArgsData and falls back to a separate data extra, and inject copies the
 * data only when its flag shows it was set.
 */
package com.selterel.tga.clean.personal.edit.nickname;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import com.selterel.tga.bundle.BundleUtils;
import com.prinerex.andjump.InjectRegistry;
import com.prinerex.andjump.api.TargetInjector;

import java.io.Serializable;

public class QtEditNickNameActivity implements TargetInjector {
  private static final String argsKey = EditNickNameActivity.class.getCanonicalName();
  
  private static QtEditNickNameActivity instance;
  
  private ArgsData argsData;
  
  private int requestCode = -1;
  
  private QtEditNickNameActivity() {}
  
  public static void inject(EditNickNameActivity context) {
    if (context != null) {
      ArgsData args = getArgs(context.getIntent());
      if (args.isQtData)
        context.nicknameData = args.getData(); 
    } 
  }
  
  private static ArgsData readArgsFromIntent(Intent intent) {
    ArgsData data = new ArgsData();
    if (intent != null)
      try {
        data.setData((EditNickNameData)BundleUtils.getExtraFromIntent("com.selterel.tga.clean.personal.edit.nickname.EditNickNameData", intent, "data"));
      } catch (Exception e) {
        if (InjectRegistry.isInitialized())
          e.printStackTrace(); 
      }  
    return data;
  }
  
  public static ArgsData getArgs(Intent intent) {
    return (intent != null && intent.getSerializableExtra(argsKey) != null) ? (ArgsData)intent.getSerializableExtra(argsKey) : readArgsFromIntent(intent);
  }
  
  /**
   * All builders share one static instance, and each call resets the arguments and the request
   * code, so a newBuilder call between setting data and starting discards the earlier data.
   */
  public static QtEditNickNameActivity newBuilder() {
    if (instance == null)
      instance = new QtEditNickNameActivity(); 
    instance.argsData = new ArgsData();
    instance.requestCode = -1;
    return instance;
  }
  
  @Override
  public Class getTargetClass() {
    return EditNickNameActivity.class;
  }
  
  public Intent createIntent(Context context) {
    Intent intent = new Intent(context, EditNickNameActivity.class);
    intent.putExtra(argsKey, this.argsData);
    return intent;
  }
  
  @Override
  public boolean inject(Object context) {
    if (context != null && context instanceof EditNickNameActivity) {
      inject((EditNickNameActivity)context);
      return true;
    } 
    return false;
  }
  
  public QtEditNickNameActivity setData(EditNickNameData data) {
    this.argsData.setData(data);
    return this;
  }
  
  public QtEditNickNameActivity setRequestCode(int requestCode) {
    this.requestCode = requestCode;
    return this;
  }
  
  public QtEditNickNameActivity startFromActivity(Activity activity) {
    // With the default request code -1, Android starts the activity without delivering a result.
    activity.startActivityForResult(createIntent(activity), this.requestCode);
    return this;
  }
  
  public QtEditNickNameActivity startFromContext(Context context) {
    Intent intent = createIntent(context);
    // A non-Activity context only builds the intent; nothing is started.
    if (context instanceof Activity)
      ((Activity)context).startActivityForResult(intent, this.requestCode); 
    return this;
  }
  
  public static class ArgsData implements Serializable {
    private EditNickNameData data;
    
    private boolean isQtData;
    
    private ArgsData setQtData(boolean isQtData) {
      this.isQtData = isQtData;
      return this;
    }
    
    public EditNickNameData getData() {
      return this.data;
    }
    
    public ArgsData setData(EditNickNameData data) {
      // Reference comparison: passing null to a fresh ArgsData leaves the flag false, so inject
      // keeps the activity's existing nicknameData.
      if (!(this.data == data)) {
        setQtData(true);
        this.data = data;
      } 
      return this;
    }
  }
}
