/*
 * Holds one app's metadata and converts it into two other app models. It is filled either by the
 * full parse in AppDetailApi or by parseSimpleDetail, which reads only a summary subset. So
 * shortDesc is set only on the summary path, while description, snapshotUrls, versionCode,
 * categoryId, snapshotSize and minSdkVersion are set only on the full one. Both converters build
 * an identifier by prefixing the numeric id with "appchina.".
 */
package com.zalnera.android.data.appchina.model;

import com.zalnera.android.data.model.AppMustRecommandResult;
import com.zalnera.android.data.model.AppStoreUpdate;

import java.io.Serializable;
import java.util.ArrayList;

import org.json.JSONException;
import org.json.JSONObject;

public class AppDetail implements Serializable {

	private static final long serialVersionUID = 1L;

	private long id;

	private String name;

	/**
	 * Treated as a byte count by convert2AppMustRecommandItem, which turns it into megabytes.
	 */
	private long size;

	private String lastUpdate;

	private int versionCode;

	private String versionName;

	private int sdkVersion;

	private String packageName;

	private double rating;

	private int ratingCount;

	private int downloadMin;

	private int downloadMax;

	private String iconUrl;

	private String apkUrl;

	private int categoryId;

	/**
	 * Read from the "shorDesc" key, and used as the content fallback when description is null.
	 */
	private String shortDesc;

	private String description;

	/**
	 * Stays null for summary-parsed entries, so callers of getSnapshotUrls must handle null.
	 */
	private ArrayList<String> snapshotUrls;

	private int snapshotSize;

	private int minSdkVersion;

	/**
	 * Every listed key is required. A missing one throws JSONException, which AppListApi and
	 * SearchApi catch, turning the whole list into null.
	 */
	public static AppDetail parseSimpleDetail(JSONObject jObj)
			throws JSONException {
		AppDetail ret = new AppDetail();
		ret.setId(jObj.getLong("id"));
		ret.setName(jObj.getString("name"));
		ret.setDownloadMin(jObj.getInt("downloadMin"));
		ret.setDownloadMax(jObj.getInt("downloadMax"));
		ret.setLastUpdate(jObj.getString("lastUpdate"));
		ret.setShortDesc(jObj.getString("shorDesc"));
		ret.setSize(jObj.getLong("size"));
		ret.setRating(jObj.getDouble("rating"));
		ret.setRatingCount(jObj.getInt("ratingCount"));
		ret.setVersionName(jObj.getString("versionName"));
		ret.setSdkVersion(jObj.getInt("sdkVersion"));
		ret.setPackageName(jObj.getString("packageName"));
		ret.setIconUrl(jObj.getString("iconUrl"));
		ret.setApkUrl(jObj.getString("apkUrl"));
		return ret;
	}
	
	public AppMustRecommandResult.AppMustRecommandItem convert2AppMustRecommandItem() {
		AppMustRecommandResult.AppMustRecommandItem item = new AppMustRecommandResult.AppMustRecommandItem();
		// For example, id 42 gives "appchina.42". convert2AppStoreUpdate uses the same form, so
		// both models share one identifier scheme.
		item.setId("appchina." + getId());
		item.setName(getName());
		item.setPackageName(getPackageName());
		item.setIcon(getIconUrl());
		item.setDownload(getApkUrl());
		// getString either returns a string or throws, so full-parsed records always carry a
		// description, while summary-parsed ones never do. The branch therefore picks by parse
		// path.
		if (getDescription() != null) {
			item.setContent(getDescription());
		} else {
			item.setContent(getShortDesc());
		}
		// Divides bytes by 1024 twice and rounds to two decimals: 5242880 gives "5.00" and 1572864
		// gives "1.50". String.format uses the default locale, so the decimal separator may be a
		// comma.
		item.setApkSize(String.format("%.2f", (double)getSize() / 1024 / 1024));
		item.setApkVersion(getVersionName());
		// Assigns the same list, so later changes to it show in both objects.
		item.detailPics = getSnapshotUrls();
		return item;
	}
	
	/**
	 * Only the identifier, name, icon and download link carry over; version and size data are
	 * dropped.
	 */
	public AppStoreUpdate convert2AppStoreUpdate() {
		AppStoreUpdate item = new AppStoreUpdate();
		item.setSid("appchina." + getId());
		item.setName(getName());
		item.setIcon(getIconUrl());
		item.setLink(getApkUrl());
		item.type = "app";
		return item;
	}

	public String getApkUrl() {
		return apkUrl;
	}

	public int getCategoryId() {
		return categoryId;
	}

	public String getDescription() {
		return description;
	}

	public int getDownloadMax() {
		return downloadMax;
	}

	public int getDownloadMin() {
		return downloadMin;
	}

	public String getIconUrl() {
		return iconUrl;
	}

	public long getId() {
		return id;
	}

	public String getLastUpdate() {
		return lastUpdate;
	}

	public int getMinSdkVersion() {
		return minSdkVersion;
	}

	public String getName() {
		return name;
	}

	public String getPackageName() {
		return packageName;
	}

	public double getRating() {
		return rating;
	}

	public int getRatingCount() {
		return ratingCount;
	}

	public int getSdkVersion() {
		return sdkVersion;
	}

	public String getShortDesc() {
		return shortDesc;
	}

	public long getSize() {
		return size;
	}

	public int getSnapshotSize() {
		return snapshotSize;
	}

	public ArrayList<String> getSnapshotUrls() {
		return snapshotUrls;
	}

	public int getVersionCode() {
		return versionCode;
	}

	public String getVersionName() {
		return versionName;
	}

	public void setApkUrl(String apkUrl) {
		this.apkUrl = apkUrl;
	}

	public void setCategoryId(int categoryId) {
		this.categoryId = categoryId;
	}

	public void setDescription(String description) {
		this.description = description;
	}

	public void setDownloadMax(int downloadMax) {
		this.downloadMax = downloadMax;
	}

	public void setDownloadMin(int downloadMin) {
		this.downloadMin = downloadMin;
	}

	public void setIconUrl(String iconUrl) {
		this.iconUrl = iconUrl;
	}

	public void setId(long id) {
		this.id = id;
	}

	public void setLastUpdate(String lastUpdate) {
		this.lastUpdate = lastUpdate;
	}

	public void setMinSdkVersion(int minSdkVersion) {
		this.minSdkVersion = minSdkVersion;
	}

	public void setName(String name) {
		this.name = name;
	}

	public void setPackageName(String packageName) {
		this.packageName = packageName;
	}

	public void setRating(double rating) {
		this.rating = rating;
	}

	public void setRatingCount(int ratingCount) {
		this.ratingCount = ratingCount;
	}

	public void setSdkVersion(int sdkVersion) {
		this.sdkVersion = sdkVersion;
	}

	public void setShortDesc(String shortDesc) {
		this.shortDesc = shortDesc;
	}

	public void setSize(long size) {
		this.size = size;
	}

	public void setSnapshotSize(int snapshotSize) {
		this.snapshotSize = snapshotSize;
	}

	public void setSnapshotUrls(ArrayList<String> snapshotUrls) {
		this.snapshotUrls = snapshotUrls;
	}

	public void setVersionCode(int versionCode) {
		this.versionCode = versionCode;
	}

	public void setVersionName(String versionName) {
		this.versionName = versionName;
	}

	/**
	 * Returns the name, which is null until a parse or setName fills it.
	 */
	@Override
	public String toString() {
		return this.getName();
	}
}
