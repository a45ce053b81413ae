/*
 * Stands in for Gson parse and serialize calls at their call sites, taking the Gson instance as an
 * extra first argument, and records a JSON performance entry per call when
 * StatisticsHelper.needCollectCodePerfData() is true. createRecord opens the record with the
 * method name, an opFlag of "1" for fromJson or "0" for toJson and toJsonTree, and the byte size
 * of String input. The wrapper then runs the Gson call and closes the record through
 * recordJsonSize on success or recordFailure on a caught exception. Both closers hand the record
 * to JSONInstrumentation.syncList.
 */
package com.mivaro.statistics.tools;

import com.google.gson.Gson;
import com.google.gson.JsonElement;
import com.google.gson.JsonIOException;
import com.google.gson.JsonSyntaxException;
import com.google.gson.stream.JsonWriter;
import com.mivaro.statistics.agent.annotation.ReplaceCallSite;
import com.mivaro.statistics.beans.CodePerfRecord;
import com.mivaro.statistics.beans.CodePerfRecord.CodePerfType;

import java.io.Reader;
import java.lang.reflect.Type;

/**
 * Gson性能数据采集
 */
public class GsonInstrumentation {

	/**
	 * jsonSize is the byte length in the platform default charset, not the character count:
	 * {"n":"é"} is 9 characters but 10 bytes under UTF-8. A null param leaves jsonSize unset.
	 */
	private static CodePerfRecord createRecord(String methodName, String param, boolean opFlag) {
		CodePerfRecord record = new CodePerfRecord(CodePerfType.JSON, "GSON", methodName);
		record.getExtras().put("opFlag", "" + (opFlag ? 1 : 0));
		if (null != param) {
			record.getExtras().put("jsonSize", "" + param.getBytes().length);
		}

		return record;
	} // createRecord

	/**
	 * The record is finished before the failure details are added. The exception's simple class
	 * name and its message are stored, and that message may be null.
	 */
	private static void recordFailure(CodePerfRecord record, Exception e) {
		record.finish();
		record.getExtras().put("jsonExName", e.getClass().getSimpleName());
		record.getExtras().put("jsonExInfo",  e.getMessage());
		JSONInstrumentation.syncList(record);
	} // recordFailure

	/**
	 * A null out leaves any jsonSize set by createRecord in place, which is how the String
	 * fromJson overloads keep their input size. A non-null out replaces it with the output's byte
	 * size.
	 */
	private static void recordJsonSize(CodePerfRecord record, String out) {
		record.finish();
		if (null != out) {
			record.getExtras().put("jsonSize", "" + out.getBytes().length);
		}
		JSONInstrumentation.syncList(record);
	} // recordJsonSize

	@SuppressWarnings("deprecation")
	@ReplaceCallSite(
			scope = "com.google.gson.Gson"
			)
	public static <T> T fromJson(Gson gson, JsonElement json, Class<T> classOfT) throws JsonSyntaxException {
		Object ret = null;
		if (!StatisticsHelper.needCollectCodePerfData()) {
			ret = gson.fromJson(json, classOfT);
		} else {
			// No input size is recorded for a JsonElement, since createRecord measures only a
			// String.
			CodePerfRecord record = createRecord("fromJson", null, true);
			try {
				ret = gson.fromJson(json, classOfT);
			} catch (JsonSyntaxException e) {
				recordFailure(record, e);
				// The caller receives a new JsonSyntaxException carrying the original message with
				// a "fromJSON failure: " prefix. The original exception is not passed in as its
				// cause.
				throw new JsonSyntaxException("fromJSON failure: " + e.getMessage());
			}
			recordJsonSize(record, null);
		}
		// The cast to T is unchecked because of erasure, so no type check happens at this line.
		return (T) ret;
	}

	@SuppressWarnings("deprecation")
	@ReplaceCallSite(
			scope = "com.google.gson.Gson"
			)
	public static <T> T fromJson(Gson gson, JsonElement json, Type classOfT) throws JsonSyntaxException {
		Object ret = null;
		if (!StatisticsHelper.needCollectCodePerfData()) {
			ret = gson.fromJson(json, classOfT);
		} else {
			CodePerfRecord record = createRecord("fromJson", null, true);
			try {
				ret = gson.fromJson(json, classOfT);
			} catch (JsonSyntaxException e) {
				recordFailure(record, e);
				throw new JsonSyntaxException("fromJSON failure: " + e.getMessage());
			}
			recordJsonSize(record, null);
		}
		return (T) ret;
	}

	@SuppressWarnings("deprecation")
	@ReplaceCallSite(
			scope = "com.google.gson.Gson"
			)
	public static <T> T fromJson(Gson gson, Reader json, Class<T> classOfT) throws JsonSyntaxException, JsonIOException {
		Object ret = null;
		if (!StatisticsHelper.needCollectCodePerfData()) {
			ret = gson.fromJson(json, classOfT);
		} else {
			CodePerfRecord record = createRecord("fromJson", null, true);
			try {
				ret = gson.fromJson(json, classOfT);
			} catch (JsonSyntaxException e) {
				recordFailure(record, e);
				throw new JsonSyntaxException("fromJSON failure: " + e.getMessage());
			} catch (JsonIOException e) {
				recordFailure(record, e);
				// A JsonIOException from reading is also rethrown as JsonSyntaxException, so
				// callers of this wrapper see the syntax type for I/O failures as well.
				throw new JsonSyntaxException("fromJSON failure: " + e.getMessage());
			}
			recordJsonSize(record, null);
		}
		return (T) ret;
	}

	@SuppressWarnings("deprecation")
	@ReplaceCallSite(
			scope = "com.google.gson.Gson"
			)
	public static <T> T fromJson(Gson gson, Reader json, Type classOfT) throws JsonSyntaxException, JsonIOException {
		Object ret = null;
		if (!StatisticsHelper.needCollectCodePerfData()) {
			ret = gson.fromJson(json, classOfT);
		} else {
			CodePerfRecord record = createRecord("fromJson", null, true);
			try {
				ret = gson.fromJson(json, classOfT);
			} catch (JsonSyntaxException e) {
				recordFailure(record, e);
				throw new JsonSyntaxException("fromJSON failure: " + e.getMessage());
			} catch (JsonIOException e) {
				recordFailure(record, e);
				throw new JsonSyntaxException("fromJSON failure: " + e.getMessage());
			}
			recordJsonSize(record, null);
		}
		return (T) ret;
	}

	@SuppressWarnings("deprecation")
	@ReplaceCallSite(
			scope = "com.google.gson.Gson"
			)
	public static <T> T fromJson(Gson gson, String json, Class<T> classOfT) throws JsonSyntaxException {
		Object ret = null;
		if (!StatisticsHelper.needCollectCodePerfData()) {
			ret = gson.fromJson(json, classOfT);
		} else {
			// Only the two String overloads pass json to createRecord, so only they record input
			// size. On success, recordJsonSize(record, null) keeps that value.
			CodePerfRecord record = createRecord("fromJson", json, true);
			try {
				ret = gson.fromJson(json, classOfT);
			} catch (JsonSyntaxException e) {
				recordFailure(record, e);
				throw new JsonSyntaxException("fromJSON failure: " + e.getMessage());
			}
			recordJsonSize(record, null);
		}
		return (T) ret;
	}

	@SuppressWarnings("deprecation")
	@ReplaceCallSite(
			scope = "com.google.gson.Gson"
			)
	public static <T> T fromJson(Gson gson, String json, Type classOfT) throws JsonSyntaxException {
		Object ret = null;
		if (!StatisticsHelper.needCollectCodePerfData()) {
			ret = gson.fromJson(json, classOfT);
		} else {
			CodePerfRecord record = createRecord("fromJson", json, true);
			try {
				ret = gson.fromJson(json, classOfT);
			} catch (JsonSyntaxException e) {
				recordFailure(record, e);
				throw new JsonSyntaxException("fromJSON failure: " + e.getMessage());
			}
			recordJsonSize(record, null);
		}
		return (T) ret;
	}
	
	@ReplaceCallSite(
			scope = "com.google.gson.Gson"
			)
	public static String toJson(Gson gson, JsonElement json) {
		String ret = null;
		if (!StatisticsHelper.needCollectCodePerfData()) {
			ret = gson.toJson(json);
		} else {
			CodePerfRecord record = createRecord("toJson", null, false);
			// The String-returning toJson forms have no try block, so an exception from Gson
			// propagates and no record is submitted. On success, the output's byte size becomes
			// jsonSize.
			ret = gson.toJson(json);
			recordJsonSize(record, ret);
		}
		return ret;
	}

	@ReplaceCallSite(
			scope = "com.google.gson.Gson"
			)
	public static String toJson(Gson gson, Object src) {
		String ret = null;
		if (!StatisticsHelper.needCollectCodePerfData()) {
			ret = gson.toJson(src);
		} else {
			CodePerfRecord record = createRecord("toJson", null, false);
			ret = gson.toJson(src);
			recordJsonSize(record, ret);
		}
		return ret;
	}

	@ReplaceCallSite(
			scope = "com.google.gson.Gson"
			)
	public static String toJson(Gson gson, Object src, Type typeOfSrc) {
		String ret = null;
		if (!StatisticsHelper.needCollectCodePerfData()) {
			ret = gson.toJson(src, typeOfSrc);
		} else {
			CodePerfRecord record = createRecord("toJson", null, false);
			ret = gson.toJson(src, typeOfSrc);
			recordJsonSize(record, ret);
		}
		return ret;
	}
	
	@ReplaceCallSite(
			scope = "com.google.gson.Gson"
			)
	public static void toJson(Gson gson, JsonElement jsonElement, JsonWriter writer) throws JsonIOException {
		if (!StatisticsHelper.needCollectCodePerfData()) {
			gson.toJson(jsonElement, writer);
		} else {
			CodePerfRecord record = createRecord("toJson", null, false);
			try {
				gson.toJson(jsonElement, writer);
			} catch (JsonIOException e) {
				recordFailure(record, e);
				// The rethrown exception keeps the JsonIOException type but, as in fromJson,
				// carries only the prefixed message.
				throw new JsonIOException("toJson failure: " + e.getMessage());
			}
			// Output goes into the caller's writer, so there is no string to measure and no
			// jsonSize is recorded.
			recordJsonSize(record, null);
		}
	}

	@ReplaceCallSite(
			scope = "com.google.gson.Gson"
			)
	public static void toJson(Gson gson, JsonElement jsonElement, Appendable writer) throws JsonIOException {
		if (!StatisticsHelper.needCollectCodePerfData()) {
			gson.toJson(jsonElement, writer);
		} else {
			CodePerfRecord record = createRecord("toJson", null, false);
			try {
				gson.toJson(jsonElement, writer);
			} catch (JsonIOException e) {
				recordFailure(record, e);
				throw new JsonIOException("toJson failure: " + e.getMessage());
			}
			recordJsonSize(record, null);
		}
	}

	@ReplaceCallSite(
			scope = "com.google.gson.Gson"
			)
	public static void toJson(Gson gson, Object src, Appendable writer) throws JsonIOException {
		if (!StatisticsHelper.needCollectCodePerfData()) {
			gson.toJson(src, writer);
		} else {
			CodePerfRecord record = createRecord("toJson", null, false);
			try {
				gson.toJson(src, writer);
			} catch (JsonIOException e) {
				recordFailure(record, e);
				throw new JsonIOException("toJson failure: " + e.getMessage());
			}
			recordJsonSize(record, null);
		}
	}

	@ReplaceCallSite(
			scope = "com.google.gson.Gson"
			)
	public static void toJson(Gson gson, Object src, Type typeOfSrc, JsonWriter writer) throws JsonIOException {
		if (!StatisticsHelper.needCollectCodePerfData()) {
			gson.toJson(src, typeOfSrc, writer);
		} else {
			CodePerfRecord record = createRecord("toJson", null, false);
			try {
				gson.toJson(src, typeOfSrc, writer);
			} catch (JsonIOException e) {
				recordFailure(record, e);
				throw new JsonIOException("toJson failure: " + e.getMessage());
			}
			recordJsonSize(record, null);
		}
	}

	@ReplaceCallSite(
			scope = "com.google.gson.Gson"
			)
	public static void toJson(Gson gson, Object src, Type typeOfSrc, Appendable writer) throws JsonIOException {
		if (!StatisticsHelper.needCollectCodePerfData()) {
			gson.toJson(src, typeOfSrc, writer);
		} else {
			CodePerfRecord record = createRecord("toJson", null, false);
			try {
				// The JsonWriter and Appendable forms record the same fields, so their records
				// differ only in what CodePerfRecord itself captures.
				gson.toJson(src, typeOfSrc, writer);
			} catch (JsonIOException e) {
				recordFailure(record, e);
				throw new JsonIOException("toJson failure: " + e.getMessage());
			}
			recordJsonSize(record, null);
		}
	}

	@ReplaceCallSite(
			scope = "com.google.gson.Gson"
			)
	public static JsonElement toJsonTree(Gson gson, Object src) {
		JsonElement ret = null;
		if (!StatisticsHelper.needCollectCodePerfData()) {
			ret = gson.toJsonTree(src);
		} else {
			CodePerfRecord record = createRecord("toJsonTree", null, false);
			ret = gson.toJsonTree(src);
			// toJsonTree builds a tree rather than text, so besides the method name the record
			// carries only opFlag "0".
			recordJsonSize(record, null);
		}
		return ret;
	}

	@ReplaceCallSite(
			scope = "com.google.gson.Gson"
			)
	public static JsonElement toJsonTree(Gson gson, Object src, Type typeOfSrc) {
		JsonElement ret = null;
		if (!StatisticsHelper.needCollectCodePerfData()) {
			ret = gson.toJsonTree(src, typeOfSrc);
		} else {
			CodePerfRecord record = createRecord("toJsonTree", null, false);
			ret = gson.toJsonTree(src, typeOfSrc);
			recordJsonSize(record, null);
		}
		return ret;
	}
	

} // class
