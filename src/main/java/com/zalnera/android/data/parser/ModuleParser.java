/*
 * Turns a CMS JSON reply into AppModulesObject and Module models. parseAppModules reads the
 * top-level fields and passes the head, modules and overlap arrays to parseModules. parseModules
 * builds one Module per entry and fills it from the entry's data object: the item list through
 * parseDlistByTemplate, then the body, tail and head nodes and the dlink list.
 * parseDlistByTemplate picks a list parser from the module's template id, and the list, body, tail
 * and head parsers share parseDlistItemFields for the common item fields. Failures are caught and
 * logged, and the affected result becomes null instead of an exception reaching the caller.
 */
package com.zalnera.android.data.parser;

import android.text.TextUtils;

import com.zalnera.android.data.model.BaseModel;
import com.zalnera.android.data.model.CMSDimension;
import com.zalnera.android.data.model.MatchInfoModel;
import com.zalnera.android.data.model.category.AppModulesObject;
import com.zalnera.android.data.model.category.Module;
import com.zalnera.android.network.ParseUtil;
import com.zalnera.android.util.LogUtils;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * 新cms统一模块解析类
 */
public class ModuleParser {
	
	/**
	 * 解析CMS后台模块
	 * 
	 * @param json
	 * @return
	 */
	public static AppModulesObject parseAppModules(String json){
		// Stays null for an empty json string or any parse failure. The object is assigned only
		// after all three arrays are parsed, so a half-filled object is never returned, and a
		// missing array leaves that list unset.
		AppModulesObject appModulesObject = null;
		if (!TextUtils.isEmpty(json)) {
			try {
				JSONObject object = new JSONObject(json);
				AppModulesObject parsedObject = new AppModulesObject();
				parsedObject.appId = object.optString("id");
				parsedObject.appTitle = object.optString("title");
				parsedObject.moreUrl = object.optString("more");
				JSONArray headArray = object.optJSONArray("head");
				if (headArray != null) {
					parsedObject.headerLists = parseModules(headArray);
				}
				
				JSONArray moduleArray = object.optJSONArray("modules");
				if (moduleArray != null) {
					parsedObject.moduleLists = parseModules(moduleArray);
				}
				
				JSONArray overlapArray = object.optJSONArray("overlap");
				if (overlapArray != null) {
					parsedObject.overlapLists = parseModules(overlapArray);
				}
				appModulesObject = parsedObject;
				
			} catch (Exception e) {
				LogUtils.error(e + "");
			}
		}
		return appModulesObject;
	}
	
	public static ArrayList<Module> parseModules(JSONArray jsonArray) {
		// Returns null for a null array or when any entry throws, so one failing entry discards
		// the whole list. An entry without a data object is still added, carrying only its
		// top-level fields.
		ArrayList<Module> moduleLists = null;
		ArrayList<Module> parsedModules = new ArrayList<Module>();
		if (jsonArray != null) {
			try {
				for (int i = 0; i < jsonArray.length(); i++) {
					
					JSONObject moduleObject = jsonArray.getJSONObject(i);
					if (moduleObject != null) {
						Module module = new Module();
						module.moudleId = moduleObject.optString("id");
						module.templateId = moduleObject.optString("tid");
						module.gid = moduleObject.optString("gid");
						module.filter = moduleObject.optString("filter");
						module.fixed = moduleObject.optString("fixed");
						
						String scale = moduleObject.optString("scale");
						if (!TextUtils.isEmpty(scale)) {
							// Only a non-empty scale string is parsed, with 0.5625f passed as the
							// second argument; an empty string leaves module.scale as it was.
							module.scale = ParseUtil.parseFloat(scale, 0.5625f);
						}
						
						JSONObject moduleDataObject = moduleObject.optJSONObject("data");
						if (moduleDataObject != null) {
							module.title = moduleDataObject.optString("title");
							module.subTitle = moduleDataObject.optString("subtitle");
							module.target = moduleDataObject.optString("target");
							module.link = moduleDataObject.optString("link");
							module.showcount = moduleDataObject.optString("showcount");
							module.showslogan = moduleDataObject.optString("showslogan");
							module.source = moduleDataObject.optString("source");
							module.address = moduleDataObject.optString("address");
							
							
							module.icon = moduleDataObject.optString("icon");
							module.img = moduleDataObject.optString("img");
							
							
							module.adPosId = moduleDataObject.optString("adpositionid");
							module.adStyle = moduleDataObject.optString("adstyle");
							
							//body tail head list(dlist) dlink
							module.list = parseDlistByTemplate(moduleDataObject, module.templateId);
							
							
							// Each of these helpers returns null when its node is absent, so body,
							// tail and head may be null.
							module.body = parseBody(moduleDataObject.optJSONObject("body"));
							module.tail = parseTail(moduleDataObject.optJSONObject("tail"));
							module.head = parseHead(moduleDataObject.optJSONObject("head"));
							
							module.unline = moduleDataObject.optString("unline");
							
							// parseDlinks receives the data object itself and reads its dlink
							// array.
							module.linkList = parseDlinks(moduleDataObject);
						}
						parsedModules.add(module);
					} 
				}
				moduleLists = parsedModules;
				
			} catch (Exception e) {
				e.printStackTrace();
				LogUtils.error(e + "");
			}
		} 
		
		return moduleLists;
	}
	
	
	
	/**
	 * cmsdimension 类型列表
	 * 
	 * @param jsonObject
	 * @return
	 * @throws Exception
	 */
	protected static ArrayList<BaseModel> parseDlist(JSONObject jsonObject) throws Exception {
		// Parses dimension filters two levels deep: each dimension's tags, and each tag's subtags,
		// all stamped with the dimension's id. Returns null when there is no dlist array. Unlike
		// the other fields, can_tag_delete is read with getString, so a dimension without it
		// throws, and parseDlistByTemplate then returns null for the module's whole list.
		ArrayList<BaseModel> dlistItems = null;
		
		JSONArray array = jsonObject.optJSONArray("dlist");
		if (array != null) {
			
			dlistItems = new ArrayList<BaseModel>();
			
			for (int i = 0; i < array.length(); i++) {
				JSONObject object = array.getJSONObject(i);
				if (object != null) {
					CMSDimension dimension = new CMSDimension();
					dimension.id = object.optString("id");
					dimension.title = object.optString("title");
					dimension.defaultTag = object.optString("default_tag");
					dimension.canTagDelete = object.getString("can_tag_delete");
					
					if (object.has("tags")) {
						JSONArray subarray = object.getJSONArray("tags");
						ArrayList<CMSDimension.Tag> subTags = new ArrayList<CMSDimension.Tag>();
						for(int j = 0; j < subarray.length(); j++) {
							JSONObject subobject = subarray.getJSONObject(j);
							
							CMSDimension.Tag tag = new CMSDimension.Tag();
							tag.id = subobject.optString("id");
							tag.title = subobject.optString("title");
							tag.param = subobject.optString("param");
							tag.position = subobject.optString("position");
							tag.dimensionId = dimension.id;

							if (subobject.has("subtags")) {
								ArrayList<CMSDimension.Tag> subSubTags = new ArrayList<CMSDimension.Tag>();
								JSONArray subsubarray = subobject.getJSONArray("subtags");
								for (int k = 0; k < subsubarray.length(); k++) {
									CMSDimension.Tag subSubtag = new CMSDimension.Tag();
									JSONObject subsubobject = subsubarray.getJSONObject(k);
									subSubtag.id = subsubobject.optString("id");
									subSubtag.title = subsubobject.optString("title");
									subSubtag.param = subsubobject.optString("param");
									subSubtag.position = subsubobject.optString("position");
									subSubtag.dimensionId = dimension.id;
									subSubTags.add(subSubtag);
								}
								tag.subTags = subSubTags;
							}
							
							subTags.add(tag);
						}	
						dimension.tagList = subTags;
					}
					
					dlistItems.add(dimension);
				}
			}
		}
		return dlistItems;
	}
	
	/**
	 * 根据模板解析dlist类型
	 * 
	 * @param jsonObject
	 * @param templateId
	 * @return
	 */
	protected static ArrayList<BaseModel> parseDlistByTemplate(JSONObject jsonObject, String templateId) {
		
		// Returns null for a null data object or an empty template id. t_filter_1 and t_chart_2
		// use parseDlist, t_recommend_3 and t_banner_1 use parseMatchInfos, t_skin_2 uses
		// parseOnlineDlist, and every other template uses parseDlistItems; for example, tid
		// t_banner_1 yields MatchInfoModel items. Exceptions from these parsers are logged and
		// give null.
		ArrayList<BaseModel> dlistItems = null;
		
		if (jsonObject == null || TextUtils.isEmpty(templateId)) {
			return dlistItems;
		}
		
		try {
			if (!"t_filter_1".equals(templateId) && !"t_chart_2".equals(templateId)) {
				
				if ("t_recommend_3".equals(templateId) || "t_banner_1".equals(templateId)) {//matchinfo 类型
					dlistItems = parseMatchInfos(jsonObject);
				} else if ("t_skin_2".equals(templateId)) {//时间段线上时间dlist
					dlistItems = parseOnlineDlist(jsonObject);
				} else {
					dlistItems = parseDlistItems(jsonObject);
				}
				
			} else {//cmsdimension 类型
				dlistItems = parseDlist(jsonObject);
			}
			
			
			
		} catch (Exception e) {
			LogUtils.error(e + "");
		}
		
		return dlistItems;
	}
	
	/**
	 * dlistitem公共字段
	 * 
	 * @param data
	 */
	protected static void parseDlistItemFields(JSONObject data, Module.DlistItem model, boolean parseSublist) {
		// Fills the fields shared by list items and by the body, tail and head nodes, and does
		// nothing if either argument is null. Nested objects such as overlap_new, live,
		// cornericon_new, vine and style set their fields only when present.
		if (data == null || model == null) {
			return;
		}
		
		model.id = data.optString("id");
		model.ptitle = data.optString("ptitle");
		model.title = data.optString("title");
		model.subTitle = data.optString("subtitle");
		model.overLap = data.optString("overlap");
		model.img = data.optString("img");
		model.imgBg = data.optString("img_bg");
		model.icon = data.optString("icon");
		model.iconed = data.optString("iconed");
		
		model.target = data.optString("target");
		model.link = data.optString("link");

		//媒体角标
		model.cornericon = data.optString("cornericon");
		model.source = data.optString("source");
		model.address = data.optString("address");
		// optLong yields 0 for a missing key, and these times are stored as given, whereas
		// parseOnlineDlist multiplies its times by 1000.
		model.preonline = data.optLong("preonline", 0);
		model.offline = data.optLong("offline", 0);
		// adCover is true only for the exact string 1.
		model.adCover = "1".equals(data.optString("adcover"));
		model.clkNum = data.optString("views");		
		model.newsid = data.optLong("newsid");
		model.sid = data.optLong("sid");
		model.vid = data.optLong("vid");
		
		JSONObject la = data.optJSONObject("overlap_new");
		if (la != null) {
			model.newOverlapLeft = la.optString("left");
			model.newOverlapRight = la.optString("right");
		}
		
		JSONObject lc = data.optJSONObject("live");
		if (lc != null) {
			model.anchor = lc.optString("anchor");
			model.avatar = lc.optString("avatar");
			model.acu = lc.optString("acu");
		}
		
		JSONObject lb = data.optJSONObject("cornericon_new");
		if (lb != null) {
			model.newCornerText = lb.optString("txt");
			model.newCornerTextColor = lb.optString("txtcolor");
			model.newCornerBgColor = lb.optString("bgcolor");
		}
		
		model.fixed = data.optString("fixed");
		
		model.featured = data.optString("featured");
		model.chosen = data.optString("chosen");
		
		model.bgcolor = data.optString("bgcolor");
		model.txtcolor = data.optString("txtcolor");
		model.tticon = data.optString("tticon");
		
		model.articon = data.optString("articon");
		
		model.week = data.optString("week");
		model.date = data.optString("date");
		
		model.placeholder = data.optString("placeholder");
		
		JSONObject lvine = data.optJSONObject("vine");
		if (lvine != null) {
			model.vine = new Module.VineInfo();
			// The vine node's pid goes to url and its type goes to title.
			model.vine.url = lvine.optString("pid");
			model.vine.title = lvine.optString("type");
		}
		
		model.danmu = data.optString("danmu");
		model.starttime = data.optString("starttime");
		model.endtime = data.optString("endtime");
		
		JSONObject lstyle = data.optJSONObject("style");
		if (lstyle != null) {
			model.style = new Module.Style();
			model.style.sttcolor = lstyle.optString("sttcolor");
		}
		
		// only the top level item parses its sublist
		JSONArray subListArray = data.optJSONArray("sublist");
		// Sublist items are parsed with parseSublist false, so nesting stops after one level.
		// Indexes are 1-based, and parentIndex copies the parent's index, which must already be
		// set, as parseDlistItems does before this call. For the third sublist entry of the second
		// dlist item, index is 3 and parentIndex is 2.
		if (subListArray != null && parseSublist) {
			model.sublist = new ArrayList<>();
			for (int i = 0; i < subListArray.length(); i++) {
				JSONObject subObject = subListArray.optJSONObject(i);
				if (subObject != null) {
					Module.DsublistItem item = new Module.DsublistItem();
					parseDlistItemFields(subObject, item, false);
					
					item.setIndex(i + 1);
					item.parentIndex = model.getIndex();
					model.sublist.add(item);
				}
			}
			
		}

		model.info = parseInfo(data.optJSONObject("info"));
	}
	
	/**
	 * 解析body节点
	 * 
	 * @param data
	 * @return
	 */
	protected static Module.Body parseBody(JSONObject data) {
		if (data == null) {
			return null;
		}
		
		Module.Body body = new Module.Body();
		parseDlistItemFields(data, body, false);
		// focus is read with optInt, so it is 0 when absent.
		body.focus = data.optInt("focus");
		
		return body;
	}

	/**
	 * 解析tail节点
	 * 
	 * @param data
	 * @return
	 */
	protected static Module.Tail parseTail(JSONObject data) {
		if (data == null) {
			return null;
		}
		
		Module.Tail tail = new Module.Tail();
		parseDlistItemFields(data, tail, false);
		
		return tail;
	}
	
	/**
	 * 解析head
	 * 
	 * @param data
	 * @return
	 */
	protected static Module.Head parseHead(JSONObject data) {
		if (data == null) {
			return null;
		}
		
		Module.Head head = new Module.Head();
		parseDlistItemFields(data, head, false);
		
		// parseDlistItemFields has already put subtitle into subTitle; this copies the same value
		// into the separate subtitle field.
		head.subtitle = data.optString("subtitle");

		return head;
	}
	
	/**
	 * 普通类型列表
	 * 
	 * @param jsonObject
	 * @return
	 * @throws Exception
	 */
	protected static ArrayList<BaseModel> parseDlistItems(JSONObject jsonObject) throws Exception {
		// Returns null when there is no dlist array and an empty list for an empty one. Each item
		// gets its 1-based index before its fields and sublist are parsed.
		ArrayList<BaseModel> dlistItems = null;
		
		JSONArray array = jsonObject.optJSONArray("dlist");
		if (array != null) {
			
			dlistItems = new ArrayList<BaseModel>();
			
			for (int i = 0; i < array.length(); i++) {
				JSONObject data = array.getJSONObject(i);
				if (data != null) {
					Module.DlistItem model = new Module.DlistItem();
					model.setIndex(i + 1);
					
					parseDlistItemFields(data, model, true);
					
					dlistItems.add(model);
				}
			}
		}
		return dlistItems;
	}
	
	/**
	 * matchinfo类型列表
	 * 
	 * @param jsonObject
	 * @return
	 * @throws Exception
	 */
	protected static ArrayList<BaseModel> parseMatchInfos(JSONObject jsonObject) throws Exception {
		// Returns null without a dlist array. Host and guest names, scores and icons are set only
		// when those objects exist, and isVersus is true only for the string 1.
		ArrayList<BaseModel> dlistItems = null;
		
		JSONArray array = jsonObject.optJSONArray("dlist");
		if (array != null) {
			
			dlistItems = new ArrayList<BaseModel>();
			
			for (int i = 0; i < array.length(); i++) {
				JSONObject data = array.getJSONObject(i);
				if (data != null) {
					MatchInfoModel model = new MatchInfoModel();
					model.title = data.optString("title");
					model.subTitle = data.optString("subtitle");
					model.startTime = data.optString("starttime");
					model.endTime = data.optString("endtime");	
					model.cornermark = data.optString("cornermark");
					model.recomtype = data.optString("recomtype");
					
					model.target = data.optString("target");
					model.link = data.optString("link");
					
					if ("1".equals(data.optString("isversus"))) {
						model.isVersus = true;
					} else {
						model.isVersus = false;
					}
					
					JSONObject host = data.optJSONObject("host");
					if (host != null) {
						model.hostName = host.optString("name");
						model.hostScore = host.optString("score");
						model.hostIcon = host.optString("icon");
					}
					
					JSONObject guest = data.optJSONObject("guest");
					if (guest != null) {
						model.guestName = guest.optString("name");
						model.guestScore = guest.optString("score");
						model.guestIcon = guest.optString("icon");
					}

					dlistItems.add(model);
				}
			}
		}
		return dlistItems;
	}
	
	/**
	 * 解析 info 节点
	 * 
	 * @param data
	 * @return
	 */
	private static Module.Info parseInfo(JSONObject data) {
		// Returns null when the info node is absent; every field is read as a string.
		if (data == null) {
			return null;
		}
		
		Module.Info info = new Module.Info();
		info.duration = data.optString("duration");
		info.score = data.optString("score");
		info.directors = data.optString("directors");
		info.actors = data.optString("actors");
		info.summary = data.optString("summary");
		info.episodes = data.optString("episodes");
		info.showtime = data.optString("showtime");
		
		return info;
	}
	
	/**
	 * 解析dlink节点(链接集合)
	 * 
	 * @param jsonObject
	 * @return
	 */
	private static ArrayList<BaseModel> parseDlinks(JSONObject jsonObject) {
		// Returns null for a null object or on an exception, but an empty list when there is no
		// dlink array; each link carries a 1-based index.
		if (jsonObject == null) {
			return null;
		}
		
		ArrayList<BaseModel> dlinks = null;
		
		try {
			ArrayList<BaseModel> parsedLinks = new ArrayList<BaseModel>();
			JSONArray array = jsonObject.optJSONArray("dlink");
			if (array != null) {
				for (int i = 0; i < array.length(); i++) {
					JSONObject data = array.getJSONObject(i);
					if (data != null) {
						Module.DlinkItem model = new Module.DlinkItem();
						model.setIndex(i + 1);
						
						model.title = data.optString("title");
						model.target = data.optString("target");
						model.link = data.optString("link");
						
						parsedLinks.add(model);
					}
				}
			}
			dlinks = parsedLinks;
			
		} catch (Exception e) {
			e.printStackTrace();
			LogUtils.error(e + "");
		}
		
		return dlinks;
	}

	
	
	/**
	 * 霸屏/点播 课程表
	 * 
	 * @param jsonObject
	 * @return
	 * @throws Exception
	 */
	private static ArrayList<BaseModel> parseOnlineDlist(JSONObject jsonObject) throws Exception {
		// Unlike the other list parsers, this returns null for an empty dlist array, and each item
		// carries only link, offline and preonline.
		ArrayList<BaseModel> dlistItems = null;
		
		JSONArray array = jsonObject.optJSONArray("dlist");
		if (array == null || array.length() == 0) {
			return dlistItems;
		}

		dlistItems = new ArrayList<BaseModel>();
		for (int i = 0; i < array.length(); i++) {
			JSONObject data = array.getJSONObject(i);
			if (data != null) {
				Module.DlistItem model = new Module.DlistItem();
				
				// times come in seconds, stored in milliseconds
				model.link = data.optString("link", "");
				model.offline = data.optLong("offline", 0) * 1000;
				model.preonline = data.optLong("preonline", 0) * 1000;
				// A zero preonline, whether missing or given as 0, falls back to the online key;
				// for example, with preonline absent and online 120, preonline becomes 120000.
				if (model.preonline == 0) {
					model.preonline = data.optLong("online", 0) * 1000;
				}
				
				dlistItems.add(model);
			}
		}
		return dlistItems;
	}
	
	

}
