/*
 * Stores push messages as PushMessageEntity rows through the injected DbUtils: it counts unread
 * rows, runs filtered and paged queries, and saves, batch-saves and deletes rows. Every database
 * call sits in a try whose catch swallows the exception, so a failure shows only as a default
 * result (0 or null) or, for save, a log line. dbUtils must be set by injection first; while it is
 * null, each method hits a NullPointerException inside its try and behaves as a failure.
 */
package com.selterel.basedomain.biz.im;

import com.selterel.basedomain.entity.clean.PushMessageEntity;
import com.selterel.basedomain.xutils.DbUtils;
import com.selterel.basedomain.xutils.db.sqlite.Selector;
import com.selterel.utils.log.Logger2;
import com.selterel.utils.common.NumberUtil;

import java.util.List;
import java.util.Map;

import javax.inject.Inject;

public class PushMessageDb {
    @Inject
    DbUtils dbUtils;

    public final int initialCount = 0;

    @Inject
    public PushMessageDb() {

    }

    /**
     * Counts rows whose is_look column equals 0. It returns 0 both when no row matches and when
     * the count throws.
     */
    public long countUnread() {
        long count = 0;
        try {
            count = dbUtils.count(Selector.from(PushMessageEntity.class).where("is_look", "=", 0));
        } catch (Exception e) {

        }
        return count;
    }

    /**
     * @param count  小于等于0 不进行分页加载
     */
    public List<PushMessageEntity> queryMessages(int offset, int count, Map<String, Object> params) {
        List<PushMessageEntity> msgs = null;
        // The id > "0" condition gives the later and() calls a where clause to append to. Each
        // optional filter is added only when NumberUtil.isEmpty reports the param value as not
        // empty.
        Selector selector = Selector.from(PushMessageEntity.class).where("id", ">", "0");
        if (params != null) {
            if (!NumberUtil.isEmpty(params.get("id"))) {
                selector.and("id", "=", params.get("id"));
            }
            if (!NumberUtil.isEmpty(params.get("content"))) {
                selector.and("content", "=", params.get("content"));
            }
            if (!NumberUtil.isEmpty(params.get("hrefType"))) {
                selector.and("href_type", "=", params.get("hrefType"));
            }
            if (!NumberUtil.isEmpty(params.get("hrefTarget"))) {
                selector.and("href_target", "=", params.get("hrefTarget"));
            }
            if (!NumberUtil.isEmpty(params.get("isLook"))) {
                selector.and("is_look", "=", params.get("isLook"));
            }
            if (!NumberUtil.isEmpty(params.get("receiveDate"))) {
                selector.and("receive_date", "=", params.get("receiveDate"));
            }
        }
        selector.orderBy("receive_date", true);
        // Example: offset 20 with count 10 returns the 21st to 30th rows of the sorted result.
        if (count > 0) {
            selector.offset(offset).limit(count);
        }
        try {
            msgs = dbUtils.findAll(selector);
        } catch (Exception e) {
        }
        // msgs stays null when findAll throws.
        return msgs;
    }

    public void save(PushMessageEntity message) {
        if (message != null) {
            try {
                dbUtils.saveOrUpdate(message);
                Logger2.info("save data to dataBase success");
            } catch (Exception e) {
                Logger2.info("save data to dataBase failed:" + message);
            }
        }
    }

    public void saveAll(List<PushMessageEntity> messageEntities) {
        try {
            // A null list makes checkNotNull throw inside the try, so the exception is swallowed
            // and nothing is saved.
            com.facebook.common.internal.Preconditions.checkNotNull(messageEntities);
            dbUtils.saveOrUpdateAll(messageEntities);
        } catch (Exception e) {
        }
    }

    public void delete(PushMessageEntity message) {
        try {
            dbUtils.delete(message);
            Logger2.info("delete pushMessage success");
        } catch (Exception e) {
        }
    }

}
