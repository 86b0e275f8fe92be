package io.objectbox;

import java.util.concurrent.atomic.AtomicLong;

/**
 * Stand-in for ObjectBox's cursor (see BoxStore): the generated cursor hands the values of an object to the
 * collect calls; here they only give a new object its id, since the box keeps the object itself.
 */
public abstract class Cursor<T> {
    protected static final int PUT_FLAG_FIRST = 1;
    protected static final int PUT_FLAG_COMPLETE = 2;
    private static final AtomicLong LAST_ID = new AtomicLong();

    protected final long cursor;

    protected Cursor(Transaction tx, long cursor, EntityInfo<T> entityInfo, BoxStore boxStore) {
        this.cursor = cursor;
    }

    public abstract long getId(T entity);

    public abstract long put(T entity);

    protected static long collect400000(long cursor, long keyIfComplete, int flags, int idStr1, String valueStr1,
                                        int idStr2, String valueStr2, int idStr3, String valueStr3, int idStr4, String valueStr4) {
        return keyIfComplete;
    }

    protected static long collect004000(long cursor, long key, int flags, int idLong1, long valueLong1, int idLong2,
                                        long valueLong2, int idLong3, long valueLong3, int idLong4, long valueLong4) {
        if (key == 0) {
            return LAST_ID.incrementAndGet();
        }
        LAST_ID.accumulateAndGet(key, Math::max);
        return key;
    }
}
