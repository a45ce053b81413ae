/*
 * Parses the server's JSON replies for tasks into model objects: the task list, one task's prize
 * state, a task execute record id, and lists of task or prize states. Each public method accepts
 * only a "code" of "PPMS.000000" and otherwise yields an empty, null or 0 result. Exceptions are
 * caught and logged, never thrown, so callers must handle null or 0 returns. parsePrizeInfos is
 * shared by parseTaskPrizeState and parsePrizeStates to turn a "prize" array into PrizeInfo
 * objects.
 */
package com.zalnera.androidphone.ui.usercenter.task;

import android.text.TextUtils;

import com.zalnera.android.util.LogUtils;
import com.zalnera.androidphone.ui.usercenter.task.model.PrizeInfo;
import com.zalnera.androidphone.ui.usercenter.task.model.TaskInfo;
import com.zalnera.androidphone.ui.usercenter.task.model.TaskPrizeState;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

public class TaskJsonParser {

    /**
     * Returns null when jsonObject has no "prize" array or parsing fails, and a possibly empty
     * list otherwise; entries are collected in a temporary list that is assigned only after the
     * loop, so a failure part way through yields null rather than a partial list.
     */
    private ArrayList<PrizeInfo> parsePrizeInfos(JSONObject jsonObject) {
        ArrayList<PrizeInfo> prizeInfos = null;
        try {
            ArrayList<PrizeInfo> tmpPrizeInfos = new ArrayList<>();
            JSONArray jsonArray = jsonObject.optJSONArray("prize");
            if (jsonArray != null) {
                JSONObject prObj;
                PrizeInfo prizeInfo;
                for (int i = 0; i < jsonArray.length(); i++) {
                    prObj = jsonArray.optJSONObject(i);
                    prizeInfo = new PrizeInfo();
                    prizeInfo.name = prObj.optString("name");
                    prizeInfo.type = prObj.optLong("type");
                    // A JSON null image_url becomes an empty string, since optString alone would
                    // give the text "null".
                    prizeInfo.imageUrl = prObj.isNull("image_url") ? "" : prObj.optString("image_url");
                    // taskID comes from the enclosing object, not the prize entry, so every prize
                    // in one array gets the same id.
                    prizeInfo.taskID = jsonObject.optLong("task_id");
                    prizeInfo.memo = prObj.optString("memo");
                    prizeInfo.successButtonLabel1 = prObj.optString("success_button_label1");
                    prizeInfo.successGoUrl1 = prObj.optString("success_go_url1");
                    prizeInfo.successButtonLabel2 = prObj.optString("success_button_label2");
                    prizeInfo.successGoUrl2 = prObj.optString("success_go_url2");
                    tmpPrizeInfos.add(prizeInfo);
                }
                prizeInfos = tmpPrizeInfos;
            }
        } catch (Exception e) {
            // Failures are only logged; the method then returns null.
            LogUtils.error("" + e);
        }
        return prizeInfos;
    }

    /**
     * Flattens the "task" arrays of all projects into one list of TaskBean, dropping the project
     * level. Returns null for empty input, a non-success code, or a missing or empty project
     * array, and an empty list when projects exist but hold no tasks.
     */
    public List<TaskInfo.ProjectBean.TaskBean> parseTasks(String tasks) {
        List<TaskInfo.ProjectBean.TaskBean> taskBeanList = null;
        try {
            if (!TextUtils.isEmpty(tasks)) {
                JSONObject rootObj = new JSONObject(tasks);
                String code = rootObj.optString("code");
                if ("PPMS.000000".equals(code)) {
                    JSONArray project = rootObj.optJSONArray("project");
                    if (project == null || project.length() == 0) {
                        return null;
                    }
                    JSONObject taskProject;
                    JSONObject task;
                    TaskInfo.ProjectBean.TaskBean bean;
                    List<String> sid;
                    taskBeanList = new ArrayList<>();
                    for (int i = 0; i < project.length(); i++) {
                        taskProject = project.optJSONObject(i);
                        // Projects that are not objects or have no task array are skipped without
                        // logging.
                        if (taskProject != null && taskProject.optJSONArray("task") != null) {
                            JSONArray taskItems = taskProject.optJSONArray("task");
                            for (int j = 0; j < taskItems.length(); j++) {
                                JSONArray vid;
                                task = taskItems.optJSONObject(j);
                                if (task == null) {
                                    continue;
                                }
                                // Only id, name, memo, hot and the three nested objects are read;
                                // award_state, task_state, sortStatus and showStatus keep their
                                // defaults.
                                bean = new TaskInfo.ProjectBean.TaskBean();
                                taskBeanList.add(bean);
                                bean.setId(task.optLong("id"));
                                bean.setName(task.optString("name"));
                                bean.setMemo(task.optString("memo"));
                                bean.setHot(task.optLong("hot"));
                                JSONObject sale_promotionObj = task.optJSONObject("sale_promotion");
                                if (sale_promotionObj != null) {
                                    TaskInfo.ProjectBean.TaskBean.SalePromotionBean salePromotionBean = new TaskInfo.ProjectBean.TaskBean.SalePromotionBean();
                                    // Nested beans are created only when their object is present,
                                    // so getSale_promotion, getPlatform_info and getConstraint may
                                    // return null; a JSON null image_url becomes an empty string.
                                    salePromotionBean.setImage_url(sale_promotionObj.isNull("image_url") ? "" : sale_promotionObj.optString("image_url"));
                                    bean.setSale_promotion(salePromotionBean);
                                }
                                JSONObject platformInfoJSon = task.optJSONObject("platform_info");
                                if (platformInfoJSon != null) {
                                    TaskInfo.ProjectBean.TaskBean.PlatformInfoBean platformInfoBean = new TaskInfo.ProjectBean.TaskBean.PlatformInfoBean();
                                    platformInfoBean.setImage_url(platformInfoJSon.isNull("image_url") ? "" : platformInfoJSon.optString("image_url"));
                                    bean.setPlatform_info(platformInfoBean);
                                }
                                JSONObject constraintJson = task.optJSONObject("constraint");
                                if (constraintJson != null) {
                                    TaskInfo.ProjectBean.TaskBean.ConstraintBean constraintBean = new TaskInfo.ProjectBean.TaskBean.ConstraintBean();
                                    bean.setConstraint(constraintBean);
                                    constraintBean.setRule_type(constraintJson.optLong("rule_type"));
                                    constraintBean.setName(constraintJson.optString("name"));
                                    constraintBean.setId(constraintJson.optLong("id"));
                                    JSONObject ruleJson = constraintJson.optJSONObject("rule");
                                    if (ruleJson != null) {
                                        TaskInfo.ProjectBean.TaskBean.ConstraintBean.RuleBean ruleBean = new TaskInfo.ProjectBean.TaskBean.ConstraintBean.RuleBean();
                                        constraintBean.setRule(ruleBean);
                                        ruleBean.setCount(ruleJson.optLong("count"));
                                        // -1 is the fallback when direction is missing, so a real
                                        // 0 stays distinguishable from absent.
                                        ruleBean.setDirection(ruleJson.optInt("direction", -1));
                                        ruleBean.setSecond(ruleJson.optLong("second"));
                                        JSONArray sidJSONArray = ruleJson.optJSONArray("sid");
                                        // sid and vid lists are set only for non-empty arrays, so
                                        // their getters return null rather than an empty list;
                                        // empty strings are dropped, so a list set here can still
                                        // end up empty.
                                        if (sidJSONArray != null && sidJSONArray.length() > 0) {
                                            sid = new ArrayList<>();
                                            ruleBean.setSid(sid);
                                            for (int sidIndex = 0; sidIndex < sidJSONArray.length(); sidIndex++) {
                                                String sidStr = sidJSONArray.optString(sidIndex);
                                                if (!TextUtils.isEmpty(sidStr)) {
                                                    sid.add(sidStr);
                                                }
                                            }
                                        }
                                        vid = ruleJson.optJSONArray("vid");
                                        if (vid != null && vid.length() > 0) {
                                            List<String> vidList = new ArrayList<>();
                                            ruleBean.setVid(vidList);
                                            for (int vidIndex = 0; vidIndex < vid.length(); vidIndex++) {
                                                String vidStr = vid.optString(vidIndex);
                                                if (!TextUtils.isEmpty(vidStr)) {
                                                    vidList.add(vidStr);
                                                }
                                            }
                                        }
                                    }
                                }
                            }

                        }
                    }


                }
            }
        } catch (Exception e) {
            LogUtils.error("" + e);
        }
        return taskBeanList;
    }

    /**
     * Reads one task's prize state; returns null on a non-success code or an exception. The cast
     * keeps only the low 32 bits of task_prize_state.
     */
    public TaskPrizeState parseTaskPrizeState(String taskStateStr) {
        TaskPrizeState taskPrizeState = null;
        try {
            JSONObject jo = new JSONObject(taskStateStr);
            String code = jo.optString("code");
            String msg = jo.optString("msg");

            if ("PPMS.000000".equals(code)) {
                long state = jo.optLong("task_prize_state");
                taskPrizeState = new TaskPrizeState();
                taskPrizeState.state = (int) state;
                taskPrizeState.failButtonLabel1 = jo.optString("fail_button_label1");
                taskPrizeState.failGoUrl1 = jo.optString("fail_go_url1");
                taskPrizeState.failButtonLabel2 = jo.optString("fail_button_label2");
                taskPrizeState.failImageUrl = jo.optString("fail_image_url");
                taskPrizeState.failGoUrl2 = jo.optString("fail_go_url2");
                // The prize array sits on the same top-level object as the fail fields, so each
                // prize is stamped with that object's task_id.
                taskPrizeState.prizeInfos = parsePrizeInfos(jo);
            }
        } catch (Exception e) {
            LogUtils.error("parsePrizeInfo error");
        }
        return taskPrizeState;
    }

    /**
     * Returns the record id, or 0 when the code is not a success, the field is missing, or parsing
     * fails; callers cannot tell these cases apart.
     */
    public long parseTaskExecuteRecordId(String taskExecuteRecordStr) {
        long id = 0;
        try {
            JSONObject jo = new JSONObject(taskExecuteRecordStr);
            String code = jo.optString("code");
            String msg = jo.optString("msg");

            if ("PPMS.000000".equals(code)) {
                id = jo.optLong("task_execute_record_id");
            } else {
                LogUtils.error(msg);
            }
        } catch (Exception e) {
            LogUtils.error("parseTaskId error");
        }
        return id;
    }

    /**
     * 解析状态
     */
    public ArrayList<TaskPrizeState> parseTaskStates(String taskStateStr) {
        // Reads the "state" array into TaskPrizeState objects carrying only id and state. The list
        // is created before parsing, so a non-success code returns an empty list, while any
        // exception, including getJSONArray finding no "state" array, sets the result to null.
        ArrayList<TaskPrizeState> states = null;
        try {
            states = new ArrayList<>();
            JSONObject jo = new JSONObject(taskStateStr);
            String code = jo.optString("code");
            String msg = jo.optString("msg");

            if ("PPMS.000000".equals(code)) {
                JSONArray jsonArray = jo.getJSONArray("state");
                for (int i = 0; i < jsonArray.length(); i++) {
                    JSONObject state = jsonArray.optJSONObject(i);
                    TaskPrizeState taskPrizeState = new TaskPrizeState();
                    taskPrizeState.id = state.optLong("task_id");
                    // optInt gives 0 when task_state is missing.
                    taskPrizeState.state = state.optInt("task_state");
                    states.add(taskPrizeState);
                }
            } else {
                LogUtils.error(msg);
            }
        } catch (Exception e) {
            LogUtils.error("parseTaskState error");
            states = null;
        }
        return states;
    }

    /**
     * Same shape as parseTaskStates but reads the "data" array, defaults a missing state to 1, and
     * attaches each entry's own prizes.
     */
    public ArrayList<TaskPrizeState> parsePrizeStates(String prizeStateStr) {
        ArrayList<TaskPrizeState> states;
        try {
            states = new ArrayList<>();
            JSONObject jo = new JSONObject(prizeStateStr);
            String code = jo.optString("code");
            String msg = jo.optString("msg");

            if ("PPMS.000000".equals(code)) {
                JSONArray jsonArray = jo.getJSONArray("data");
                for (int i = 0; i < jsonArray.length(); i++) {
                    JSONObject state = jsonArray.optJSONObject(i);
                    TaskPrizeState taskPrizeState = new TaskPrizeState();
                    taskPrizeState.id = state.optLong("task_id");
                    taskPrizeState.state = state.optInt("state", 1);
                    // Each state entry is passed here, so its prizes take that entry's own
                    // task_id.
                    taskPrizeState.prizeInfos = parsePrizeInfos(state);
                    states.add(taskPrizeState);

                }
            } else {
                LogUtils.error(msg);
            }
        } catch (Exception e) {
            LogUtils.error("parsePrizeState error");
            states = null;
        }
        return states;
    }

}
