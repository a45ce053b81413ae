/*
 * Reads ANR traces for the tag saved under "anrTag", using an empty string when none is stored,
 * and appends any pages found to the service's shared anrList.
 */
package com.mivaro.statistics.tools;

import com.mivaro.statistics.beans.PageInfo;
import com.mivaro.statistics.device.AnrTraceReader;

import java.util.List;

final class AnrLoadTask
  implements Runnable
{
  final StatisticsService service;

  AnrLoadTask(StatisticsService service)
  {
    this.service = service;
  }

  public final void run()
  {
    String anrTag = this.service.dataStore.getStringValue("anrTag", "");
    List<PageInfo> anrData = AnrTraceReader.readAnrTraces(this.service.appContext, anrTag);
    if ((anrData != null) && (!anrData.isEmpty())) {
      // Holds anrList's monitor while appending because the list is shared with the service; a
      // null or empty result never reaches this block.
      synchronized (this.service.anrList) {
        this.service.anrList.addAll(anrData);
      }
    }
  }
}
