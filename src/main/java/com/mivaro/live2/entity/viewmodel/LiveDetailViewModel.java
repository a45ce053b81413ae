/*
 * Holds the live-detail screen's shared state: LiveData holders, each created on first access,
 * plus two plain fields for the detail entity and the game status. Each add*Observer method
 * attaches its observer with observeForever, which ignores any lifecycle, so the observer keeps
 * receiving values until removed. The six single-observer methods store their observer in a field,
 * and onCleared reads those fields to detach them from the same holders. Video out-link observers
 * instead go into a list that stops the same observer from being registered twice.
 */
package com.mivaro.live2.entity.viewmodel;

import android.arch.lifecycle.MutableLiveData;
import android.arch.lifecycle.Observer;
import android.arch.lifecycle.ViewModel;

import com.mivaro.live.entity.livedetial.SectionInfoBean;
import com.mivaro.live2.entity.BatchGetGoodsEntity;
import com.mivaro.live2.entity.GroupEntity;
import com.mivaro.live2.entity.ListValidEntity;
import com.mivaro.live2.entity.LiveDetailEntity;
import com.mivaro.live2.entity.LiveMatchOverviewEntityResult;
import com.mivaro.live2.entity.SectionPayEntity;
import com.mivaro.live2.entity.ValidCallBackEntity;

import java.util.ArrayList;
import java.util.List;

/**
 * ViewModel shared by the live-detail views; the holders are lazily created and reused, so every
 * caller of a getter sees the same instance.
 */
public class LiveDetailViewModel extends ViewModel {

    private MutableLiveData<LiveMatchOverviewEntityResult.LiveMatchOverviewEntity> liveMatchOverviewEntity;
    private MutableLiveData<BatchGetGoodsEntity> batchGetGoodsData;
    private MutableLiveData<String> commtorMutable;
    private MutableLiveData<ValidCallBackEntity> loginCategory;
    private MutableLiveData<Integer> sectionStatus;
    private MutableLiveData<List<SectionPayEntity>> sectionPayMutable;
    private MutableLiveData<ListValidEntity> validEntityMutable;
    private MutableLiveData<List<GroupEntity>> mGroupBookOrderListEntityMutableLiveData;
    private MutableLiveData<SectionInfoBean.VideoOutLink> videoOutLinkMutableLiveData;
    /**
     * Plain fields with no LiveData around them; changing them through the setters notifies
     * nobody.
     */
    private LiveDetailEntity liveDetailEntity;
    private int gameStatus;


    public LiveDetailViewModel() {

    }


    /**
     * The field keeps only the latest observer passed, and that one is the observer onCleared
     * detaches from the overview holder.
     */
    public void addObserver(Observer<LiveMatchOverviewEntityResult.LiveMatchOverviewEntity> observer) {
        getLiveMatchOverviewEntity().observeForever(observer);
        this.observer = observer;
    }


    /**
     * Registers through the getter so the holder exists before observeForever; the field then
     * remembers the observer for onCleared.
     */
    public void addGetGoodsObserver(Observer<BatchGetGoodsEntity> getGoodsObserver) {
        getBatchGetGoodsEntity().observeForever(getGoodsObserver);
        this.getGoodsObserver = getGoodsObserver;
    }

    public void addCommentorObserver(Observer<String> commtorObserver) {
        getCommentorId().observeForever(commtorObserver);
        this.commtorObserver = commtorObserver;
    }

    public void addSectionPayEntityObserver(Observer<List<SectionPayEntity>> sectionPayObserver) {
        getSectionPayList().observeForever(sectionPayObserver);
        this.sectionPayObserver = sectionPayObserver;
    }

    public void addLoginCategoryObserver(Observer<ValidCallBackEntity> loginObserver) {
        getLoginCateGory().observeForever(loginObserver);
        this.loginObserver = loginObserver;
    }

    public void addGroupBookOrderListObserver(Observer<List<GroupEntity>> groupListObserver) {
        getGroupBookOrderListEntity().observeForever(groupListObserver);
        this.groupListObserver = groupListObserver;
    }


    /**
     * contains uses equals, so passing an observer already in the list does nothing and it never
     * receives each value twice.
     */
    public void addVideoOutLinkObserver(Observer<SectionInfoBean.VideoOutLink> videoOutLinksObserver) {
        if (!videoOutLinkObaerverList.contains(videoOutLinksObserver)) {
            videoOutLinkObaerverList.add(videoOutLinksObserver);
            getVideoOutLinkMutableLiveData().observeForever(videoOutLinksObserver);
        }

    }

    public int getGameStatus() {
        return gameStatus;
    }

    public LiveDetailEntity getLiveDetailEntity() {
        return liveDetailEntity;
    }

    public void setGameStatus(int gameStatus) {
        this.gameStatus = gameStatus;
    }

    public void setLiveDetailEntity(LiveDetailEntity liveDetailEntity) {
        this.liveDetailEntity = liveDetailEntity;
    }

    /**
     * Built on first call and returned on every later call, so a value set after an observer was
     * added reaches that observer through the same holder.
     */
    public MutableLiveData<LiveMatchOverviewEntityResult.LiveMatchOverviewEntity> getLiveMatchOverviewEntity() {
        if (liveMatchOverviewEntity == null) {
            liveMatchOverviewEntity = new MutableLiveData<LiveMatchOverviewEntityResult.LiveMatchOverviewEntity>();
        }
        return liveMatchOverviewEntity;
    }

    public MutableLiveData<BatchGetGoodsEntity> getBatchGetGoodsEntity() {
        if (batchGetGoodsData == null) {
            batchGetGoodsData = new MutableLiveData<BatchGetGoodsEntity>();
        }
        return batchGetGoodsData;
    }

    public MutableLiveData<String> getCommentorId() {
        if (commtorMutable == null) {
            commtorMutable = new MutableLiveData<String>();
        }
        return commtorMutable;
    }

    public MutableLiveData<ValidCallBackEntity> getLoginCateGory() {
        if (loginCategory == null) {
            loginCategory = new MutableLiveData<ValidCallBackEntity>();
        }
        return loginCategory;
    }

    /**
     * The only holder here with no add method; callers observe it directly through this getter.
     */
    public MutableLiveData<Integer> getSectionStatus() {
        if (sectionStatus == null) {
            sectionStatus = new MutableLiveData<Integer>();
        }
        return sectionStatus;
    }

    public MutableLiveData<List<SectionPayEntity>> getSectionPayList() {
        if (sectionPayMutable == null) {
            sectionPayMutable = new MutableLiveData<List<SectionPayEntity>>();
        }
        return sectionPayMutable;
    }

    public MutableLiveData<ListValidEntity> getValidEntityMutable() {
        if (validEntityMutable == null) {
            validEntityMutable = new MutableLiveData<ListValidEntity>();
        }
        return validEntityMutable;
    }


    public MutableLiveData<List<GroupEntity>> getGroupBookOrderListEntity() {
        if (mGroupBookOrderListEntityMutableLiveData == null) {
            mGroupBookOrderListEntityMutableLiveData = new MutableLiveData<List<GroupEntity>>();
        }
        return mGroupBookOrderListEntityMutableLiveData;
    }


    public MutableLiveData<SectionInfoBean.VideoOutLink> getVideoOutLinkMutableLiveData() {
        if (videoOutLinkMutableLiveData == null) {
            videoOutLinkMutableLiveData = new MutableLiveData<SectionInfoBean.VideoOutLink>();
        }
        return videoOutLinkMutableLiveData;
    }

    /**
     * Package-private slots filled by the add methods; each holds one observer, so a later add of
     * the same kind replaces the reference.
     */
    Observer<LiveMatchOverviewEntityResult.LiveMatchOverviewEntity> observer;
    Observer<BatchGetGoodsEntity> getGoodsObserver;
    Observer<List<SectionPayEntity>> sectionPayObserver;
    Observer<String> commtorObserver;
    Observer<ValidCallBackEntity> loginObserver;
    Observer<List<GroupEntity>> groupListObserver;
    private List<Observer<SectionInfoBean.VideoOutLink>> videoOutLinkObaerverList=new ArrayList<>();

    /**
     * Runs when the owning scope ends; each getter call returns the existing holder, or creates
     * one if it was never used.
     */
    @Override
    protected void onCleared() {
        super.onCleared();
        getLiveMatchOverviewEntity().removeObserver(observer);
        getBatchGetGoodsEntity().removeObserver(getGoodsObserver);
        getSectionPayList().removeObserver(sectionPayObserver);
        getCommentorId().removeObserver(commtorObserver);
        getLoginCateGory().removeObserver(loginObserver);
        getGroupBookOrderListEntity().removeObserver(groupListObserver);
    }
}
