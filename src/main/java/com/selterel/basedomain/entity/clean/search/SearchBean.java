/*
 * Holds one search result, a user or a room by its field comments, with cover images, live state
 * and relationship counts kept in separate nested objects that stay null until their setters run.
 * It extends RealItem, so each result also carries the logged item count. All accessors store and
 * return values exactly as given, with no checks or conversions.
 */
package com.selterel.basedomain.entity.clean.search;

import java.io.Serializable;

public class SearchBean extends RealItem implements Serializable {

	private int charge;
	/**
	 * The nested objects are held by reference, so a setter stores the caller's own instance and
	 * later changes to that instance show through this bean.
	 */
	private SearchCovers covers;
	private String description;
	private String domain;
	private String gameId;
	private String gameName;
	private int grade;//等级
	private String hostAvatar;
	private int id;
	private boolean isBlack;
	private int isSign;//是否签约
	private boolean isSport;//体育
	private SearchLive live;
	private boolean lockable;
	private String logo;//头像
	private String name;//用户名或房间名
	private String nickname;//昵称
	private SearchRelationship relationshipStat;
	/**
	 * The score is kept as a String rather than a number, so comparing or sorting by it needs
	 * parsing first.
	 */
	private String score;
	private boolean isSuipai;//随拍
	private String type;
	private int userId;
	private String verifiedInformation;



	public int getCharge() {
		return charge;
	}
	public void setCharge(int charge) {
		this.charge = charge;
	}
	public SearchCovers getCovers() {
		return covers;
	}
	public void setCovers(SearchCovers covers) {
		this.covers = covers;
	}
	public String getDescription() {
		return description;
	}
	public void setDescription(String description) {
		this.description = description;
	}
	public String getDomain() {
		return domain;
	}
	public void setDomain(String domain) {
		this.domain = domain;
	}
	public String getGameId() {
		return gameId;
	}
	public void setGameId(String gameId) {
		this.gameId = gameId;
	}
	public String getGameName() {
		return gameName;
	}
	public void setGameName(String gameName) {
		this.gameName = gameName;
	}
	public int getGrade() {
		return grade;
	}
	public void setGrade(int grade) {
		this.grade = grade;
	}
	public String getHostAvatar() {
		return hostAvatar;
	}
	public void setHostAvatar(String hostAvatar) {
		this.hostAvatar = hostAvatar;
	}
	public int getId() {
		return id;
	}
	public void setId(int id) {
		this.id = id;
	}
	/**
	 * isSign is an int rather than a boolean, so its getter keeps the get prefix and returns the
	 * raw number unchanged.
	 */
	public int getIsSign() {
		return isSign;
	}
	public void setIsSign(int isSign) {
		this.isSign = isSign;
	}
	public SearchLive getLive() {
		return live;
	}
	public void setLive(SearchLive live) {
		this.live = live;
	}
	public boolean isLockable() {
		return lockable;
	}
	public void setLockable(boolean lockable) {
		this.lockable = lockable;
	}
	public String getLogo() {
		return logo;
	}
	public void setLogo(String logo) {
		this.logo = logo;
	}
	public String getName() {
		return name;
	}
	public void setName(String name) {
		this.name = name;
	}
	public String getNickname() {
		return nickname;
	}
	public void setNickname(String nickname) {
		this.nickname = nickname;
	}
	public SearchRelationship getRelationshipStat() {
		return relationshipStat;
	}
	public void setRelationshipStat(SearchRelationship relationshipStat) {
		this.relationshipStat = relationshipStat;
	}
	public String getScore() {
		return score;
	}
	public void setScore(String score) {
		this.score = score;
	}
	/**
	 * These accessors drop the is prefix of the field isSuipai, so the JavaBeans property name is
	 * suipai while the field name stays isSuipai.
	 */
	public boolean isSuipai() {
		return isSuipai;
	}
	public void setSuipai(boolean isSuipai) {
		this.isSuipai = isSuipai;
	}
	public String getType() {
		return type;
	}
	public void setType(String type) {
		this.type = type;
	}
	public int getUserId() {
		return userId;
	}
	public void setUserId(int userId) {
		this.userId = userId;
	}
	public String getVerifiedInformation() {
		return verifiedInformation;
	}
	public void setVerifiedInformation(String verifiedInformation) {
		this.verifiedInformation = verifiedInformation;
	}
	/**
	 * As with isSuipai, the field isSport is exposed as isSport() and setSport, which gives the
	 * bean property the name sport.
	 */
	public boolean isSport() {
		return isSport;
	}
	public void setSport(boolean isSport) {
		this.isSport = isSport;
	}



}
