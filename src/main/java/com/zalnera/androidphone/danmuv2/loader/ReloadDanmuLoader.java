/*
 * Replaces on-screen danmaku with a whole segment at once.
 */
package com.zalnera.androidphone.danmuv2.loader;

import com.zalnera.androidphone.danmu.data.Danmu;
import com.zalnera.androidphone.danmu.data.DanmuSegment;
import com.zalnera.androidphone.danmuv2.controller.DanmuController;

public class ReloadDanmuLoader extends BaseDanmuLoader {

	public ReloadDanmuLoader(DanmuController controller) {
		super(controller);
	}
	
	/**
	 * 初始化弹幕
	 */
	public void reload(DanmuSegment segment) {
		if (segment == null) {
			return;
		} else {
			// Each record's playPoint is set to -1 before conversion. Conversion runs on the
			// caller's thread, and the items reach the renderer through the controller's handler.
			for(Danmu danmu : segment.danmus){
				danmu.playPoint = -1;
			}
			controller.replaceDanmus(convert(controller.getContext(), segment.danmus));
		}
	}
}
