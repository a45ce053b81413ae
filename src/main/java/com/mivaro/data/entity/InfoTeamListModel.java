/*
 * Response envelope for the full team list. Its data field wraps an InfoTeamListData holding the
 * competition short name and the team entries. Each entry in the documented sample carries a
 * follow flag, ids, names, icon and shortcut strings, and a matchList whose scores, ids, status
 * and dates are all strings. The sample's last entry has ids, status and date all set to "0", and
 * its scores are empty strings.
 */
package com.mivaro.data.entity;

import com.android.volley.request.BaseResult;

/**
 * Adds only the data field to the fields inherited from BaseResult.
 */
public class InfoTeamListModel extends BaseResult {
    /**
     * state_message :
     * data : {"competitionShortName":"","list":[{"flag":0,"matchList":[{"awayTeamScore":"4","homeTeamId":"676","awayTeamId":"673","matchStatus":"2","matchDate":"2018-04-28 23:45:00"},{"awayTeamScore":"","homeTeamId":"665","awayTeamId":"676","matchStatus":"1","matchDate":"2018-04-28 02:45:00"}],"teamEnName":"Monaco","teamId":676,"iconUrl":"Urlpath","shortEnName":"L. Monaco","teamName":"摩纳哥","shortcutUrl":"立刻摩纳哥"},{"flag":0,"matchList":[{"awayTeamScore":"","homeTeamId":"664","awayTeamId":"662","matchStatus":"2","matchDate":"2018-04-28 01:45:00"}],"teamEnName":"Caen","teamId":662,"iconUrl":"a","shortEnName":"Caen","teamName":"卡昂","shortcutUrl":"a"},{"flag":0,"matchList":[{"awayTeamScore":"","homeTeamId":"662","awayTeamId":"666","matchStatus":"2","matchDate":"2018-04-28 02:00:00"}],"teamEnName":"Reims","teamId":666,"iconUrl":"a","shortEnName":"Reims","teamName":"兰斯","shortcutUrl":"a"},{"flag":0,"matchList":[{"awayTeamScore":"","homeTeamId":"0","awayTeamId":"0","matchStatus":"0","matchDate":"0"}],"teamEnName":"Nancy","teamId":671,"iconUrl":"a","shortEnName":"Nancy","teamName":"南锡","shortcutUrl":"a"}]}
     * status : 200
     */

    public InfoTeamListData data;
}
