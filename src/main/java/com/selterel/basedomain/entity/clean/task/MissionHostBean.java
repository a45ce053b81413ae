/*
 * Describes one host mission: id, name, a day string, int start and end values, a room id, the
 * host and the current Stage. A Stage bundles its index, a HostMissionEntity.Vigour value and a
 * list of Task entries, each with its own require and achieve counts. The nested Reawrds type
 * holds separate RewardsBean lists for the host and for users, and is filled and read on its own.
 */
package com.selterel.basedomain.entity.clean.task;

import com.selterel.basedomain.entity.clean.HostMissionEntity;

import java.util.List;

public class MissionHostBean {

    private int id;
    private String name;
    private String day;
    private int start;
    private int end;
    private int roomId;
    /**
     * Null until set, and getCurrentStage returns it as is, so callers check it before reading its
     * tasks.
     */
    private Stage currentStage;
    private Host host;

    public Stage getCurrentStage() {
        return currentStage;
    }

    public String getDay() {
        return day;
    }

    public int getEnd() {
        return end;
    }

    public Host getHost() {
        return host;
    }

    public int getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public int getRoomId() {
        return roomId;
    }

    public int getStart() {
        return start;
    }

    public void setCurrentStage(Stage currentStage) {
        this.currentStage = currentStage;
    }

    public void setDay(String day) {
        this.day = day;
    }

    public void setEnd(int end) {
        this.end = end;
    }

    public void setHost(Host host) {
        this.host = host;
    }

    public void setId(int id) {
        this.id = id;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setRoomId(int roomId) {
        this.roomId = roomId;
    }

    public void setStart(int start) {
        this.start = start;
    }

    /**
     * Reward lists split by recipient, one for the host and one for users; both stay null until
     * set.
     */
    public static class Reawrds {

        private List<RewardsBean> host;
        private List<RewardsBean> user;

        public List<RewardsBean> getHost() {
            return host;
        }

        public List<RewardsBean> getUser() {
            return user;
        }

        public void setHost(List<RewardsBean> host) {
            this.host = host;
        }

        public void setUser(List<RewardsBean> user) {
            this.user = user;
        }
    }

    public static class Stage {
        private int index;

        private HostMissionEntity.Vigour vigour;

        /**
         * Package-private, so classes in this package can read the list directly as well as
         * through getTasks.
         */
        List<Task> tasks;

        public int getIndex() {
            return index;
        }

        public List<Task> getTasks() {
            return tasks;
        }

        public HostMissionEntity.Vigour getVigour() {
            return vigour;
        }

        public void setIndex(int index) {
            this.index = index;
        }

        public void setTasks(List<Task> tasks) {
            this.tasks = tasks;
        }

        public void setVigour(HostMissionEntity.Vigour vigour) {
            this.vigour = vigour;
        }
    }


}
