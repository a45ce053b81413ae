/*
 * Models a host's staged mission: the current stage with its rewards, tasks and vigour range, a
 * daily rank, the host's profile, and the mission's id, name and time span. HostMissionEntity is
 * the root, and each nested static class matches one nested object in the sample shape. Every type
 * implements Serializable. Java's default serialization needs that, because writing the root walks
 * into each nested object and would throw NotSerializableException on any that was not. No method
 * computes progress or checks ranges; callers derive those from the raw numbers.
 */
package com.selterel.basedomain.entity.clean;

import java.io.Serializable;
import java.util.List;

public class HostMissionEntity implements Serializable {
    /**
     * currentStage : {"index":1,"rewards":{"user":[{"icon":"京东卡","description":"百炼大师"}],"host":[{"icon":"LV.1","description":"主播等级"}]},"tasks":[{"description":"开播5小时","title":"每日在线","icon":"1.png","require":5,"achieve":2},{"description":"吸粉30个","title":"每日吸粉","icon":"1.png","require":30,"achieve":16},{"description":"真实获得热度1000","title":"每日热度","icon":"1.png","require":1000,"achieve":1300},{"description":"收到1个礼物","title":"每日被打赏","icon":"1.png","require":1,"achieve":0}],"vigour":{"min":10,"current":35,"max":100}}
     * start : 1508767246001
     * dailyrank : {"rank":1,"vigour":35,"diff":20}
     * name : 10元的京东卡
     * host : {"geocode":1,"sex":1,"uid":123456,"avatar":"http://avatar.image/user/123.jpg","grade":1}
     * end : 1508767246001
     * day : 1508767246001
     * id : 12345678
     */

    private CurrentStage currentStage;
    /**
     * start and end are long because the sample values exceed the int range, so an int field could
     * not hold them.
     */
    private long start;
    private DailyRank dailyrank;
    private String name;
    private Host host;
    private long end;
    /**
     * Kept as a String even though the sample shows a number here, so callers comparing it with
     * start or end must parse it first.
     */
    private String day;
    private int id;

    public CurrentStage getCurrentStage() {
        return currentStage;
    }

    public long getStart() {
        return start;
    }

    public DailyRank getDailyrank() {
        return dailyrank;
    }

    public String getName() {
        return name;
    }

    public Host getHost() {
        return host;
    }

    public long getEnd() {
        return end;
    }

    public String getDay() {
        return day;
    }

    public int getId() {
        return id;
    }

    public void setCurrentStage(CurrentStage currentStage) {
        this.currentStage = currentStage;
    }

    public void setStart(long start) {
        this.start = start;
    }

    public void setDailyrank(DailyRank dailyrank) {
        this.dailyrank = dailyrank;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setHost(Host host) {
        this.host = host;
    }

    public void setEnd(long end) {
        this.end = end;
    }

    public void setDay(String day) {
        this.day = day;
    }

    public void setId(int id) {
        this.id = id;
    }

    /**
     * One stage of the mission: its index (1 in the sample), the rewards it grants, its task list
     * and its vigour range.
     */
    public static class CurrentStage implements Serializable{
        /**
         * index : 1
         * rewards : {"user":[{"icon":"京东卡","description":"百炼大师"}],"host":[{"icon":"LV.1","description":"主播等级"}]}
         * tasks : [{"description":"开播5小时","title":"每日在线","icon":"1.png","require":5,"achieve":2},{"description":"吸粉30个","title":"每日吸粉","icon":"1.png","require":30,"achieve":16},{"description":"真实获得热度1000","title":"每日热度","icon":"1.png","require":1000,"achieve":1300},{"description":"收到1个礼物","title":"每日被打赏","icon":"1.png","require":1,"achieve":0}]
         * vigour : {"min":10,"current":35,"max":100}
         */

        private int index;
        private Rewards rewards;
        private Vigour vigour;
        /**
         * Each entry pairs a requirement with progress; the list stays null until set.
         */
        private List<Tasks> tasks;

        public int getIndex() {
            return index;
        }

        public Rewards getRewards() {
            return rewards;
        }

        public Vigour getVigour() {
            return vigour;
        }

        public List<Tasks> getTasks() {
            return tasks;
        }

        public void setIndex(int index) {
            this.index = index;
        }

        public void setRewards(Rewards rewards) {
            this.rewards = rewards;
        }

        public void setVigour(Vigour vigour) {
            this.vigour = vigour;
        }

        public void setTasks(List<Tasks> tasks) {
            this.tasks = tasks;
        }
    }

    /**
     * Splits rewards by recipient into user rewards and host rewards, each a list of icon and
     * description pairs; either list stays null until set.
     */
    public static class Rewards implements Serializable{
        private List<RewardItem> user;
        private List<RewardItem> host;

        public List<RewardItem> getUser() {
            return user;
        }

        public List<RewardItem> getHost() {
            return host;
        }

        public void setUser(List<RewardItem> user) {
            this.user = user;
        }

        public void setHost(List<RewardItem> host) {
            this.host = host;
        }
    }

    /**
     * One reward. The sample fills icon with a text label rather than an image name, so do not
     * assume it is a path.
     */
    public static class RewardItem implements Serializable {

        /**
         * icon : 京东卡
         * description : 百炼大师
         */

        private String icon;
        private String description;

        public String getIcon() {
            return icon;
        }

        public String getDescription() {
            return description;
        }

        public void setIcon(String icon) {
            this.icon = icon;
        }

        public void setDescription(String description) {
            this.description = description;
        }
    }

    /**
     * The vigour range of a stage: min 10, current 35 and max 100 in the sample. Nothing clamps
     * current into that range. A caller computing (current - min) / (max - min) gets 25 / 90,
     * which is 0 in int arithmetic, so cast to float first. With int arithmetic the same formula
     * throws ArithmeticException when max equals min.
     */
    public static class Vigour implements Serializable{
        /**
         * min : 10
         * current : 35
         * max : 100
         */

        private int min;
        private int current;
        private int max;

        public int getMin() {
            return min;
        }

        public int getCurrent() {
            return current;
        }

        public int getMax() {
            return max;
        }

        public void setMin(int min) {
            this.min = min;
        }

        public void setCurrent(int current) {
            this.current = current;
        }

        public void setMax(int max) {
            this.max = max;
        }
    }

    /**
     * One daily task. Nothing caps achieve, which may exceed require, as the sample's 1300 against
     * 1000 shows, so a completion test written as achieve == require misses that case.
     */
    public static class Tasks implements Serializable{
        /**
         * description : 开播5小时
         * title : 每日在线
         * icon : 1.png
         * require : 5
         * achieve : 2
         */

        private String description;
        private String title;
        /**
         * A file name such as 1.png in the sample, not a full address.
         */
        private String icon;
        private int require;
        private int achieve;

        public String getDescription() {
            return description;
        }

        public String getTitle() {
            return title;
        }

        public String getIcon() {
            return icon;
        }

        public int getRequire() {
            return require;
        }

        public int getAchieve() {
            return achieve;
        }

        public void setDescription(String description) {
            this.description = description;
        }

        public void setTitle(String title) {
            this.title = title;
        }

        public void setIcon(String icon) {
            this.icon = icon;
        }

        public void setRequire(int require) {
            this.require = require;
        }

        public void setAchieve(int achieve) {
            this.achieve = achieve;
        }
    }

    /**
     * Daily ranking numbers: rank 1, vigour 35 and diff 20 in the sample. In that sample this
     * vigour equals Vigour.current, but no code links or syncs the two.
     */
    public static class DailyRank implements Serializable{
        /**
         * rank : 1
         * vigour : 35
         * diff : 20
         */

        private int rank;
        private int vigour;
        private int diff;

        public int getRank() {
            return rank;
        }

        public int getVigour() {
            return vigour;
        }

        public int getDiff() {
            return diff;
        }

        public void setRank(int rank) {
            this.rank = rank;
        }

        public void setVigour(int vigour) {
            this.vigour = vigour;
        }

        public void setDiff(int diff) {
            this.diff = diff;
        }
    }

    /**
     * The mission's host profile. The sample lacks username and newGrade, so those read null and 0
     * until set. grade and newGrade are separate ints that nothing here reconciles.
     */
    public static class Host implements Serializable{
        /**
         * geocode : 1
         * sex : 1
         * uid : 123456
         * avatar : http://avatar.image/user/123.jpg
         * grade : 1
         */

        private int geocode;
        private int sex;
        private int uid;
        /**
         * The avatar address as text, not validated.
         */
        private String avatar;
        private int grade;
        private String username;
        private int newGrade;

        public int getGeocode() {
            return geocode;
        }

        public int getSex() {
            return sex;
        }

        public int getUid() {
            return uid;
        }

        public String getAvatar() {
            return avatar;
        }

        public int getGrade() {
            return grade;
        }

        public void setGeocode(int geocode) {
            this.geocode = geocode;
        }

        public void setSex(int sex) {
            this.sex = sex;
        }

        public void setUid(int uid) {
            this.uid = uid;
        }

        public void setAvatar(String avatar) {
            this.avatar = avatar;
        }

        public void setGrade(int grade) {
            this.grade = grade;
        }

        public String getUsername() {
            return username;
        }

        public void setUsername(String username) {
            this.username = username;
        }

        public int getNewGrade() {
            return newGrade;
        }

        public void setNewGrade(int newGrade) {
            this.newGrade = newGrade;
        }
    }
}
