package com.zalnera.android.download.extend;

/**
 * 用来获取notificationID的接口
 */
public abstract class BaseNotificationHandler{
	
	/**
	 * 由逻辑层自己生成一个没有重复的ID，这里作为NotifcationManager的ID使用。<br>
	 * 如果多个下载同时启动时，同时返回一个ID，则notification会互相刷新，都显示哪个最后获得的ID进度。
	 * @return ID 唯一的notificationID
	 */
	public abstract int makeNotification();
	
}
