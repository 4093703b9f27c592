/*
 * Cache from long keys to weakly held values, stored as WeakReferences in a ReferenceArray.
 * Object-keyed Cache methods unbox a Long key and delegate to the long versions. get, put and the
 * removal methods take the ReentrantLock, while peek and putUnlocked use the array without it. A
 * value the garbage collector has cleared reads back as null, the same as a missing key.
 */
package app.shop;

import java.lang.ref.Reference;
import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Iterator;
import java.util.concurrent.locks.ReentrantLock;

public final class LongKeyWeakCache<T> implements Cache {
    public LongKeyWeakCache() {
        references = new ReferenceArray<Reference<T>>();
        lock = new ReentrantLock();
    }

    public final T get(long key) {
        Reference<T> value = null;
        lock.lock();
        try {
            value = references.get(key);
        } finally {
            lock.unlock();
        }
        if (value != null)
            return value.get();
        else
            return null;
    }

    @Override
    public final T get(Object key) {
        // A non-Long key throws ClassCastException, and a null key throws NullPointerException on
        // unboxing.
        return get(((Long) key).longValue());
    }

    @Override
    public final T peek(Object key) {
        long k = ((Long) key).longValue();
        // Reads without the lock; only a caller already holding lock() keeps concurrent writers
        // out.
        Reference<T> value = references.get(k);
        if (value != null)
            return value.get();
        else
            return null;
    }

    public final void put(long key, T value) {
        lock.lock();
        try {
            references.put(key, new WeakReference<T>(value));
        } finally {
            lock.unlock();
        }
    }

    @Override
    public final void put(Object key, Object value) {
        // The cast to T is unchecked, so a value of the wrong type is stored and fails only when a
        // caller uses it as T.
        put(((Long) key).longValue(), (T) value);
    }

    @Override
    public final void putUnlocked(Object key, Object value) {
        long k = ((Long) key).longValue();
        references.put(k, new WeakReference<T>((T) value));
    }

    @Override
    public final boolean removeValue(Object key, Object value) {
        return removeMatching((Long) key, (T) value);
    }

    private boolean removeMatching(Long key, T value) {
        lock.lock();
        try {
            // ReentrantLock lets this thread take the lock again inside get and removeKey.
            // Matching is by identity, and a null value or cleared reference never matches, so the
            // entry is removed only while it still points to that exact object.
            if (get(key.longValue()) == value && value != null) {
                removeKey(key);
                return true;
            }
        } finally {
            lock.unlock();
        }
        return false;
    }

    @Override
    public final void remove(Object key) {
        removeKey((Long) key);
    }

    private void removeKey(Long key) {
        lock.lock();
        try {
            long k = key.longValue();
            references.remove(k);
        } finally {
            lock.unlock();
        }
    }

    @Override
    public final void removeAll(ArrayList keys) {
        lock.lock();
        try {
            for (Iterator<Long> iterator = keys.iterator(); iterator.hasNext();) {
                Long key = (Long) iterator.next();
                long k = key.longValue();
                references.remove(k);
            }

        } finally {
            lock.unlock();
        }
    }

    @Override
    public final void clear() {
        lock.lock();
        try {
            ReferenceArray<Reference<T>> array = references;
            // Clears in place: size goes to zero and every bucket is nulled, keeping the allocated
            // array.
            array.size = 0;
            Arrays.fill(array.buckets, null);
        } finally {
            lock.unlock();
        }
    }

    @Override
    public final void lock() {
        lock.lock();
    }

    @Override
    public final void unlock() {
        lock.unlock();
    }

    @Override
    public final void ensureCapacity(int capacity) {
        // Asks resize for 5/3 of the capacity with truncation: 300 becomes 500 and 10 becomes 16;
        // very large capacities overflow in the multiplication.
        references.resize((capacity * 5) / 3);
    }

    /**
     * Public, so code using it directly bypasses the lock these methods take.
     */
    public final ReferenceArray<Reference<T>> references;
    private final ReentrantLock lock;
}
