/*
 * Keyed cache contract implemented by LongKeyWeakCache and WeakHashCache; in both, peek and
 * putUnlocked skip the lock that lock() and unlock() give callers.
 */
package app.shop;

import java.util.ArrayList;

public interface Cache<K, T> {
    public abstract T get(K k);

    public abstract T peek(K k);

    public abstract void put(K k, T t);

    public abstract void putUnlocked(K k, T t);

    public abstract boolean removeValue(K k, T t);

    public abstract void remove(K k);

    public abstract void removeAll(ArrayList list);

    public abstract void clear();

    public abstract void lock();

    public abstract void unlock();

    public abstract void ensureCapacity(int i);
}
