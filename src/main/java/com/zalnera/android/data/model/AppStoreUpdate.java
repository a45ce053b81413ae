/*
 * Describes one downloadable update. Its store fields (id, name, description, icon, link, report
 * addresses, size, date, version and two control values) have getters and setters, while the
 * package name, type, file name and download report are public fields. newInstanceForGame builds a
 * minimal game instance, and every field it does not set keeps its default value.
 */
package com.zalnera.android.data.model;

import java.io.Serializable;

public class AppStoreUpdate implements Serializable {
	private static final long serialVersionUID = 1L;
	private String sid = "";
	private String name = "";
	private String content = "";
	private String icon = "";
	private String link = "";
	private String installedReport = "";
	private String grade = "";
	private String mode = "";
	private String fileLength = "";
	private String publicDate = "";
	private String supportDevice = "";
	private String version = "";
	/**
	 * Both default to -1, so a value that was never set stays distinct from 0.
	 */
	private int control = -1;
	private int lastControl = -1;
	/**
	 * Has no initializer and is null until setLocationCode runs.
	 */
	private String mLocationCode;
	/**
	 * These public fields start null; among them, newInstanceForGame assigns only type.
	 */
	public String gPackageName;//用于标识升级的包名
	public String type;//用于标识APP升级还是Game升级
	public String fileName;//用于标识下载APK的文件名
	public String downloadReport;//APK下载成功上报
	
	//游戏统计上报
	private String tjInstall;
	private String tjInstallsuc;
	/**
	 * Example: newInstanceForGame(u, a, b, "42") sets link=u, tjInstall=a, tjInstallsuc=b,
	 * sid="42" and type="game". The name, content and version fields stay "", control stays -1,
	 * and gPackageName and fileName stay null.
	 */
	public static AppStoreUpdate newInstanceForGame(String url,String install,String installsuc,String id){
		AppStoreUpdate storeUpdate=new AppStoreUpdate();
		storeUpdate.link=url;
		storeUpdate.tjInstall=install;
		storeUpdate.tjInstallsuc=installsuc;
		storeUpdate.sid=id;
		storeUpdate.type="game";
		return storeUpdate;
	}

	public String getContent() {
		return content;
	}

	public int getControl() {
		return control;
	}

	public String getFileLength() {
		return fileLength;
	}

	public String getGrade() {
		return grade;
	}

	public String getIcon() {
		return icon;
	}

	public String getInstalledReport() {
		return installedReport;
	}

	public int getLastControl() {
		return lastControl;
	}

	public String getLink() {
		return link;
	}

	public String getLocationCode() {
		return mLocationCode;
	}

	public String getName() {
		return name;
	}

	public String getPublicDate() {
		return publicDate;
	}

	public String getSid() {
		return sid;
	}

	public String getSupportDevice() {
		return supportDevice;
	}

	public String getVersion() {
		return version;
	}

	/**
	 * Returns the stored mode string, which is "" if it was never set.
	 */
	public String isMode() {
		return mode;
	}

	public void setContent(String content) {
		this.content = content;
	}

	public void setControl(int control) {
		this.control = control;
	}

	public void setFileLength(String fileLength) {
		this.fileLength = fileLength;
	}

	public void setGrade(String grade) {
		this.grade = grade;
	}

	public void setIcon(String icon) {
		this.icon = icon;
	}


	public void setInstalledReport(String installedReport) {
		this.installedReport = installedReport;
	}

	public void setLastControl(int lastControl) {
		this.lastControl = lastControl;
	}

	public void setLink(String link) {
		this.link = link;
	}

	public void setLocationCode(String locationCode) {
		this.mLocationCode = locationCode;
	}

	public void setMode(String mode) {
		this.mode = mode;
	}

	public void setName(String name) {
		this.name = name;
	}

	public void setPublicDate(String publicDate) {
		this.publicDate = publicDate;
	}

	public void setSid(String sid) {
		this.sid = sid;
	}

	public void setSupportDevice(String supportDevice) {
		this.supportDevice = supportDevice;
	}

	public void setVersion(String version) {
		this.version = version;
	}
	public String getTjInstall() {
		return tjInstall;
	}
	public String getTjInstallsuc() {
		return tjInstallsuc;
	}
	public void setTjInstall(String tjInstall) {
		this.tjInstall = tjInstall;
	}
	public void setTjInstallsuc(String tjInstallsuc) {
		this.tjInstallsuc = tjInstallsuc;
	}
}
