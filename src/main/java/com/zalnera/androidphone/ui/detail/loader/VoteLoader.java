/*
 * Fetches vote results for a topic and option on a ThreadPool worker and parses them into a
 * VoteOptionModel. The parsed model is stored in the shared voteResult field, and message 1 then
 * tells the main Handler to pass it to the listener. Failures send message 2, which the handler
 * ignores, so the callback fires only on success. Each loadVotes call overwrites listener and
 * voteResult, and the handler reads voteResult when the message arrives, so overlapping loads can
 * deliver the later result.
 */
package com.zalnera.androidphone.ui.detail.loader;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;

import com.zalnera.android.data.model.BaseLocalModel;
import com.zalnera.android.network.HttpUtils;
import com.zalnera.android.util.LogUtils;
import com.zalnera.android.util.ThreadPool;
import com.zalnera.androidphone.ui.detail.model.data.Option;
import com.zalnera.androidphone.ui.detail.model.data.VoteOption;
import com.zalnera.androidphone.ui.detail.model.data.VoteOptionModel;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

public class VoteLoader {
	
	public interface VoteCallback {
		
		void onVotesLoaded(VoteOptionModel result);
	}
	
	private Handler handler = new Handler() {
		
		@Override
		public void handleMessage(Message msg) {
			if (msg == null) {
				return;
			}
			switch (msg.what) {
			case 1:
				if (listener != null) {
					listener.onVotesLoaded(voteResult);
				}
				break;
			case 2:
				break;
			}
	}
};
	private VoteCallback listener;
	private VoteOptionModel voteResult;
	
	/**
	 * Returns null for empty input, a missing or empty data array, a code other than 200, or any
	 * JSON error. Otherwise each data entry becomes a VoteOption; its option list stays unset when
	 * "options" is missing or empty. Example: code 200 with one entry holding two options gives a
	 * voteList of one VoteOption with two Options.
	 */
	private VoteOptionModel parseVotes(String result) {
		VoteOptionModel voteModel = null;
		if (!TextUtils.isEmpty(result)) {
			voteModel = new VoteOptionModel();
		} else {
			return null;
		}
		try {
			JSONObject jsonObject = new JSONObject(result);
			int code = jsonObject.optInt("code");
			String msg = jsonObject.optString("msg");
			JSONArray dataJsonArray = jsonObject.optJSONArray("data");

			if (dataJsonArray == null || dataJsonArray.length() == 0) {
				return null;
			}
		
			if (code == 200) {
				ArrayList<VoteOption> voteList = new ArrayList<VoteOption>();
				for (int index = 0; index < dataJsonArray.length(); index++)  {
					JSONObject obj = dataJsonArray.getJSONObject(index);
					VoteOption voteData = new VoteOption();
					voteData.setId(obj.optString("id"));
					JSONArray optionsJsonArray = obj.optJSONArray("options");
					if (optionsJsonArray != null && optionsJsonArray.length() > 0) {
						ArrayList<Option> options = new ArrayList<Option>();
						for (int i = 0; i < optionsJsonArray.length(); i++) {
							JSONObject optionsObj = optionsJsonArray.getJSONObject(i);
							Option option = new Option();
							option.setId(optionsObj.optString("id"));
							option.setOption(optionsObj.optString("option"));
							option.setResult(optionsObj.optString("result"));
							option.setFlag(optionsObj.optBoolean("flag"));
							options.add(option);
						}
						voteData.setOptionList(options);
					}
					voteList.add(voteData);
				}
				voteModel.setVoteList(voteList);
			} else {
				return null;
			}
			// The code and msg are copied only on the success path, since every failure has
			// already returned null.
			if (voteModel != null) {
				voteModel.setErrorCode(code);
				voteModel.setMessage(msg);
			}
		} catch (Exception e) {
			voteModel = null;
			LogUtils.error("vote error " + e.getMessage());
		}
		return voteModel;
	}
	
	public void loadVotes(final String topicId, final String optionId, final VoteCallback listener) {
		this.listener = listener;
		ThreadPool.add(new Runnable() {
			
			@Override
			public void run() {
				try {
					Bundle headers = new Bundle();
					headers.putString("topicid", topicId);
					headers.putString("optionid", optionId);
					BaseLocalModel result = HttpUtils.httpGets(
							"http://sports.example/topic/v1/vote", headers);
					// A null HTTP result throws here and is swallowed by the catch below, so no
					// message is sent and the listener is never called.
					String votesData = result.getData();
					voteResult = parseVotes(votesData);
					if (voteResult != null) {
						handler.sendEmptyMessage(1);
					} else {
						handler.sendEmptyMessage(2);
					}
				} catch (Exception e) {
				}
			}
		});
	}
}
