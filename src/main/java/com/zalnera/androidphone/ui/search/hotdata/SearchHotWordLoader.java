/*
 * Loads the search home page's data: hot words, channel rank lists and the top hot person.
 * getHotWords serves a file cache of the word list while its first entry is under a day old.
 * Otherwise it fetches the word list, marks each word's trend against the cached list, rewrites
 * the cache and returns the fresh list. getChannels asks DataService for a day-ranked channel list
 * of one type, and getHotPeople fetches the first person from the people list API through
 * PeopleLoader.parsePeople. Each public method returns null when nothing usable comes back.
 */
package com.zalnera.androidphone.ui.search.hotdata;

import android.content.Context;
import android.os.Bundle;

import com.zalnera.android.data.DataService;
import com.zalnera.android.data.PpiHelper;
import com.zalnera.android.data.common.DataCommon;
import com.zalnera.android.data.common.ServerTimeSync;
import com.zalnera.android.data.model.ChannelInfo;
import com.zalnera.android.data.model.ChannelPage;
import com.zalnera.android.data.model.search.SearchHotWord;
import com.zalnera.android.data.model.search.SearchResult;
import com.zalnera.android.network.HttpUtils;
import com.zalnera.android.util.DirectoryManager;
import com.zalnera.android.util.LogUtils;
import com.zalnera.android.util.PackageUtils;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InvalidClassException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.io.ObjectStreamClass;
import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

public class SearchHotWordLoader {
	
	/**
	 * A single file named hotwords in this directory holds the serialized list; saveHotWords
	 * writes it and loadCachedHotWords reads it.
	 */
	private static final String hotWordsDir = DirectoryManager.ROOT_DIR + ".hotwords/";
	private Context context;
	
	public SearchHotWordLoader(Context context) {
		this.context = context;
	}
	
	/**
	 * Failures to create the directory or the file are only logged, and any IOException ends the
	 * save without reaching the caller, so a failed save leaves getHotWords' result unchanged.
	 */
	private void saveHotWords(ArrayList<SearchHotWord> data) {
		try {     
			 File saveFrameDir = new File(hotWordsDir);
			
			 if(!saveFrameDir.exists() && !saveFrameDir.mkdirs()) {
				 LogUtils.error("dev----> creating directory for hotwords fails");
			 }
		 
			 File file = new File(hotWordsDir, "hotwords");
			 if(file.exists()) {
				 file.delete();
			 }
			 
			 if(!file.createNewFile()) {
				 LogUtils.error("dev----> creating hotwords file fails");
			 }
			
			 ObjectOutputStream objectOutputStream = new ObjectOutputStream(new FileOutputStream(file));  
	        
			 objectOutputStream.writeObject(data);  
			 objectOutputStream.flush();  
			 objectOutputStream.close(); 
		} catch(IOException e) {
			e.printStackTrace();
		}
	}
	
	// trend: 0 flat, 1 up, 2 down compared with the position in the old list
	private void markTrend(ArrayList<SearchHotWord> current, ArrayList<SearchHotWord> old) {
		// Compares positions by id: a word that moved from index 5 to 2 gets 1 (up), from 2 to 5
		// gets 2 (down), and at the same index gets 0. Words missing from the old list, or all
		// words when there is no old list, keep the trend they already had, which getHotWords sets
		// to 1.
		for(int i = 0; i < current.size(); i++) {
			SearchHotWord data = current.get(i);
			if(old != null && old.size() > 0) {
				for(int j = 0; j < old.size(); j++) {
					SearchHotWord oldData = old.get(j);
					if(data.id == oldData.id) {
						if(i < j) {
							data.trend = 1;
						} else if(i == j) {
							data.trend = 0;
						} else {
							data.trend = 2;
						}
						break;
					}
				}
			}
		}
	}
	
	private ArrayList<SearchHotWord> loadCachedHotWords() {
		ArrayList<SearchHotWord> result = null;
		File file = new File(hotWordsDir, "hotwords");
		if(!file.exists()) {
			return null;
		}
		try {
			//打开对象输入流
			ObjectInputStream inputStream = new ObjectInputStream(new FileInputStream(file)) {
				@Override
				protected Class<?> resolveClass(ObjectStreamClass desc) throws IOException, ClassNotFoundException {
					Class<?> cls = super.resolveClass(desc);
					// Only ArrayList, primitive types, and SearchHotWord or a class it extends or
					// implements are resolved; any other class in the stream throws
					// InvalidClassException, which the catch below turns into a null result.
					if (cls == ArrayList.class || cls.isPrimitive() || cls.isAssignableFrom(SearchHotWord.class)) {
						return cls;
					}
					throw new InvalidClassException(desc.getName(), "unexpected class in hotwords cache");
				}
			};
			//读取对象并转换成指定对象
			result = (ArrayList<SearchHotWord>) inputStream.readObject();
			inputStream.close();
		} catch (Exception e) {
			e.printStackTrace();
		}
		return result;
	}

	public ArrayList<SearchHotWord> getHotWords() {
		final String api = "http://searchapi.video.example/query/topSearch.api";
		ArrayList<SearchHotWord> cachedHotWords = this.loadCachedHotWords();
		if(cachedHotWords != null && cachedHotWords.size() > 0) {
			// Freshness is judged by the first entry only, since every entry of one fetch is
			// stamped at nearly the same time. In seconds, 24*60*60 = 86400, so a list stamped
			// 86399 seconds ago is still served.
			long effectTime = cachedHotWords.get(0).effectTime;
			long currentTime = ServerTimeSync.getServerTimeSeconds();
			if(currentTime - effectTime < 24 * 60 * 60) {
				// cached hotwords are not expired, directly return them
				return cachedHotWords;
			}
		}
		Bundle param = new Bundle();
		param.putString("appid", context.getPackageName());
		param.putString("appver", PackageUtils.getVersionName(context));
		param.putString("appplt", DataCommon.platform.toString());
		param.putString("hasVirtual", "0");
		// The count of words requested from the server.
		param.putString("cnt", "30");
		param.putString("ppi", PpiHelper.getPpi(context));
		try {
			String jsonStr = HttpUtils.httpGets(api, param).getData();
			if(jsonStr == null) {
				return null;
			}
			// The response must be a JSON array whose first element is the word array;
			// getJSONArray and getJSONObject throw on any other shape, which ends in the catch and
			// a null return.
			JSONArray arrays = new JSONArray(jsonStr);
			JSONArray words = arrays.getJSONArray(0);
			ArrayList<SearchHotWord> hotwordsData = new ArrayList<SearchHotWord>();
			for(int i = 0; i < words.length(); i++) {
				JSONObject word = words.getJSONObject(i);
				SearchHotWord data = new SearchHotWord();
				data.id = word.optLong("id");
				data.title = word.optString("title");
				data.bkType = word.optInt("bkType");
				data.score = (float) word.optDouble("score");
				data.vv = word.optInt("vv");
				// Each word is stamped with the fetch time so the cache check above can measure
				// its age.
				data.effectTime = ServerTimeSync.getServerTimeSeconds();
				// The default of 1 (up) remains for words that markTrend can't find in the old
				// list.
				data.trend = 1;
				hotwordsData.add(data);
			}
			// An empty word array skips saving, so the previous cache file stays on disk.
			if(hotwordsData.size() > 0) {
				// An expired cache is still passed as the old list, so trends compare against the
				// last saved ranking.
				markTrend(hotwordsData, cachedHotWords);
				saveHotWords(hotwordsData);
				return hotwordsData;
			}
		} catch (Exception e) {
			LogUtils.error(e.toString());
		}
		return null;
	}

	/**
	 * Sends fixed paging and ordering parameters with channelType as the type. Returns null for a
	 * missing or empty result and for any exception.
	 */
	public ArrayList<ChannelInfo> getChannels(int channelType) {
		Bundle params = new Bundle();
		params.putString("c", "50");
		params.putString("s", "1");
		params.putString("type", channelType+"");
		params.putString("ver", "2");
		params.putString("virtual", "0");
		params.putString("order", "t");
		params.putString("rankingspan", "day");
		try {
			ChannelPage page = DataService.get(context.getApplicationContext()).getList(params);
			if (page != null) {
				ArrayList<ChannelInfo> channels = page.getResult();
				if (channels != null && !channels.isEmpty()) {
					return channels;
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		return null;
	}

	/**
	 * Makes the same request as PeopleLoader.getPeopleList with page 1, size 1 and no letter
	 * filter, and parses only the first person returned.
	 */
	public SearchResult getHotPeople() {
		Bundle param = new Bundle();
		param.putString("sort", "frequence");
		param.putString("pn", "1");
		param.putString("ps", "1");
		
		StringBuilder sb = new StringBuilder();
		sb.append("auth=YOUR_AUTH_KEY");
		sb.append(DataCommon.addBipParam(context));
		sb.append("&");
		sb.append(HttpUtils.generateQuery(param));
		
		String url = "http://epg.api.video.example/peopleList.api?";
		String result = HttpUtils.httpGet(url, sb.toString()).getData();
		
		try {
			JSONObject obj = new JSONObject(result);
			JSONArray data = obj.optJSONArray("peopleList");
			if(data != null && data.length() > 0) {
				return PeopleLoader.parsePeople(data.optJSONObject(0));
			}
		} catch (Exception e) {
			LogUtils.error(e+"");
		}
		
		return null;
	}

}
