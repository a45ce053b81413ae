/*
 * Base class for data models. It carries errorCode and message, forces subclasses to declare
 * toString, and offers deepClone, which copies an object by serializing it to bytes and reading it
 * back.
 */
package com.zalnera.android.data.model;

import com.zalnera.android.util.LogUtils;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.io.Serializable;

public abstract class BaseModel implements Serializable {

	private static final long serialVersionUID = 1L;
	private int errorCode;
	private String message;

	public abstract String toString();

	/**
	 * A field that cannot be serialized makes writeObject throw. Any such exception is only
	 * logged, and the method then returns null, so callers must check for null before casting the
	 * result. Each stream is closed in its own try block, so a failing close does not prevent the
	 * remaining streams from being closed.
	 */
	public Object deepClone() {
		ByteArrayOutputStream bos = null;
		ObjectOutputStream oos = null;
		ByteArrayInputStream bis = null;
		ObjectInputStream ois = null;
		Object obj = null;

		try {
			// 序列化
			bos = new ByteArrayOutputStream();
			oos = new ObjectOutputStream(bos);
			oos.writeObject(this);

			// 反序列化
			bis = new ByteArrayInputStream(bos.toByteArray());
			ois = new ObjectInputStream(bis);
			obj = ois.readObject();

		} catch (Exception e) {
			LogUtils.error("" + e);
		} finally {
			if (ois != null) {
				try {
					ois.close();
				} catch (Exception e) {
					LogUtils.error("" + e);
				}
			}
			if (bis != null) {
				try {
					bis.close();
				} catch (Exception e) {
					LogUtils.error("" + e);
				}
			}
			if (oos != null) {
				try {
					oos.close();
				} catch (Exception e) {
					LogUtils.error("" + e);
				}
			}
			if (bos != null) {
				try {
					bos.close();
				} catch (Exception e) {
					LogUtils.error("" + e);
				}
			}
		}
		return obj;
	}

	public int getErrorCode() {
		return errorCode;
	}

	public String getMessage() {
		return message;
	}

	public void setErrorCode(int errorCode) {
		this.errorCode = errorCode;
	}

	public void setMessage(String message) {
		this.message = message;
	}
}
