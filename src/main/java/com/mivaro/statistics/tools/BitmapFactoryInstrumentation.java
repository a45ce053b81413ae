/*
 * Stands in for static BitmapFactory decode calls at their call sites, as the ReplaceCallSite
 * annotations mark, and records each decode when code-performance collection is on. Every wrapper
 * checks StatisticsHelper.needCollectCodePerfData(). If it is off, the call passes straight
 * through. Otherwise a BITMAP record is created, the decode runs, and submitRecord finishes the
 * record and appends it to the list held in SNInstrumentation. syncList asks the StatisticsService
 * handler to act once that list grows past 100 records.
 */
package com.mivaro.statistics.tools;

import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.BitmapFactory.Options;
import android.graphics.Rect;
import android.util.TypedValue;

import com.mivaro.statistics.agent.annotation.ReplaceCallSite;
import com.mivaro.statistics.beans.CodePerfRecord;
import com.mivaro.statistics.beans.CodePerfRecord.CodePerfType;

import java.io.FileDescriptor;
import java.io.InputStream;

/**
 * 仅采集耗时info
 * Bitmap性能数据采集
 */
public class BitmapFactoryInstrumentation {
	
	/**
	 * The method name is the only part that varies, so overloads of one decode method, such as
	 * both decodeFile forms, produce records that share the same name.
	 */
	private static CodePerfRecord createRecord(String methodName) {
		return new CodePerfRecord(CodePerfType.BITMAP, "BitmapFactory", methodName);
	} // createRecord

	/**
	 * finish() runs before the record is handed to syncList, so it is queued already finished.
	 * This runs only after a decode returns normally, so a decode that throws leaves its record
	 * unsubmitted.
	 */
	private static void submitRecord(CodePerfRecord record) {
		record.finish();
		syncList(record);
	} // submitRecord
	
	@ReplaceCallSite(
			isStatic = true,
			scope = "android.graphics.BitmapFactory"
			)
	public static Bitmap decodeByteArray(byte[] data, int offset, int length) {
		Bitmap ret = null;
		// Both branches make the same decode call with the same arguments, so collection does not
		// change the bitmap, or null, that is returned.
		if (!StatisticsHelper.needCollectCodePerfData()) {
			ret = BitmapFactory.decodeByteArray(data, offset, length);
		} else {
			// The record is created immediately before the decode and submitted right after, so
			// nothing but the decode falls between the two.
			CodePerfRecord record = createRecord("decodeByteArray");
			ret = BitmapFactory.decodeByteArray(data, offset, length);
			submitRecord(record);
		}
		return ret;
	}

	@ReplaceCallSite(
			isStatic = true,
			scope = "android.graphics.BitmapFactory"
			)
	public static Bitmap decodeByteArray(byte[] data, int offset, int length,
			Options opts) {
		Bitmap ret = null;
		if (!StatisticsHelper.needCollectCodePerfData()) {
			ret = BitmapFactory.decodeByteArray(data, offset, length, opts);
		} else {
			CodePerfRecord record = createRecord("decodeByteArray");
			ret = BitmapFactory.decodeByteArray(data, offset, length, opts);
			submitRecord(record);
		}
		return ret;
	}

	@ReplaceCallSite(
			isStatic = true,
			scope = "android.graphics.BitmapFactory"
			)
	public static Bitmap decodeFile(String pathName) {
		Bitmap ret = null;
		if (!StatisticsHelper.needCollectCodePerfData()) {
			ret = BitmapFactory.decodeFile(pathName);
		} else {
			CodePerfRecord record = createRecord("decodeFile");
			ret = BitmapFactory.decodeFile(pathName);
			submitRecord(record);
		}
		return ret;
	}

	@ReplaceCallSite(
			isStatic = true,
			scope = "android.graphics.BitmapFactory"
			)
	public static Bitmap decodeFile(String pathName, Options opts) {
		Bitmap ret = null;
		if (!StatisticsHelper.needCollectCodePerfData()) {
			ret = BitmapFactory.decodeFile(pathName, opts);
		} else {
			CodePerfRecord record = createRecord("decodeFile");
			ret = BitmapFactory.decodeFile(pathName, opts);
			submitRecord(record);
		}
		return ret;
	}

	@ReplaceCallSite(
			isStatic = true,
			scope = "android.graphics.BitmapFactory"
			)
	public static Bitmap decodeFileDescriptor(FileDescriptor fd) {
		Bitmap ret = null;
		if (!StatisticsHelper.needCollectCodePerfData()) {
			ret = BitmapFactory.decodeFileDescriptor(fd);
		} else {
			CodePerfRecord record = createRecord("decodeFileDescriptor");
			ret = BitmapFactory.decodeFileDescriptor(fd);
			submitRecord(record);
		}
		return ret;
	}

	@ReplaceCallSite(
			isStatic = true,
			scope = "android.graphics.BitmapFactory"
			)
	public static Bitmap decodeFileDescriptor(FileDescriptor fd, Rect outPadding, Options opts) {
		Bitmap ret = null;
		if (!StatisticsHelper.needCollectCodePerfData()) {
			ret = BitmapFactory.decodeFileDescriptor(fd, outPadding, opts);
		} else {
			CodePerfRecord record = createRecord("decodeFileDescriptor");
			// outPadding and opts are passed as given, so anything BitmapFactory writes into them
			// reaches the caller just as in a direct call.
			ret = BitmapFactory.decodeFileDescriptor(fd, outPadding, opts);
			submitRecord(record);
		}
		return ret;
	}

	@ReplaceCallSite(
			isStatic = true,
			scope = "android.graphics.BitmapFactory"
			)
	public static Bitmap decodeResource(Resources res, int id) {
		Bitmap ret = null;
		if (!StatisticsHelper.needCollectCodePerfData()) {
			ret = BitmapFactory.decodeResource(res, id);
		} else {
			CodePerfRecord record = createRecord("decodeResource");
			ret = BitmapFactory.decodeResource(res, id);
			submitRecord(record);
		}
		return ret;
	}

	@ReplaceCallSite(
			isStatic = true,
			scope = "android.graphics.BitmapFactory"
			)
	public static Bitmap decodeResource(Resources res, int id, Options opts) {
		Bitmap ret = null;
		if (!StatisticsHelper.needCollectCodePerfData()) {
			ret = BitmapFactory.decodeResource(res, id, opts);
		} else {
			CodePerfRecord record = createRecord("decodeResource");
			ret = BitmapFactory.decodeResource(res, id, opts);
			submitRecord(record);
		}
		return ret;
	}

	@ReplaceCallSite(
			isStatic = true,
			scope = "android.graphics.BitmapFactory"
			)
	public static Bitmap decodeResourceStream(Resources res, TypedValue value,
			InputStream is, Rect pad, Options opts) {
		Bitmap ret = null;
		if (!StatisticsHelper.needCollectCodePerfData()) {
			ret = BitmapFactory.decodeResourceStream(res, value, is, pad, opts);
		} else {
			CodePerfRecord record = createRecord("decodeResourceStream");
			ret = BitmapFactory.decodeResourceStream(res, value, is, pad, opts);
			submitRecord(record);
		}
		return ret;
	}

	@ReplaceCallSite(
			isStatic = true,
			scope = "android.graphics.BitmapFactory"
			)
	public static Bitmap decodeStream(InputStream is) {
		Bitmap ret = null;
		if (!StatisticsHelper.needCollectCodePerfData()) {
			ret = BitmapFactory.decodeStream(is);
		} else {
			CodePerfRecord record = createRecord("decodeStream");
			ret = BitmapFactory.decodeStream(is);
			submitRecord(record);
		}
		return ret;
	}

	@ReplaceCallSite(
			isStatic = true,
			scope = "android.graphics.BitmapFactory"
			)
	public static Bitmap decodeStream(InputStream is, Rect outPadding, Options opts) {
		Bitmap ret = null;
		if (!StatisticsHelper.needCollectCodePerfData()) {
			ret = BitmapFactory.decodeStream(is, outPadding, opts);
		} else {
			CodePerfRecord record = createRecord("decodeStream");
			ret = BitmapFactory.decodeStream(is, outPadding, opts);
			submitRecord(record);
		}
		return ret;
	}
	
	/**
	 * 数据量超过临界值之后，通知立即上报
	 */
	public static synchronized void syncList(CodePerfRecord record) {
		
		// A null record is dropped without touching the list or the handler.
		if (null == record) {
			return;
		}

		int size = 0;
		// The method's class lock does not cover the list, which lives in SNInstrumentation, so
		// the list's own monitor guards the size read and the add together. After the increment,
		// size counts this record too.
		synchronized (SNInstrumentation.mCodePerfList) {
			size = SNInstrumentation.mCodePerfList.size();
			SNInstrumentation.mCodePerfList.add(record);
			size ++;
		}
		
		StatLog.logDebugLine("bitmapfactory...syncList: " + record);
		
		// Example: with 100 records already queued, size becomes 101 and message 10 is sent. The
		// message is sent again for each further record while the list stays above 100.
		if (size > 100) {
			StatisticsService.getInstance().getHandler().sendEmptyMessage(10);
		}
		
	}	
	
} // class
