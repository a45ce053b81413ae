/*
 * Holds one crash text and, when common parameters are filled, adds it to the inherited params map
 * under "ct" after the base class's entries.
 */
package com.zalnera.ppylogsdk.mode;

/**
 * Log type 1 carrying one crash report.
 */
public class CrashLog
  extends BaseLogEvent
{
  String content;

  public CrashLog()
  {
    setType(1);
  }

  public void setContent(String content)
  {
    this.content = content;
  }

  public String getContent()
  {
    return this.content;
  }

  public void fillCommonParams()
  {
    super.fillCommonParams();
    params.put("ct", getContent());
  }
}
