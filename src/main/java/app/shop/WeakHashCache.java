/*
 * HashMap-backed cache that holds each value through a WeakReference, so a value the collector
 * clears reads back as null like a missing key. get, put and the removal methods take a
 * ReentrantLock, while peek and putUnlocked use the map without it. lock() and unlock() expose
 * that same lock so a caller can group several calls, and ensureCapacity does nothing.
 */
package app.shop;

import java.lang.ref.Reference;
import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.concurrent.locks.ReentrantLock;

public final class WeakHashCache<K, T> implements Cache<K, T> {
    public WeakHashCache() {
        map = new HashMap<K, Reference<T>>();
        lock = new ReentrantLock();
    }

    @Override
    public final T get(K key) {
        Reference<T> value = null;
        lock.lock();
        try {
            // Only the map access is locked; the weak reference is dereferenced after unlocking.
            value = (Reference<T>) map.get(key);
        } finally {
            lock.unlock();
        }
        if (value != null)
            return value.get();
        else
            return null;
    }

    @Override
    public final T peek(K key) {
        // HashMap has no synchronization of its own, so only a caller holding lock() keeps
        // concurrent writers out of this read.
        Reference<T> value = (Reference<T>) map.get(key);
        if (value != null)
            return value.get();
        else
            return null;
    }

    @Override
    public final void put(K key, T value) {
        lock.lock();
        try {
            // Putting null stores a reference that reads back as null, the same as an absent key.
            map.put(key, new WeakReference<T>(value));
        } finally {
            lock.unlock();
        }
    }

    @Override
    public final void putUnlocked(K key, T value) {
        map.put(key, new WeakReference<T>(value));
    }

    @Override
    public final boolean removeValue(K key, T value) {
        lock.lock();
        try {
            // The reentrant lock lets get and remove take it again on this thread. Matching is by
            // identity and null never matches, so a cleared entry stays in place.
            if (get(key) == value && value != null) {
                remove(key);
                return true;
            }
        } finally {
            lock.unlock();
        }
        return false;
    }

    @Override
    public final void remove(K key) {
        lock.lock();
        try {
            map.remove(key);
        } finally {
            lock.unlock();
        }
    }

    @Override
    public final void removeAll(ArrayList keys) {
        lock.lock();
        try {
            for (Iterator<?> iterator = keys.iterator(); iterator.hasNext();) {
                Object key = iterator.next();
                map.remove(key);
            }

        } finally {
            lock.unlock();
        }
    }

    @Override
    public final void clear() {
        lock.lock();
        try {
            map.clear();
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
    }

    private final HashMap<K, Reference<T>> map;
    private final ReentrantLock lock;
}
