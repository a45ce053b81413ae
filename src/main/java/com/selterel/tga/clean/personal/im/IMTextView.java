/*
 * A TextView that displays an IM message. setImMsg sets the text only for a valid message of type
 * "text" that has data, and leaves the current text in place in every other case.
 */
package com.selterel.tga.clean.personal.im;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.TextView;

import com.selterel.basedomain.entity.clean.ImMessageBean;
import com.selterel.utils.log.Logger2;

public class IMTextView extends TextView {

	public IMTextView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public IMTextView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
	}

	public void setImMsg(ImMessageBean imMessageBean) {
		if (null != imMessageBean && imMessageBean.isValidMsg()) {
			ImMessageBean.MsgBean msgBean = imMessageBean.getMsg();
			String type = msgBean.getType();
			Logger2.debug("IM type" + type);
			switch (type) {
				case "text":
					ImMessageBean.MsgBean.DataBean data = msgBean.getData();
					if (null != data) {
						setText(data.getContent());
					}
					break;
			}
		}
	}
}
