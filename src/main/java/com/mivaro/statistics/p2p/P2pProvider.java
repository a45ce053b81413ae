/*
 * Receives JSON text pushed in from native code and forwards it as "PEERRecord" custom data to
 * CloudytraceStatisticsProcessor. A single object becomes one map, and an array becomes one map
 * per element, sent in order. Nothing is forwarded when the custom sampling ratio is 0. Every
 * exception is caught and logged, so none reaches the native caller.
 */
package com.mivaro.statistics.p2p;

import com.mivaro.statistics.CloudytraceStatisticsProcessor;
import com.mivaro.statistics.p2p.JsonUtils.JsonType;
import com.mivaro.statistics.tools.StatLog;
import com.mivaro.statistics.tools.StatisticsService;

import java.util.List;
import java.util.Map;

public class P2pProvider {

	/**
	 * Called from native code.
	 * @param flag Json格式数据
	 */
	public static void deliverListenResult(String flag){
		
		StatLog.logDebugLine("P2pProvider, Call From C Java Static Method flag=" + flag);
		
		try {
			if (0 == StatisticsService.getInstance().getSetting().getCustomRatio()) {
				StatLog.logInfo("P2pProvider, 自定义采集采样率为0，无需采集");
				return;
			}
			JsonType jsonType = JsonUtils.getJsonType(flag);
			if (JsonType.JSON_TYPE_ARRAY == jsonType) {
				List<Map<String, Object>> list = JsonUtils.parseJsonArray(flag);
				StatLog.logDebugLine("P2pProvider, deliverListenResult, list = " + list);
				for (int i=0; i<list.size(); ++i) {
					Map<String, Object> map = list.get(i);
					if (null != map && 0 != map.size()) {
						// Only the last element is sent with both flags true; the others get both
						// false. If that last map is empty it is skipped, so no call carries true
						// flags. Example: three non-empty maps send false,false twice, then
						// true,true.
						if (i == (list.size() - 1)) {
							CloudytraceStatisticsProcessor.setCustomData("info", "PEERRecord", map, true, true);
						} else {
							CloudytraceStatisticsProcessor.setCustomData("info", "PEERRecord", map, false, false);
						}
					}
				}
			} else if (JsonType.JSON_TYPE_OBJECT == jsonType) {
				Map<String, Object> map = JsonUtils.parseJsonObject(flag); 
				StatLog.logDebugLine("P2pProvider, deliverListenResult, map = " + map);
				// A lone object is sent with false,true, a pairing the array path never uses.
				CloudytraceStatisticsProcessor.setCustomData("info", "PEERRecord", map, false, true);
			}
		} catch (Exception e) {
			StatLog.logFailure("deliverListenResult Exception", e);
		}

	}
}
