/*
 * Tests the view-history use cases against real DbUtils databases, one database name per test so
 * their rows stay apart. Save, load and delete are run with an identity transformer, so each
 * callback has fired when execute returns. One test follows a save, a newest-first load and a
 * delete by room id. Another covers a failed save and an empty load. The last uploads a view
 * through ViewHistoryManager for a logged-in account with no local history.
 */
package com.selterel.basedomain.biz.viewhistory;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.selterel.basedomain.biz.base.BaseReqParameter;
import com.selterel.basedomain.common.ServiceContext;
import com.selterel.basedomain.common.UserService;
import com.selterel.basedomain.db.ViewHistory;
import com.selterel.basedomain.storage.ObjectStore;
import com.selterel.basedomain.storage.PreferenceStore;
import com.selterel.basedomain.xutils.DbUtils;
import com.selterel.tga.data.cache.AccountCache;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.lang.reflect.Proxy;
import java.util.ArrayList;
import java.util.List;

import rx.Observable;

@RunWith(RobolectricTestRunner.class)
public class ViewHistoryUseCaseTest {

    /**
     * Every service-context getter returns null, so these use cases must do their work without a
     * preference store, account cache or shared store.
     */
    private final ServiceContext context = new ServiceContext() {
        @Override
        public PreferenceStore getDataCache() {
            return null;
        }

        @Override
        public AccountCache getAccountCache() {
            return null;
        }

        @Override
        public ObjectStore getSharedStore() {
            return null;
        }
    };

    /** Runs a use case on the calling thread instead of the io and main schedulers. */
    private static <T> Observable.Transformer<T, T> now() {
        return new Observable.Transformer<T, T>() {
            @Override
            public Observable<T> call(Observable<T> observable) {
                return observable;
            }
        };
    }

    /**
     * Collects the rows from onSuccess and notes whether onEmpty was called.
     */
    private static class Loaded implements LoadViewHistoryUseCase.LoadViewHistoryCallback {
        final List<ViewHistory> rows = new ArrayList<>();
        boolean empty;

        @Override
        public void onSuccess(List<ViewHistory> viewHistories) {
            rows.addAll(viewHistories);
        }

        @Override
        public void onEmpty() {
            empty = true;
        }
    }

    /**
     * Counts successes and failures; one class serves both the delete and the save callbacks,
     * since both have onSuccess and onFailure.
     */
    private static class Result implements DeleteSingleVhUseCase.DeleteSingleVhCallback,
            SaveViewHistoryUseCase.SaveViewHistoryCallback {
        int successes;
        int failures;

        @Override
        public void onSuccess() {
            successes++;
        }

        @Override
        public void onFailure() {
            failures++;
        }
    }

    @Test
    public void aSavedRoomIsLoadedNewestFirstAndDeletedByItsRoomId() {
        DbUtils db = DbUtils.create(RuntimeEnvironment.getApplication(), "vh.db", 1, null);
        SaveViewHistoryUseCase save = new SaveViewHistoryUseCase(context, db);
        Result saved = new Result();
        // Room 101 saved with time 100, then room 202 with time 200, so room 202 is the newer one.
        ViewHistory first = new ViewHistory("pic", 101, "d101", "Morning show", "logo", "desc", 1);
        first.setTime(100);
        save.execute(ViewHistoryUseCaseTest.<Boolean>now(), new SaveViewHistoryUseCase.SaveViewHistoryReq(first), saved);
        ViewHistory second = new ViewHistory("pic", 202, "d202", "Night show", "logo", "desc", 2);
        second.setTime(200);
        save.execute(ViewHistoryUseCaseTest.<Boolean>now(), new SaveViewHistoryUseCase.SaveViewHistoryReq(second), saved);
        assertEquals(2, saved.successes);

        LoadViewHistoryUseCase load = new LoadViewHistoryUseCase(context, db);
        Loaded loaded = new Loaded();
        load.execute(now(), new BaseReqParameter(), loaded);
        assertEquals(2, loaded.rows.size());
        // With the newer row first, index 0 is "Night show" (time 200).
        assertEquals("Night show", loaded.rows.get(0).getRoomName());

        Result deleted = new Result();
        // Deletion takes the room id as the string "202", not as the int 202.
        new DeleteSingleVhUseCase(context, db).execute(ViewHistoryUseCaseTest.<Boolean>now(),
                new DeleteSingleVhUseCase.DeleteSingleVhReq("202"), deleted);
        assertEquals(1, deleted.successes);
        Loaded after = new Loaded();
        load.execute(now(), new BaseReqParameter(), after);
        assertEquals(1, after.rows.size());
        // Only room 101 remains after room 202 is deleted.
        assertEquals(101, after.rows.get(0).getRoomId());
    }

    @Test
    public void aFailedSaveReachesOnFailureAndAnEmptyHistoryReportsEmpty() {
        DbUtils db = DbUtils.create(RuntimeEnvironment.getApplication(), "vh-empty.db", 1, null);
        Result result = new Result();
        // Saving a null history must end in exactly one onFailure and no onSuccess.
        new SaveViewHistoryUseCase(context, db).execute(ViewHistoryUseCaseTest.<Boolean>now(),
                new SaveViewHistoryUseCase.SaveViewHistoryReq(null), result);
        assertEquals(0, result.successes);
        assertEquals(1, result.failures);

        Loaded loaded = new Loaded();
        new LoadViewHistoryUseCase(context, db).execute(now(), new BaseReqParameter(), loaded);
        // A fresh database with no rows must call onEmpty.
        assertTrue(loaded.empty);
    }

    @Test
    public void aLoggedInViewWithNoLocalHistoryIsStillUploaded() {
        DbUtils db = DbUtils.create(RuntimeEnvironment.getApplication(), "vh-upload.db", 1, null);
        final List<String> uploaded = new ArrayList<>();
        // Every UserService call records its first argument as a String; ArrayList.add returns
        // true, so each call then emits "ok".
        UserService users = (UserService) Proxy.newProxyInstance(UserService.class.getClassLoader(),
                new Class[]{UserService.class}, (p, m, a) -> uploaded.add((String) a[0]) ? Observable.just("ok") : null);
        // Every account method answers true, so the account counts as logged in.
        AccountCache account = (AccountCache) Proxy.newProxyInstance(AccountCache.class.getClassLoader(),
                new Class[]{AccountCache.class}, (p, m, a) -> true);
        // Both use cases override buildTransformer to run on the calling thread. The two null
        // arguments are passed to ViewHistoryManager unchanged.
        new ViewHistoryManager(new LoadViewHistoryUseCase(context, db) {
            @Override
            public Observable.Transformer buildTransformer() {
                return now();
            }
        }, null, new UploadViewHistoryUseCase(users) {
            @Override
            public Observable.Transformer buildTransformer() {
                return now();
            }
        }, null, account).recordViewHistory(new ViewHistory("pic", 9, "d9", "Show", "logo", "desc", 1));
        // One upload carrying the room id 9 as the string "9".
        assertEquals(1, uploaded.size());
        assertEquals("9", uploaded.get(0));
    }
}
