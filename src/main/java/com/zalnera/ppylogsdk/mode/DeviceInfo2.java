/*
 * Process-wide holder of device and app identity values that log events copy into their maps. A
 * single instance is created on first use. init must be called with a Context before events are
 * built: it sets the token, version, platform, model and OS version, and getNetworkType needs the
 * stored context.
 */
package com.zalnera.ppylogsdk.mode;

import android.content.Context;
import android.os.Build;

import com.zalnera.ppylogsdk.system.NetworkUtils2;
import com.zalnera.ppylogsdk.system.PrefsUtil;

import java.util.UUID;

public class DeviceInfo2
{
  private static DeviceInfo2 instance = null;
  Context context;
  String token;
  String osVersion;
  String version;
  String channel;
  int platform;
  String deviceModel;
  int protocol;
  long videoId;
  int dataType;
  int networkType;
  
  private DeviceInfo2() {}
  
  public static DeviceInfo2 getInstance()
  {
    if (instance == null) {
      instance = new DeviceInfo2();
    }
    return instance;
  }
  
  public long getVideoId()
  {
        return videoId;
  }
  
  public void init(Context context)
  {
    // Only the application context is kept, so the static singleton does not hold on to a
    // shorter-lived context passed by the caller.
    this.context = context.getApplicationContext();
    token = PrefsUtil.getString(this.context, "unique_token", "");
      // An empty result means no token was stored yet; a random UUID is then generated and saved
      // once, so later runs reuse the same token.
      if (token.isEmpty()) {
          token = UUID.randomUUID().toString();
        PrefsUtil.putString(this.context, "unique_token", token);
      }
     version =  "1.0.4";
    platform = 2;
    deviceModel = Build.MODEL;
    osVersion=Build.VERSION.RELEASE;
  }

  
  public int getDataType()
  {
    return this.dataType;
  }
  
  public int getProtocol()
  {
    return this.protocol;
  }
  
  public int getNetworkType()
  {
    // The network class is recomputed on every call, so each event records the network at the
    // moment it is serialised.
    this.networkType = NetworkUtils2.getNetworkClass(this.context);
    return this.networkType;
  }
  
  public String getToken()
  {
    return this.token;
  }
  
  public String getOsVersion()
  {
    return this.osVersion;
  }
  
  public String getVersion()
  {
    return this.version;
  }
  
  public int getPlatform()
  {
    return this.platform;
  }
  
  public String getChannel()
  {
    return this.channel;
  }
  
  public String getDeviceModel()
  {
    return this.deviceModel;
  }
}
