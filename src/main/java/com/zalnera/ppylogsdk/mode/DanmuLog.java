package com.zalnera.ppylogsdk.mode;

/**
 * Log type 5 for comment (danmu) events; the reporter sends these to the comments collector.
 */
public class DanmuLog
  extends BaseLogEvent
{
  public DanmuLog()
  {
    setType(5);
  }
}
