package com.mivaro.info.data.json;

/**
 * 推荐赛程的轮询
 */
public class InfoRecommendMatchPollingJson extends InfoResponseJson{

}
