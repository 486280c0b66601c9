/*
 * Writes HttpResultCache objects into the ObjectBox store. put packs the two string fields and the
 * timestamp into one native collect call, then copies the id the store assigns back onto the
 * entity. The property ids it passes come from HttpResultCache_, and the nested Factory lets that
 * class create this cursor for a transaction.
 */
package com.mivinex.constellation.entity;

import io.objectbox.BoxStore;
import io.objectbox.Cursor;
import io.objectbox.Transaction;
import io.objectbox.internal.CursorFactory;

/**
 * Cursor for HttpResultCache_
 */
public final class HttpResultCacheCursor extends  Cursor<HttpResultCache>{
    private final static HttpResultCache_.HttpResultCacheIdGetter ID_GETTER = HttpResultCache_.__ID_GETTER;

    private final static int __ID_timeStamp = HttpResultCache_.timeStamp.id;
    private final static int __ID_key = HttpResultCache_.key.id;
    private final static int __ID_result = HttpResultCache_.result.id;

    public HttpResultCacheCursor(Transaction tx, long cursor, BoxStore boxStore) {
        super(tx, cursor, HttpResultCache_.__INSTANCE, boxStore);
    }

    @Override
    public final long getId(HttpResultCache entity) {
        return ID_GETTER.getId(entity);
    }

    @Override
    public final long put(HttpResultCache entity) {
        String key = entity.getKey();
        // A null string passes property id 0, so the store skips that slot instead of writing a
        // value; result below follows the same rule.
        int __id2 = key != null ? __ID_key : 0;
        String result = entity.getResult();
        int __id3 = result != null ? __ID_result : 0;

        long __assignedId = collect313311(cursor, entity.getId(), 3, __id2, key, __id3, result,
                0, null, 0, null, __ID_timeStamp, entity.getTimeStamp(), 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0,
                0);
        // Writing the returned id back onto the entity makes the next put of the same object
        // update its record rather than add a new one.
        entity.setId(__assignedId);

        return __assignedId;
    }

    static final class Factory implements CursorFactory<HttpResultCache> {
        @Override
        public Cursor<HttpResultCache> createCursor(Transaction tx, long cursor, BoxStore boxStore) {
            return new HttpResultCacheCursor(tx, cursor, boxStore);
        }
    }
}
