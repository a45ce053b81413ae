/*
 * Keeps a playlist of video models and the index being played, and broadcasts each index change
 * through java.util.Observable. next, select, updateCurrent and setCurrentIndex all go through
 * notifyIndex, which stores the index and notifies observers; PlaylistObserver unpacks the Integer
 * argument into onIndexChanged. Lookups match models by play id. Sections and live entities are
 * only stored and returned.
 */
package com.mivaro.sport.player.playlist;

import android.text.TextUtils;

import com.mivaro.sport.player.BaseVideoModel;
import com.mivaro.sport.player.bean.LiveEntity;
import com.mivaro.sport.player.bean.PlayerRePlaySectionEntity;

import java.util.ArrayList;
import java.util.List;
import java.util.Observable;

/**
 * 播放列表manager，负责维持当前播放index，列表内切换播放
 */
public class PlaylistManager extends Observable {

    private List<BaseVideoModel> models;
    /**
     * -1 means nothing is selected yet; the first next moves it to 0.
     */
    private int currentIndex = -1;
    private ArrayList<LiveEntity> liveEntities;

    public void setLiveEntities(ArrayList<LiveEntity> liveEntities) {
        this.liveEntities = liveEntities;
    }

    public PlaylistManager(List<BaseVideoModel> models) {
        this.models = models;
    }

    private List<PlayerRePlaySectionEntity> sections;

    private void notifyIndex(int index) {
        currentIndex = index;
        // Observable notifies observers only after setChanged, so without this call observers
        // would receive nothing.
        setChanged();
        notifyObservers(index);
    }

    /**
     * Returns the first position whose play id equals the given model's, or -1 when none matches.
     */
    public int indexOf(BaseVideoModel model) {
        int size = models.size();
        for (int i = 0; i < size; i++) {
            if (models.get(i).getPlayId().equals(model.getPlayId()))
                return i;
        }
        return -1;
    }

    public BaseVideoModel next() {
        if (models != null && models.size() > 0) {
            // Wraps past the end: with 3 models and index 2, the next index is (2+1)%3 = 0.
            currentIndex += 1;
            currentIndex %= models.size();
            notifyIndex(currentIndex);
            return models.get(currentIndex);
        } else {
            return null;
        }
    }

    public BaseVideoModel select(int index) {
        if (models != null && models.size() > 0) {
            int size = models.size();
            // Indexes past the end are clamped to the last entry: 7 with 3 models selects index 2.
            index = index > size - 1 ? size - 1 : index;
            index = index < 0 ? -1 : index;
            notifyIndex(index);
            return models.get(index);
        } else {
            return null;
        }
    }
    public BaseVideoModel findByPlayId(String playId) {
        // An empty or null playId, or an empty list, gives null; null entries are skipped.
        if (!TextUtils.isEmpty(playId)) {
            if (models != null && models.size() > 0) {
                for (int i = 0; i < models.size(); i++) {
                    BaseVideoModel model = models.get(i);
                    if (model != null && playId.equals(model.getPlayId())) {
                        return model;
                    }
                }
            }
        }
        return null;
    }
    public abstract static class PlaylistObserver implements java.util.Observer {

        public abstract void onIndexChanged(int index);

        @Override
        public void update(Observable o, Object arg) {
            if (o instanceof PlaylistManager) {
                // The argument is the Integer sent by notifyIndex; updates from any other
                // Observable are ignored.
                onIndexChanged((Integer) arg);
            }
        }
    }

    public void setSections(List<PlayerRePlaySectionEntity> sections) {
        this.sections = sections;
    }

    public int getCurrentIndex() {
        return currentIndex;
    }

    public int updateCurrent(BaseVideoModel model) {
        // Observers are notified even when the model is absent and the index becomes -1.
        int index = indexOf(model);
        notifyIndex(index);
        return index;
    }

    public void setCurrentIndex(int currentIndex) {
        notifyIndex(currentIndex);
    }

    public BaseVideoModel getCurrent() {
        BaseVideoModel model = null;
        // An index outside the list, such as -1 before any selection, throws inside the try and
        // leaves null as the result.
        try {
            model = models.get(currentIndex);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return model;
    }

    public int size() {
        return models == null ? 0 : models.size();
    }

    public List<PlayerRePlaySectionEntity> getSections() {
        return sections;
    }

    public ArrayList<LiveEntity> getLiveEntities() {
        return liveEntities;
    }
}
