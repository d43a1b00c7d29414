/*
 * Holds one untyped cached object. It is null until first set and replaced whole on each set.
 * Subclasses supply the context.
 */
package base;

import android.content.Context;

/**
 * A data source that keeps its last good answer.
 */
public abstract class BaseRepository {
    private Object cache;

    public abstract Context getContext();

    public Object getCache() {
        return cache;
    }

    public void setCache(Object cache) {
        this.cache = cache;
    }
}
