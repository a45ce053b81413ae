/*
 * Loads the goods banner for a play on a ThreadPool worker and reports the result to the listener
 * through a Handler. Each loadGoods call bumps requestSeq and tags its reply message with that
 * value. The handler drops any reply whose tag is no longer current, so only the newest request
 * reaches the listener. A reply counts as success only when parsing gives type 1 or 2 with at
 * least one item; anything else is reported as onFailure.
 */
package com.zalnera.androidphone.ui.detail.loader;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.NonNull;

import com.zalnera.android.data.model.BaseLocalModel;
import com.zalnera.android.network.HttpUtils;
import com.zalnera.android.util.LogUtils;
import com.zalnera.android.util.ThreadPool;
import com.zalnera.androidphone.ui.detail.model.DetailBannerModel;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

public class GoodsLoader {

	/**
	 * Created with no Looper argument, so it binds to the thread that constructs the GoodsLoader,
	 * and callbacks run there.
	 */
	private GoodsHandler handler = new GoodsHandler();

	public interface GoodsCallback {

		void onSuccess(DetailBannerModel model);

		void onFailure();
	}

	private GoodsCallback listener;

	private int requestSeq;

	class GoodsHandler extends Handler {

		@Override
		public void handleMessage(Message msg) {
			// ignore results of superseded requests
			if (msg == null || msg.arg1 != requestSeq) {
				return;
			}
			switch (msg.what) {
			case 1:
				if (listener != null) {
					listener.onSuccess((DetailBannerModel) msg.obj);
				}
				break;
			case 2:
				if (listener != null) {
					listener.onFailure();
				}
				break;
			}
		}
	}

	public void loadGoods(final long playId, final long singleId) {
		// The sequence number is captured before the background work. Example: two calls give seq
		// 1 and 2; a late reply tagged 1 no longer matches requestSeq 2 and is ignored.
		final int seq = ++requestSeq;
		ThreadPool.add(new Runnable() {

			@Override
			public void run() {
				Bundle headers = new Bundle();
				headers.putString("playid", playId + "");
				// The singleid header is sent only when it differs from the play id.
				if (playId != singleId) {
					headers.putString("singleid", singleId + "");
				}
				BaseLocalModel result = HttpUtils.httpGets("http://content.example/slv-web/video/queryContent.do",
						headers);
				Message msg = Message.obtain();
				msg.arg1 = seq;
				if (result != null) {
					String data = result.getData();
					DetailBannerModel model = parseGoods(data, playId, singleId);
					// An empty item list is also treated as failure, even for a valid type.
					if (model != null 
							&& (model.type == 1 || model.type == 2)
							&& model.items != null
							&& model.items.size() > 0) {
						msg.obj = model;
						msg.what = 1;
						handler.sendMessage(msg);
						return;
					}
				}
				msg.what = 2;
				handler.sendMessage(msg);
			}
		});
	}

	/**
	 * Returns null when "data" is missing, when the type is neither 1 nor 2, or on any exception,
	 * which includes a null input or a missing contentList. Type 1 keeps only contentType 1 or 2
	 * entries, and type 2 keeps only contentType 4.
	 */
	private DetailBannerModel parseGoods(@NonNull String result, long playId, long singleId) {
		try {
			DetailBannerModel model = null;
			JSONObject rootObj = new JSONObject(result);
			if (rootObj.has("data")) {
				model = new DetailBannerModel();
				model.playId = playId;
				model.singleId = singleId;
				JSONObject dataObj = rootObj.getJSONObject("data");
				model.type = dataObj.optInt("type");
				model.items = new ArrayList<DetailBannerModel.GoodsItem>();
				model.traceId = dataObj.optString("traceId");
				JSONArray listObj = dataObj.optJSONArray("contentList");
				if (model.type != 1
						&& model.type != 2) {
					return null;
				}
				for (int i = 0; i < listObj.length(); i++) {
					JSONObject obj = listObj.getJSONObject(i);
					if (!((model.type == 1 && (obj.optInt("contentType") == 2 || obj
							.optInt("contentType") == 1)) || (model.type == 2 && (obj
							.optInt("contentType") == 4)))) {
						continue;
					}
					DetailBannerModel.GoodsItem item = new DetailBannerModel.GoodsItem();
					item.imageUrl = obj.optString("picUrl");
					item.title = obj.optString("title");
					item.priceText = obj.optString("description");
					item.type = obj.optInt("contentType");
					item.codePrefix = obj.optString("bizCode");
					item.code = obj.optString("goodsCode");
					item.backupLink = obj.optString("extendUrl");
					item.link = obj.optString("linkUrl");
					// Missing prices default to 0.0.
					item.price = obj.optDouble("price", 0.0);
					item.sort = obj.optInt("sort");
					model.items.add(item);
				}
			}
			return model;
		} catch (Exception e) {
			LogUtils.error("load shop goods error");
		}
		return null;
	}

	public void setListener(GoodsCallback listener) {
		this.listener = listener;
	}
}
