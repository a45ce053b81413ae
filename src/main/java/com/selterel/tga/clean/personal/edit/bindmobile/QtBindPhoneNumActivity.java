/*
 * Reads this screen's launch arguments and writes them into the activity's fields. getArgs uses a
 * whole ArgsData stored under the activity's canonical class name when one is present; otherwise
 * it builds one from the separate extras phoneNumber and isLandscape. ArgsData keeps a flag per
 * value, raised only when a setter changes that value, and inject copies a value only when its
 * flag is set, so absent arguments leave the activity's defaults in place.
 */
package com.selterel.tga.clean.personal.edit.bindmobile;

import android.content.Intent;

import com.selterel.tga.bundle.BundleUtils;
import com.prinerex.andjump.InjectRegistry;
import com.prinerex.andjump.api.TargetInjector;

import java.io.Serializable;

public class QtBindPhoneNumActivity implements TargetInjector {
  private static final String argsKey = BindPhoneNumActivity.class.getCanonicalName();
  
  private static QtBindPhoneNumActivity instance;
  
  private ArgsData argsData;
  
  private int requestCode = -1;
  
  private QtBindPhoneNumActivity() {}
  
  public static void inject(BindPhoneNumActivity context) {
    if (context != null) {
      ArgsData args = getArgs(context.getIntent());
      // For example, an intent carrying only phoneNumber leaves landscape at its default false.
      if (args.isQtPhoneNumber)
        context.phoneNumber = args.getPhoneNumber(); 
      if (args.isQtIsLandscape)
        context.landscape = args.getIsLandscape(); 
    } 
  }
  
  private static ArgsData readArgsFromIntent(Intent intent) {
    ArgsData data = new ArgsData();
    if (intent != null) {
      // Each extra is read in its own try block, so a failure on one still lets the other be read.
      // A failed read leaves that value and its flag unset, and the stack trace is printed only
      // when InjectRegistry reports it is initialized.
      try {
        data.setPhoneNumber((String)BundleUtils.getExtraFromIntent("java.lang.String", intent, "phoneNumber"));
      } catch (Exception e) {
        if (InjectRegistry.isInitialized())
          e.printStackTrace(); 
      } 
      try {
        data.setIsLandscape((Boolean)BundleUtils.getExtraFromIntent("boolean", intent, "isLandscape"));
      } catch (Exception e) {
        if (InjectRegistry.isInitialized())
          e.printStackTrace(); 
      } 
    } 
    return data;
  }
  
  public static ArgsData getArgs(Intent intent) {
    return (intent != null && intent.getSerializableExtra(argsKey) != null) ? (ArgsData)intent.getSerializableExtra(argsKey) : readArgsFromIntent(intent);
  }
  
  public static QtBindPhoneNumActivity newBuilder() {
    // One shared static instance is reused, and each call replaces its ArgsData.
    if (instance == null)
      instance = new QtBindPhoneNumActivity(); 
    instance.argsData = new ArgsData();
    return instance;
  }
  
  @Override
  public Class getTargetClass() {
    return BindPhoneNumActivity.class;
  }
  
  @Override
  public boolean inject(Object context) {
    if (context != null && context instanceof BindPhoneNumActivity) {
      inject((BindPhoneNumActivity)context);
      return true;
    } 
    return false;
  }
  
  public static class ArgsData implements Serializable {
    private boolean isLandscape;
    
    private boolean isQtIsLandscape;
    
    private String phoneNumber;
    
    private boolean isQtPhoneNumber;
    
    private ArgsData setQtPhoneNumber(boolean isQtPhoneNumber) {
      this.isQtPhoneNumber = isQtPhoneNumber;
      return this;
    }
    
    private ArgsData setQtIsLandscape(boolean isQtIsLandscape) {
      this.isQtIsLandscape = isQtIsLandscape;
      return this;
    }
    
    public boolean getIsLandscape() {
      return this.isLandscape;
    }
    
    public String getPhoneNumber() {
      return this.phoneNumber;
    }
    
    public ArgsData setIsLandscape(boolean isLandscape) {
      if (!(this.isLandscape == isLandscape)) {
        setQtIsLandscape(true);
        this.isLandscape = isLandscape;
      } 
      return this;
    }
    
    public ArgsData setPhoneNumber(String phoneNumber) {
      // Compares by reference, so setting the same String object, or null on a fresh ArgsData,
      // does not raise the flag.
      if (!(this.phoneNumber == phoneNumber)) {
        setQtPhoneNumber(true);
        this.phoneNumber = phoneNumber;
      } 
      return this;
    }
  }
}
