/*
 * Builds requests for live, calendar, competition, guessing, score and server-status endpoints and
 * returns each as an rx Observable of a concrete result entity. Nearly every method fills a
 * HashMap of query parameters, often leaving out pageIndex or startDate when empty, and passes it
 * with a URL and a result class to RequestManager.getObservable. The submit-guess call instead
 * posts a hand-built JSON body whose sign field is an MD5 digest of the guess fields. Each
 * Observable is then mapped by casting the generic IResult to the class that was passed in.
 */
package com.mivaro.live.entity.api;

import android.text.TextUtils;
import android.util.Log;

import com.android.volley.pojos.result.IResult;
import com.zalnera.videoplayer.utils.MD5;
import com.mivaro.live.entity.CalendarMatchNumResultEntity;
import com.mivaro.live.entity.CompetitionMatchNumResultEntity;
import com.mivaro.live.entity.CompetitionResultEntity;
import com.mivaro.live.entity.GoldenAccountEntity;
import com.mivaro.live.entity.GuessRefreshEntity;
import com.mivaro.live.entity.LiveGuessEntity;
import com.mivaro.live.entity.LiveListResultEntity;
import com.mivaro.live.entity.LiveMatchScoreInfoResultEntity;
import com.mivaro.live.entity.SubmitGuessEntity;
import com.mivaro.live.entity.result.CompetitionAdResult;
import com.mivaro.live.entity.result.GetServerStatusResult;
import com.mivaro.sports.modulepublic.config.ApiHosts;
import com.mivaro.sports.modulepublic.constant.UrlConfig;
import com.mivaro.sports.modulepublic.network.RequestManager;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

import rx.Observable;
import rx.functions.Func1;

public class LiveListApi {
    /**
     * Static, so it is shared by every caller; getSubmitGuessObservable replaces it with a new
     * empty JSONObject on each call.
     */
    private static JSONObject sObject;

    /**
     * Joins entries as key=value pairs separated by '&' after a leading '?', e.g. {a=1, b=2} gives
     * "?a=1&b=2". Pair order follows the map's own iteration order, which for a HashMap is not
     * insertion order. Keys and values are appended as given, and a null value becomes the text
     * "null".
     */
    public static String generateGetParam(Map<String, String> params) {
        StringBuilder sb = new StringBuilder("?");
        for (String key : params.keySet()) {
            String value = params.get(key);
            sb.append(key);
            sb.append("=");
            sb.append(value);
            sb.append("&");
        }
        // Drops the trailing '&'. For an empty map this removes the '?' itself, so the result is
        // "" rather than "?".
        sb.deleteCharAt(sb.length() - 1);
        return sb.toString();
    }

    /**
     * 刷新竞猜数据
     */
    public static Observable<GuessRefreshEntity> getRefreshObservable(String matchid, String nothing) {
        HashMap<String, String> params = new HashMap<String, String>();
        return RequestManager.getObservable(
                matchid,
                null,
                GuessRefreshEntity.class,
                true).map(new Func1<IResult, GuessRefreshEntity>() {
            @Override
            public GuessRefreshEntity call(IResult result) {
                // The cast relies on RequestManager delivering an instance of the class it was
                // given. Otherwise the ClassCastException thrown inside map reaches subscribers
                // through onError. Every method below maps its result the same way.
                return (GuessRefreshEntity) result;
            }
        });
    }

    /**
     * 获取直播列表，对应“竞猜直播列表”
     */
    public static Observable<LiveGuessEntity> getLiveGuessGoldObservable(String matchid) {
        HashMap<String, String> params = new HashMap<String, String>();
        // TextUtils.isEmpty is true for both null and "", so in either case the request is sent
        // with no matchId at all.
        if (!TextUtils.isEmpty(matchid)) {
            params.put("matchId", matchid);
        }
        return RequestManager.getObservable(
                UrlConfig.GUESS_GOLD,
                params,
                LiveGuessEntity.class,
                true).map(new Func1<IResult, LiveGuessEntity>() {
            @Override
            public LiveGuessEntity call(IResult result) {
                return (LiveGuessEntity) result;
            }
        });
    }

    /**
     * 提交竞猜
     */
    public static Observable<SubmitGuessEntity> getSubmitGuessObservable(String cid, String gid, String goldnum, String match_id,
                                                                         String token, String userName, String line, String source) {
        // 验证生成sign值
        String value = match_id + "_" + gid + "_" + cid + "_" + goldnum + "_" + line + "YOUR_GUESS_SIGN_KEY";
        // The signed text is match_id, gid, cid, goldnum and line joined by underscores in that
        // order, with the key string added directly after line and no separator. For example, 100,
        // 2, 3, 50, 1 gives "100_2_3_50_1" followed by the key. Changing the field order or the
        // separators changes the digest sent as sign.
        String sign = MD5.MD5_32(value);
        sObject = new JSONObject();
        // Each field, goldNum included, is placed between quotes, so all of them go out as JSON
        // strings. Values are inserted exactly as passed.
        String requesdata = "{\"gid\":\"" + gid + "\",\"cid\":\"" + cid + "\",\"goldNum\":\"" + goldnum + "\",\"matchId\":\"" + match_id + "\",\"line\":\"" + line + "\",\"sign\":\"" + sign + "\"}";
        Log.e("jdoe", requesdata);
        // The logged URL shows asterisks where the token goes, while the request below carries the
        // real token.
        Log.e("jdoe", UrlConfig.SUBMIT_GUESS + "?token=***&username=" + userName);
        // token, username and source travel in the query string and the guess fields in the POST
        // body. Only the body fields take part in the sign digest.
        return RequestManager.postJsonObservable(UrlConfig.SUBMIT_GUESS + "?token=" + token + "&username=" + userName + "&source=" + source,
                requesdata,
                SubmitGuessEntity.class,
                true).map(new Func1<IResult, SubmitGuessEntity>() {
            @Override
            public SubmitGuessEntity call(IResult result) {
                return (SubmitGuessEntity) result;
            }
        });
    }

    /**
     * 获取赛事列表
     */
    public static Observable<CompetitionResultEntity> getCompetitionListObservable() {
        // Takes no arguments and passes null instead of a parameter map.
        String url = ApiHosts.COMPETITION_LIST;
        return RequestManager.getObservable(
                url,
                null,
                CompetitionResultEntity.class,
                true).map(new Func1<IResult, CompetitionResultEntity>() {
            @Override
            public CompetitionResultEntity call(IResult result) {
                return (CompetitionResultEntity) result;
            }
        });
    }

    /**
     * 联赛列表（含赛事数）
     */
    public static Observable<CompetitionMatchNumResultEntity> getCompetitionListMatchInfoObservable() {
        // Like the competition list, but uses a different host constant and result class. It also
        // sends no parameters.
        String url = ApiHosts.COMPETITION_MATCH_NUM;
        return RequestManager.getObservable(
                url,
                null,
                CompetitionMatchNumResultEntity.class,
                true).map(new Func1<IResult, CompetitionMatchNumResultEntity>() {
            @Override
            public CompetitionMatchNumResultEntity call(IResult result) {
                return (CompetitionMatchNumResultEntity) result;
            }
        });
    }

    /**
     * 获取日历赛事信息（有赛事的日期以及赛事数）
     */
    public static Observable<CalendarMatchNumResultEntity> getCalendarCategoryMatchInfoListObservable(String year, String month, String competitionId) {
        // year, month and competitionId are always put, even when null or empty. The list methods
        // further down skip empty values instead.
        HashMap<String, String> params = new HashMap<String, String>();
        params.put("year", year);
        params.put("month", month);
        params.put("competitionId", competitionId);
        return RequestManager.getObservable(
                ApiHosts.CALENDAR_MATCH_NUM,
                params,
                CalendarMatchNumResultEntity.class,
                true).map(new Func1<IResult, CalendarMatchNumResultEntity>() {
            @Override
            public CalendarMatchNumResultEntity call(IResult result) {
                return (CalendarMatchNumResultEntity) result;
            }
        });
    }

    /**
     * 获取日历赛事信息（有赛事的日期以及赛事数）
     */
    public static Observable<CalendarMatchNumResultEntity> getCalendarCategoryMatchInfoListObservable(String year, String month, String competitionId
            , String teamIds
    ) {
        // Differs from the three-argument overload only by the added teamIds parameter, and Java
        // picks between them by argument count.
        HashMap<String, String> params = new HashMap<String, String>();
        params.put("year", year);
        params.put("month", month);
        params.put("competitionId", competitionId);
        params.put("teamIds", teamIds);
        return RequestManager.getObservable(
                ApiHosts.CALENDAR_MATCH_NUM,
                params,
                CalendarMatchNumResultEntity.class,
                true).map(new Func1<IResult, CalendarMatchNumResultEntity>() {
            @Override
            public CalendarMatchNumResultEntity call(IResult result) {
                return (CalendarMatchNumResultEntity) result;
            }
        });
    }

    /**
     * 获取日历赛事信息（有赛事的日期以及赛事数）
     */
    public static Observable<CalendarMatchNumResultEntity> getCalendarCategoryMatchInfoListObservable(String year, String month, String competitionId
            , String token, String username) {
        // The two extra arguments come as token then username. Callers must keep that order
        // because both are plain Strings.
        HashMap<String, String> params = new HashMap<String, String>();
        params.put("year", year);
        params.put("month", month);
        params.put("competitionId", competitionId);
        params.put("token", token);
        params.put("username", username);
        return RequestManager.getObservable(
                ApiHosts.CALENDAR_MATCH_NUM,
                params,
                CalendarMatchNumResultEntity.class,
                true).map(new Func1<IResult, CalendarMatchNumResultEntity>() {
            @Override
            public CalendarMatchNumResultEntity call(IResult result) {
                return (CalendarMatchNumResultEntity) result;
            }
        });
    }

    /**
     * 获取日历赛事信息（有赛事的日期以及赛事数）
     */
    public static Observable<CalendarMatchNumResultEntity> getCalendarMatchInfoListObservable(String year, String month) {
        // Same endpoint as the category variants, but without competitionId, so only year and
        // month are sent.
        HashMap<String, String> params = new HashMap<String, String>();
        params.put("year", year);
        params.put("month", month);
        return RequestManager.getObservable(
                ApiHosts.CALENDAR_MATCH_NUM,
                params,
                CalendarMatchNumResultEntity.class,
                true).map(new Func1<IResult, CalendarMatchNumResultEntity>() {
            @Override
            public CalendarMatchNumResultEntity call(IResult result) {
                return (CalendarMatchNumResultEntity) result;
            }
        });
    }

    /**
     * 获取日历赛事信息(定制化赛事数据）
     */
    public static Observable<CalendarMatchNumResultEntity> getCalendarMatchInfoListObservable(String year, String month, String teamIds) {
        // Three Strings select this overload. The third one goes out as teamIds, not
        // competitionId.
        HashMap<String, String> params = new HashMap<String, String>();
        params.put("year", year);
        params.put("month", month);
        params.put("teamIds", teamIds);
        return RequestManager.getObservable(
                ApiHosts.CALENDAR_MATCH_NUM,
                params,
                CalendarMatchNumResultEntity.class,
                true).map(new Func1<IResult, CalendarMatchNumResultEntity>() {
            @Override
            public CalendarMatchNumResultEntity call(IResult result) {
                return (CalendarMatchNumResultEntity) result;
            }
        });
    }

    /**
     * 获取日历赛事信息（有赛事的日期以及赛事数）
     */
    public static Observable<CalendarMatchNumResultEntity> getCalendarMatchInfoListObservable(String year, String month, String token, String username) {
        // The four-String overload takes token before username. The same arity in
        // getCalendarCategoryMatchInfoListObservable means competitionId and teamIds instead.
        HashMap<String, String> params = new HashMap<String, String>();
        params.put("year", year);
        params.put("month", month);
        params.put("username", username);
        params.put("token", token);
        return RequestManager.getObservable(
                ApiHosts.CALENDAR_MATCH_NUM,
                params,
                CalendarMatchNumResultEntity.class,
                true).map(new Func1<IResult, CalendarMatchNumResultEntity>() {
            @Override
            public CalendarMatchNumResultEntity call(IResult result) {
                return (CalendarMatchNumResultEntity) result;
            }
        });
    }

    /**
     * 获取日历直播列表，对应日历首页展开的赛事类别（二级列表）
     */
    public static Observable<LiveListResultEntity> getCalendarCategoryListObservable(String pageIndex, String startDate, String competitionId) {
        // pageIndex and startDate are optional and dropped when null or "". competitionId is
        // always sent.
        HashMap<String, String> params = new HashMap<String, String>();
        if (!TextUtils.isEmpty(pageIndex)) {
            params.put("pageIndex", pageIndex);
        }
        if (!TextUtils.isEmpty(startDate)) {
            params.put("startDate", startDate);
        }
        params.put("competitionId", competitionId);

        return RequestManager.getObservable(
                ApiHosts.CALENDAR_LIST,
                params,
                LiveListResultEntity.class,
                true).map(new Func1<IResult, LiveListResultEntity>() {
            @Override
            public LiveListResultEntity call(IResult result) {
                return (LiveListResultEntity) result;
            }
        });
    }

    /**
     * 获取日历直播列表，对应日历首页展开的赛事类别（二级列表）
     */
    public static Observable<LiveListResultEntity> getCalendarCategoryListObservable(String pageIndex, String startDate, String competitionId
            , String teamIds
    ) {
        // Adds teamIds to the three-argument version. Both are told apart by argument count.
        HashMap<String, String> params = new HashMap<String, String>();
        if (!TextUtils.isEmpty(pageIndex)) {
            params.put("pageIndex", pageIndex);
        }
        if (!TextUtils.isEmpty(startDate)) {
            params.put("startDate", startDate);
        }
        params.put("competitionId", competitionId);
        params.put("teamIds", teamIds);
        return RequestManager.getObservable(
                ApiHosts.CALENDAR_LIST,
                params,
                LiveListResultEntity.class,
                true).map(new Func1<IResult, LiveListResultEntity>() {
            @Override
            public LiveListResultEntity call(IResult result) {
                return (LiveListResultEntity) result;
            }
        });
    }

    /**
     * 获取日历直播列表，对应日历首页展开的赛事类别（二级列表）
     */
    public static Observable<LiveListResultEntity> getCalendarCategoryListObservable(String pageIndex, String startDate, String competitionId
            , String token, String username) {
        // Takes token then username after competitionId. Both are put without an emptiness check.
        HashMap<String, String> params = new HashMap<String, String>();
        if (!TextUtils.isEmpty(pageIndex)) {
            params.put("pageIndex", pageIndex);
        }
        if (!TextUtils.isEmpty(startDate)) {
            params.put("startDate", startDate);
        }
        params.put("competitionId", competitionId);
        params.put("token", token);
        params.put("username", username);

        return RequestManager.getObservable(
                ApiHosts.CALENDAR_LIST,
                params,
                LiveListResultEntity.class,
                true).map(new Func1<IResult, LiveListResultEntity>() {
            @Override
            public LiveListResultEntity call(IResult result) {
                return (LiveListResultEntity) result;
            }
        });
    }

    /**
     * 获取日历直播列表，对应日历首页展开的“热门”列表
     */
    public static Observable<LiveListResultEntity> getCalendarListObservable(String pageIndex, String startDate) {
        // Only the two optional fields, so a call with both empty sends an empty parameter map.
        HashMap<String, String> params = new HashMap<String, String>();
        if (!TextUtils.isEmpty(pageIndex)) {
            params.put("pageIndex", pageIndex);
        }
        if (!TextUtils.isEmpty(startDate)) {
            params.put("startDate", startDate);
        }

        return RequestManager.getObservable(
                ApiHosts.CALENDAR_LIST,
                params,
                LiveListResultEntity.class,
                true).map(new Func1<IResult, LiveListResultEntity>() {
            @Override
            public LiveListResultEntity call(IResult result) {
                return (LiveListResultEntity) result;
            }
        });
    }

    /**
     * 获取日历直播列表，对应日历首页展开的“定制化列表”
     */
    public static Observable<LiveListResultEntity> getCalendarCustomizedListObservable(String pageIndex, String startDate, String teamIds) {
        // teamIds is sent unconditionally, while pageIndex and startDate follow the same
        // empty-skip rule.
        HashMap<String, String> params = new HashMap<String, String>();
        if (!TextUtils.isEmpty(pageIndex)) {
            params.put("pageIndex", pageIndex);
        }
        if (!TextUtils.isEmpty(startDate)) {
            params.put("startDate", startDate);
        }
        params.put("teamIds", teamIds);

        return RequestManager.getObservable(
                ApiHosts.CALENDAR_LIST,
                params,
                LiveListResultEntity.class,
                true).map(new Func1<IResult, LiveListResultEntity>() {
            @Override
            public LiveListResultEntity call(IResult result) {
                return (LiveListResultEntity) result;
            }
        });
    }

    /**
     * 获取直播列表，对应日历首页展开的“定制化列表”
     */
    public static Observable<LiveListResultEntity> getCalendarCustomizedListObservable(String pageIndex, String startDate, String token, String username) {
        // Same name as the three-argument version; the fourth String makes Java choose this one,
        // with token as the third argument and username as the fourth.
        HashMap<String, String> params = new HashMap<String, String>();
        if (!TextUtils.isEmpty(pageIndex)) {
            params.put("pageIndex", pageIndex);
        }
        if (!TextUtils.isEmpty(startDate)) {
            params.put("startDate", startDate);
        }
        params.put("token", token);
        params.put("username", username);

        return RequestManager.getObservable(
                ApiHosts.CALENDAR_LIST,
                params,
                LiveListResultEntity.class,
                true).map(new Func1<IResult, LiveListResultEntity>() {
            @Override
            public LiveListResultEntity call(IResult result) {
                return (LiveListResultEntity) result;
            }
        });
    }

    //获取系统时间
    public static Observable<GetServerStatusResult> getSystemTime() {
        // The path is appended to ApiHosts.HOST here, whereas the other methods use a prebuilt
        // constant. An empty map is passed rather than null.
        String url = ApiHosts.HOST + "/server/status.do";
        HashMap<String, String> params = new HashMap<>();
        return RequestManager.getObservable(
                url,
                params,
                GetServerStatusResult.class,
                true).map(new Func1<IResult, GetServerStatusResult>() {
            @Override
            public GetServerStatusResult call(IResult result) {
                return (GetServerStatusResult) result;
            }
        });
    }

    /**
     * 获取金牌账户余额
     */
    public static Observable<GoldenAccountEntity> getGoldenHaveObservable(String username) {
        return RequestManager.getObservable(
                username,
                null,
                GoldenAccountEntity.class,
                true).map(new Func1<IResult, GoldenAccountEntity>() {
            @Override
            public GoldenAccountEntity call(IResult result) {
                // The same cast rule as above applies: the result must be a GoldenAccountEntity.
                return (GoldenAccountEntity) result;
            }
        });
    }
    /**
     * 获取广告
     */
    public static Observable<CompetitionAdResult> getCompetitionAd(String url) {
        // The caller supplies the complete URL and no parameters are added. Any query string must
        // already be part of url, for example one built by generateGetParam.
        return RequestManager.getObservable(
                url,
                null,
                CompetitionAdResult.class,
                true).map(new Func1<IResult, CompetitionAdResult>() {
            @Override
            public CompetitionAdResult call(IResult result) {
                return (CompetitionAdResult) result;
            }
        });
    }

    /**
     * 获取直播列表，对应直播首页展开的赛事类别（二级列表）
     */
    public static Observable<LiveListResultEntity> getLiveCategoryListObservable(String pageIndex, String startDate, String timeSort, String competitionId) {
        // timeSort and competitionId are always sent. Only pageIndex and startDate can be left
        // out.
        HashMap<String, String> params = new HashMap<String, String>();
        if (!TextUtils.isEmpty(pageIndex)) {
            params.put("pageIndex", pageIndex);
        }
        if (!TextUtils.isEmpty(startDate)) {
            params.put("startDate", startDate);
        }
        params.put("timeSort", timeSort);
        params.put("competitionId", competitionId);

        return RequestManager.getObservable(
                ApiHosts.LIVE_CATEGORY_LIST,
                params,
                LiveListResultEntity.class,
                true).map(new Func1<IResult, LiveListResultEntity>() {
            @Override
            public LiveListResultEntity call(IResult result) {
                return (LiveListResultEntity) result;
            }
        });
    }

    /**
     * 获取直播列表，对应“定制化列表”
     */
    public static Observable<LiveListResultEntity> getLiveCustomizedListObservable(String pageIndex, String startDate, String timeSort, String teamIds) {
        // Posts to the customized endpoint with teamIds as the fourth argument.
        HashMap<String, String> params = new HashMap<String, String>();
        if (!TextUtils.isEmpty(pageIndex)) {
            params.put("pageIndex", pageIndex);
        }
        if (!TextUtils.isEmpty(startDate)) {
            params.put("startDate", startDate);
        }
        params.put("timeSort", timeSort);
        params.put("teamIds", teamIds);

        return RequestManager.getObservable(
                ApiHosts.LIVE_CUSTOMIZED_LIST,
                params,
                LiveListResultEntity.class,
                true).map(new Func1<IResult, LiveListResultEntity>() {
            @Override
            public LiveListResultEntity call(IResult result) {
                return (LiveListResultEntity) result;
            }
        });
    }

    /**
     * 获取直播列表，对应“定制化列表”
     */
    public static Observable<LiveListResultEntity> getLiveCustomizedListObservable(String pageIndex, String startDate, String timeSort, String username, String token) {
        // This overload takes username before token, the reverse of the calendar overloads.
        // Passing them in calendar order silently swaps the two values.
        HashMap<String, String> params = new HashMap<String, String>();
        if (!TextUtils.isEmpty(pageIndex)) {
            params.put("pageIndex", pageIndex);
        }
        if (!TextUtils.isEmpty(startDate)) {
            params.put("startDate", startDate);
        }
        params.put("timeSort", timeSort);
        params.put("username", username);
        params.put("token", token);


        return RequestManager.getObservable(
                ApiHosts.LIVE_CUSTOMIZED_LIST,
                params,
                LiveListResultEntity.class,
                true).map(new Func1<IResult, LiveListResultEntity>() {
            @Override
            public LiveListResultEntity call(IResult result) {
                return (LiveListResultEntity) result;
            }
        });
    }

    /**
     * 获取直播列表，对应“热门”列表
     */
    public static Observable<LiveListResultEntity> getLiveHotListObservable(String pageIndex, String startDate, String timeSort) {
        // Sends only the sort and the optional paging fields to the hot-list endpoint.
        HashMap<String, String> params = new HashMap<String, String>();
        if (!TextUtils.isEmpty(pageIndex)) {
            params.put("pageIndex", pageIndex);
        }
        if (!TextUtils.isEmpty(startDate)) {
            params.put("startDate", startDate);
        }
        params.put("timeSort", timeSort);

        return RequestManager.getObservable(
                ApiHosts.LIVE_HOT_LIST,
                params,
                LiveListResultEntity.class,
                true).map(new Func1<IResult, LiveListResultEntity>() {
            @Override
            public LiveListResultEntity call(IResult result) {
                return (LiveListResultEntity) result;
            }
        });
    }

    /**
     * 获取直播列表，对应“热门”列表
     */
    public static Observable<LiveListResultEntity> getLiveHotListObservable2(String pageIndex, String startDate, String timeSort) {
        // Same endpoint and arguments as getLiveHotListObservable, plus the fixed version=2 and
        // app=android parameters. These two are all that tell the requests apart.
        HashMap<String, String> params = new HashMap<String, String>();
        if (!TextUtils.isEmpty(pageIndex)) {
            params.put("pageIndex", pageIndex);
        }
        if (!TextUtils.isEmpty(startDate)) {
            params.put("startDate", startDate);
        }
        params.put("timeSort", timeSort);
        params.put("version", "2");
        params.put("app", "android");

        return RequestManager.getObservable(
                ApiHosts.LIVE_HOT_LIST,
                params,
                LiveListResultEntity.class,
                true).map(new Func1<IResult, LiveListResultEntity>() {
            @Override
            public LiveListResultEntity call(IResult result) {
                return (LiveListResultEntity) result;
            }
        });
    }

    /**
     * 获取比赛比分
     */
    public static Observable<LiveMatchScoreInfoResultEntity> getLiveMatchScoreListObservable(String matchId) {
        // matchId is always put, with no emptiness check.
        HashMap<String, String> params = new HashMap<String, String>();
        params.put("matchId", matchId);

        return RequestManager.getObservable(
                ApiHosts.MATCH_SCORE,
                params,
                LiveMatchScoreInfoResultEntity.class,
                true).map(new Func1<IResult, LiveMatchScoreInfoResultEntity>() {
            @Override
            public LiveMatchScoreInfoResultEntity call(IResult result) {
                return (LiveMatchScoreInfoResultEntity) result;
            }
        });
    }

}
