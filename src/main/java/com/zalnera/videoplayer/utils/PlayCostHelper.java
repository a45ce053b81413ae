/*
 * Holds start and end timestamps that callers write straight into public fields, and turns each
 * pair into an elapsed cost. Zero means unset, so a cost is computed only when both ends of a pair
 * are nonzero.
 */
package com.zalnera.videoplayer.utils;

public class PlayCostHelper
{
  public long downloadFristAdTime = 0L;
  public long getFristKeyEndTime = 0L;
  public long getFristKeyStartTime = 0L;
  public long requestAdEndTime = 0L;
  public long requestAdStartTime = 0L;
  public long streamSdkEndTime = 0L;
  public long streamSdkStartTime = 0L;

  /**
   * Clears only the stream and ad pairs; the other fields start at zero from their initializers.
   */
  public PlayCostHelper()
  {
    this.streamSdkStartTime = 0L;
    this.streamSdkEndTime = 0L;
    this.requestAdStartTime = 0L;
    this.requestAdEndTime = 0L;
  }

  public long getFristKeyCost()
  {
    long cost;
    if ((this.getFristKeyStartTime != 0L) && (this.getFristKeyEndTime != 0L))
    {
      cost = this.getFristKeyEndTime - this.getFristKeyStartTime;
      // An end before its start gives a negative difference, which is clamped to 0; e.g. start
      // 1000 and end 1350 give 350, end 900 gives 0.
      if (cost <= 0L)
        cost = 0L;
    }
    else
    {
      cost = 0L;
    }
    return cost;
  }

  public long getRequestAdCost()
  {
    long cost;
    if ((this.requestAdStartTime != 0L) && (this.requestAdEndTime != 0L))
    {
      cost = this.requestAdEndTime - this.requestAdStartTime;
      if (cost <= 0L)
        cost = 0L;
    }
    else
    {
      cost = 0L;
    }
    return cost;
  }

  public long getStreamSdkCost()
  {
    long cost;
    if ((this.streamSdkStartTime != 0L) && (this.streamSdkEndTime != 0L))
    {
      cost = this.streamSdkEndTime - this.streamSdkStartTime;
      if (cost <= 0L)
        cost = 0L;
    }
    else
    {
      cost = 0L;
    }
    return cost;
  }

  /**
   * Zeroes all three pairs but leaves downloadFristAdTime as set.
   */
  public void reset()
  {
    this.streamSdkStartTime = 0L;
    this.streamSdkEndTime = 0L;
    this.requestAdStartTime = 0L;
    this.requestAdEndTime = 0L;
    this.getFristKeyStartTime = 0L;
    this.getFristKeyEndTime = 0L;
  }
}
