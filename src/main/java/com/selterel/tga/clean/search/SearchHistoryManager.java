/*
 * Keeps the search keyword history in a local table through DbUtils and mirrors it into a tag
 * cloud and a header fragment. loadHistory reads up to ten rows ordered by last_time, then fills
 * the tag view and shows or hides the header's history layout. It also wires tag clicks to event
 * reporting and header callbacks, and wires tag removals to row deletion. saveKeyword runs on io
 * threads and either bumps an existing row's count and time or inserts a new row after pruning the
 * table to nine rows. clearHistory empties both the table and the views, and all three methods
 * share the db, tagView and header given to the constructor.
 */
package com.selterel.tga.clean.search;

import android.text.TextUtils;

import com.selterel.basedomain.entity.HistoryKeyWords;
import com.selterel.basedomain.f.SafeSubscriber;
import com.selterel.basedomain.xutils.DbUtils;
import com.selterel.basedomain.xutils.db.sqlite.Selector;
import com.selterel.basedomain.xutils.exception.DbException;
import com.selterel.tga.clean.report.EventReporter;
import com.selterel.tga.view.TagCloudView;
import com.selterel.utils.log.Logger2;
import com.selterel.utils.date.DateFormatter;

import java.util.List;
import java.util.Locale;

import rx.Observable;
import rx.Subscriber;
import rx.schedulers.Schedulers;

/**
 * Description：搜索历史记录保存和历史记录
 */
public class SearchHistoryManager {

    /**
     * Shared by every method and listener, including on io threads in saveKeyword; it is never
     * null-checked, so it must be non-null.
     */
    private DbUtils db;
    /**
     * May be null; each use is guarded, and the removal listener only exists when tagView was
     * non-null at loadHistory time.
     */
    private TagCloudView tagView;
    private SearchHeaderFragment header;

    public SearchHistoryManager(TagCloudView tagView, SearchHeaderFragment header, DbUtils db) {
        this.db = db;
        this.tagView = tagView;
        this.header = header;
    }

    public void loadHistory() {
        // No subscribeOn is applied, so the query and the view updates below run synchronously on
        // the thread that calls loadHistory.
        Observable.create(new Observable.OnSubscribe<List<HistoryKeyWords>>() {
            @Override
            public void call(Subscriber<? super List<HistoryKeyWords>> subscriber) {
                try {
                    // The limit of 10 matches the cap kept by saveKeyword; the true flag on
                    // last_time is the reverse of the flag used there for pruning.
                    List<HistoryKeyWords> historyKeyWordsList = db.findAll(Selector.from(HistoryKeyWords.class)
                            .orderBy("last_time", true)
                            .limit(10));
                    Logger2.logInfo("historyKeyWordsList:" + historyKeyWordsList);
                    subscriber.onNext(historyKeyWordsList);
                } catch (DbException e) {
                    e.printStackTrace();
                    Logger2.logError("historyKeyWordsList" + e);
                }
                // On DbException onNext is skipped but onCompleted still runs, so the views are
                // left as they were rather than hidden.
                subscriber.onCompleted();
            }
        }).subscribe(new SafeSubscriber<List<HistoryKeyWords>>() {
            @Override
            public void onSafeNext(final List<HistoryKeyWords> historyList) {
                super.onSafeNext(historyList);
                // A null or empty list hides the history layout; a non-empty one shows it and
                // replaces the tags.
                if (historyList != null && historyList.size() > 0) {
                    if (header != null) {
                        header.showHistoryLayout();
                        Logger2.logInfo("historyList: " + historyList + " showHistoryLayout");
                    }
                    if (tagView != null) {
                        tagView.setTags(historyList);
                        // The listener re-reads the tags from the view at event time, so positions
                        // refer to the current tag order after earlier removals.
                        tagView.setOnTagClickListener(new TagCloudView.OnTagClickListener() {
                            @Override
                            public void onTagClick(int position) {
                                // Ignores positions past the current tag list, e.g. a click at
                                // position 5 when only 5 tags remain.
                                if (tagView == null
                                        || tagView.getTags() == null
                                        || tagView.getTags().size() <= position)
                                    return;
                                HistoryKeyWords historyKeyWords = (HistoryKeyWords) tagView.getTags().get(position);
                                // Builds the report payload as a JSON-shaped string; for keyword
                                // abc at position 2 it yields
                                // {"label":"se_history","text":"abc","selectindex":2}.
                                String reportExtra = String.format(Locale.CHINA,"{\"label\":\"se_history\",\"text\":\"%1$s\",\"selectindex\":%2$d}",
                                        historyKeyWords.getKeyWord(), position);
                                EventReporter.report("search", EventReporter.EventAction.SEARCH_HISTORY, reportExtra);
                                if (header != null)
                                    header.onHistoryItemClicked(historyKeyWords,position);
                            }

                            @Override
                            public void onTagRemove(int position) {
                                try {

                                    // Expects position to be a valid index into the view's current
                                    // tags.
                                    HistoryKeyWords historyKeyWords = (HistoryKeyWords) tagView.getTags().get(position);
                                    String reportExtra = String.format(Locale.CHINA,"{\"label\":\"se_history_remove\",\"text\":\"%1$s\",\"selectindex\":%2$d}",
                                            historyKeyWords.getKeyWord(), position);
                                    EventReporter.report("search", EventReporter.EventAction.SEARCH_HISTORY, reportExtra);

                                    // The row is deleted before the tag is removed, so if
                                    // deleteById throws, the catch skips removeTag and the tag
                                    // stays visible, in step with the table.
                                    db.deleteById(HistoryKeyWords.class, historyKeyWords.getId());
                                    tagView.removeTag(position);
                                    // Hides the history section once the last tag has been
                                    // removed.
                                    if (tagView.getTags().isEmpty() && header != null)
                                        header.hideHistoryLayout();
                                } catch (DbException e) {
                                    e.printStackTrace();
                                }
                            }
                        });
                    }

                } else if (header != null) {
                    header.hideHistoryLayout();
                }
            }
        });
    }

    public void saveKeyword(final String keyword) {
        if (TextUtils.isEmpty(keyword))
            return;

        Logger2.logInfo("historyKeyWords saving");
        // Both the lookup and the write run on io scheduler threads, so saveKeyword returns before
        // the row is stored.
        Observable.create(new Observable.OnSubscribe<HistoryKeyWords>() {
            @Override
            public void call(Subscriber<? super HistoryKeyWords> subscriber) {
                try {
                    // Matches the keyword exactly, so repeated searches for one keyword update a
                    // single row instead of adding new ones.
                    HistoryKeyWords historyKeyWords = db.findFirst(
                            Selector.from(HistoryKeyWords.class)
                                    .where("keyword", "=", keyword));
                    // Emits null when no row matches; any exception skips onNext, so nothing is
                    // written for that call.
                    subscriber.onNext(historyKeyWords);
                } catch (Exception e) {
                    e.printStackTrace();
                }
                subscriber.onCompleted();
            }
        }).subscribeOn(Schedulers.io())
                .observeOn(Schedulers.io())
                .subscribe(new SafeSubscriber<HistoryKeyWords>() {
                    @Override
                    public void onSafeNext(HistoryKeyWords historyKeyWords) {
                        super.onSafeNext(historyKeyWords);
                        try {
                            // Null means a first search for this keyword: the new row starts with
                            // count 1 and the current time.
                            if (historyKeyWords == null) {
                                historyKeyWords = new HistoryKeyWords();
                                historyKeyWords.setKeyWord(keyword);
                                historyKeyWords.setLastTime(DateFormatter.now());
                                historyKeyWords.setSearchCount(1);
                                List<HistoryKeyWords> list = db.findAll(HistoryKeyWords.class);
                                if (list != null) {
                                    int size = list.size();
                                    // Prunes so that ten rows remain after the insert: with 12
                                    // rows, limit(12 - 9) selects 3 to delete, leaving 9, and the
                                    // save makes 10. The false flag orders last_time the opposite
                                    // way to loadHistory.
                                    if (size >= 10) {
                                        List<HistoryKeyWords> deleteList = db.findAll(Selector.from(HistoryKeyWords.class).limit(size - 9).orderBy("last_time", false));
                                        db.deleteAll(deleteList);
                                    }
                                }
                                db.save(historyKeyWords);
                                Logger2.logInfo("historyKeyWords  first saved");
                            } else {
                                // A repeat search raises the count by one and refreshes last_time,
                                // which changes the row's place in loadHistory's ordering.
                                historyKeyWords.setSearchCount(historyKeyWords.getSearchCount() + 1);
                                historyKeyWords.setLastTime(DateFormatter.now());
                                db.update(historyKeyWords);
                                Logger2.logInfo("historyKeyWords saved");
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                            Logger2.logError("historyKeyWords:" + e);
                        }
                    }
                });
    }

    /**
     * Runs synchronously on the caller's thread; the views are cleared even if the table delete
     * fails.
     */
    public void clearHistory() {
        try {
            db.deleteAll(HistoryKeyWords.class);
        } catch (DbException e) {
            e.printStackTrace();
        }
        if (tagView != null)
            tagView.clearTags();
        if (header != null)
            header.hideHistoryLayout();
    }
}
