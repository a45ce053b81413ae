/*
 * Data model for the task list response: a code and message, a list of projects, and per project a
 * list of tasks, each with an optional sale promotion, platform info and completion constraint
 * whose rule holds sid and vid lists. State lives in private fields behind plain getters and
 * setters, with sortStatus the only public field. TaskJsonParser.parseTasks builds TaskBean and
 * its nested beans directly and creates neither TaskInfo nor ProjectBean.
 */
package com.zalnera.androidphone.ui.usercenter.task.model;

import com.zalnera.android.data.model.BaseModel;

import java.io.Serializable;
import java.util.List;

/**
 * 任务的信息
 */

public class TaskInfo extends BaseModel {

    private String code;
    private String msg;
    /**
     * Setters store the caller's list itself, so later changes to that list show through the
     * getter.
     */
    private List<ProjectBean> project;

    public String getCode() {
        return code;
    }

    public String getMsg() {
        return msg;
    }

    public List<ProjectBean> getProject() {
        return project;
    }

    public void setCode(String code) {
        this.code = code;
    }

    public void setMsg(String msg) {
        this.msg = msg;
    }

    public void setProject(List<ProjectBean> project) {
        this.project = project;
    }

    /**
     * Projects print through ProjectBean's inherited toString, which shows only class name and
     * hash.
     */
    @Override
    public String toString() {
        return "TaskInfo{" +
                "code='" + code + '\'' +
                ", msg='" + msg + '\'' +
                ", project=" + project +
                '}';
    }

    /**
     * Groups tasks under a project id, name, memo, hot value and second image url. Because it is
     * Serializable, every field type it holds must be serializable too, as TaskBean is.
     */
    public static class ProjectBean implements Serializable {

        private long hot;
        private long id;
        private String memo;
        private String name;
        private String image2_url;
        /**
         * Null until setTask is called.
         */
        private List<TaskBean> task;

        public long getHot() {
            return hot;
        }

        public long getId() {
            return id;
        }

        public String getImage2_url() {
            return image2_url;
        }

        public String getMemo() {
            return memo;
        }

        public String getName() {
            return name;
        }

        public List<TaskBean> getTask() {
            return task;
        }

        public void setHot(long hot) {
            this.hot = hot;
        }

        public void setId(long id) {
            this.id = id;
        }

        public void setImage2_url(String image2_url) {
            this.image2_url = image2_url;
        }

        public void setMemo(String memo) {
            this.memo = memo;
        }

        public void setName(String name) {
            this.name = name;
        }

        public void setTask(List<TaskBean> task) {
            this.task = task;
        }

        /**
         * One task as parseTasks builds it; the three nested beans stay null when their JSON
         * objects are absent.
         */
        public static class TaskBean implements Serializable {

            /**
             * parseTasks reads neither award_state nor task_state, so both hold 0 until a setter
             * is called.
             */
            private int award_state;
            private ConstraintBean constraint;
            private long hot;
            private long id;
            private String memo;
            private String name;
            private PlatformInfoBean platform_info;
            private int task_state;
            private SalePromotionBean sale_promotion;
            /**
             * Public and without accessors, unlike the other fields; it holds 0 until assigned
             * directly.
             */
            public int sortStatus;
            /**
             * Not filled by parseTasks; null until setShowStatus is called.
             */
            private String showStatus;

            public int getAward_state() {
                return award_state;
            }

            public ConstraintBean getConstraint() {
                return constraint;
            }

            public long getHot() {
                return hot;
            }

            public long getId() {
                return id;
            }

            public String getMemo() {
                return memo;
            }

            public String getName() {
                return name;
            }

            public PlatformInfoBean getPlatform_info() {
                return platform_info;
            }

            public SalePromotionBean getSale_promotion() {
                return sale_promotion;
            }

            public String getShowStatus() {
                return showStatus;
            }

            public int getTask_state() {
                return task_state;
            }

            public void setAward_state(int award_state) {
                this.award_state = award_state;
            }

            public void setConstraint(ConstraintBean constraint) {
                this.constraint = constraint;
            }

            public void setHot(long hot) {
                this.hot = hot;
            }

            public void setId(long id) {
                this.id = id;
            }

            public void setMemo(String memo) {
                this.memo = memo;
            }

            public void setName(String name) {
                this.name = name;
            }

            public void setPlatform_info(PlatformInfoBean platform_info) {
                this.platform_info = platform_info;
            }

            public void setSale_promotion(SalePromotionBean sale_promotion) {
                this.sale_promotion = sale_promotion;
            }

            public void setShowStatus(String showStatus) {
                this.showStatus = showStatus;
            }

            public void setTask_state(int task_state) {
                this.task_state = task_state;
            }

            /**
             * Completion rule of a task. parseTasks fills id, name, rule_type and rule, while
             * completion_times, cycle and memo keep their defaults.
             */
            public static class ConstraintBean implements Serializable {

                private long id;
                /**
                 * Null when the constraint JSON has no rule object.
                 */
                private RuleBean rule;
                /**
                 * Read with optLong, so a missing rule_type is 0.
                 */
                private long rule_type;
                private long completion_times;
                private long cycle;
                private String memo;
                private String name;

                public long getCompletion_times() {
                    return completion_times;
                }

                public long getCycle() {
                    return cycle;
                }

                public long getId() {
                    return id;
                }

                public String getMemo() {
                    return memo;
                }

                public String getName() {
                    return name;
                }

                public RuleBean getRule() {
                    return rule;
                }

                public long getRule_type() {
                    return rule_type;
                }

                public void setCompletion_times(long completion_times) {
                    this.completion_times = completion_times;
                }

                public void setCycle(long cycle) {
                    this.cycle = cycle;
                }

                public void setId(long id) {
                    this.id = id;
                }

                public void setMemo(String memo) {
                    this.memo = memo;
                }

                public void setName(String name) {
                    this.name = name;
                }

                public void setRule(RuleBean rule) {
                    this.rule = rule;
                }

                public void setRule_type(long rule_type) {
                    this.rule_type = rule_type;
                }

                /**
                 * Parameters of a constraint's rule as parseTasks reads them: a target count, a
                 * time in seconds, a direction, and optional sid and vid string lists.
                 */
                public static class RuleBean implements Serializable {

                    /**
                     * count and second are 0 when missing from the JSON, since parseTasks reads
                     * them with optLong.
                     */
                    private long count;
                    private long second;
                    /**
                     * Null when the JSON array was missing or empty; when filled by parseTasks it
                     * holds no empty strings.
                     */
                    private List<String> sid;
                    private List<String> vid;
                    /**
                     * parseTasks stores -1 when direction is missing from the JSON, while a bean
                     * built without parsing holds 0.
                     */
                    private int direction;

                    public long getCount() {
                        return count;
                    }

                    public int getDirection() {
                        return direction;
                    }

                    public long getSecond() {
                        return second;
                    }

                    public List<String> getSid() {
                        return sid;
                    }

                    public List<String> getVid() {
                        return vid;
                    }

                    public void setCount(long count) {
                        this.count = count;
                    }

                    public void setDirection(int direction) {
                        this.direction = direction;
                    }

                    public void setSecond(long second) {
                        this.second = second;
                    }

                    public void setSid(List<String> sid) {
                        this.sid = sid;
                    }

                    public void setVid(List<String> vid) {
                        this.vid = vid;
                    }
                }
            }

            /**
             * Platform data of a task; parseTasks sets only image_url, as an empty string for a
             * JSON null, so flag, platform_name and go_url stay null.
             */
            public static class PlatformInfoBean implements Serializable {

                private String flag;
                private String image_url;
                private String platform_name;
                private String go_url;

                public String getFlag() {
                    return flag;
                }

                public String getGo_url() {
                    return go_url;
                }

                public String getImage_url() {
                    return image_url;
                }

                public String getPlatform_name() {
                    return platform_name;
                }

                public void setFlag(String flag) {
                    this.flag = flag;
                }

                public void setGo_url(String go_url) {
                    this.go_url = go_url;
                }

                public void setImage_url(String image_url) {
                    this.image_url = image_url;
                }

                public void setPlatform_name(String platform_name) {
                    this.platform_name = platform_name;
                }
            }

            /**
             * Promotion data of a task; as with PlatformInfoBean, parseTasks sets only image_url,
             * leaving id at 0 and the other strings null.
             */
            public static class SalePromotionBean implements Serializable {

                private long id;
                private String memo;
                private String image_name;
                private String image_url;
                private String name;

                public long getId() {
                    return id;
                }

                public String getImage_name() {
                    return image_name;
                }

                public String getImage_url() {
                    return image_url;
                }

                public String getMemo() {
                    return memo;
                }

                public String getName() {
                    return name;
                }

                public void setId(long id) {
                    this.id = id;
                }

                public void setImage_name(String image_name) {
                    this.image_name = image_name;
                }

                public void setImage_url(String image_url) {
                    this.image_url = image_url;
                }

                public void setMemo(String memo) {
                    this.memo = memo;
                }

                public void setName(String name) {
                    this.name = name;
                }
            }
        }
    }
}
