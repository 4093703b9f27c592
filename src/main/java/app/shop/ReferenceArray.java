/*
 * Maps long keys to values in a chained hash table. Each bucket holds a singly linked list of
 * Entry nodes, and new nodes are pushed at the head. get, put and remove hash the key the same
 * way. put doubles the table through resize once the count passes the threshold.
 */
package app.shop;

public final class ReferenceArray<T> {
    
    public Entry<T>[] buckets;
    
    /**
     * Must always equal buckets.length, since bucket indexes are taken modulo it.
     */
    private int capacity = 16;

    public int size;

    // capacity * 4 / 3
    private int threshold = 21;

    @SuppressWarnings("unchecked")
    public ReferenceArray() {
        this.buckets = new Entry[16];
    }
    
    public final T get(long key) {
        int hash = (int) key;
        // The high and low 32 bits are xored and the sign bit is cleared, so the modulo is never
        // negative. For example, key 0x100000005 gives 1 ^ 5 = 4, which is bucket 4 of 16.
        hash = ((int) (key >>> 32) ^ hash) & Integer.MAX_VALUE;
        hash = hash % capacity;
        
        for (Entry<T> entry = buckets[hash]; entry != null; entry = entry.next) {
            if (entry.key == key) {
                return entry.value;
            }
        }
        return null;
    }
    
    /**
     * Returns the replaced value, or null for a new key. Null also comes back when the old value
     * was null.
     */
    public final T put(long key, T value) {
        int hash = (int) key;
        hash = ((int) (key >>> 32) ^ hash) & Integer.MAX_VALUE;
        hash = hash % capacity;
        
        Entry<T> first = buckets[hash];
        for (Entry<T> entry = first; entry != null; entry = entry.next) {
            if (entry.key == key) {
                T oldValue = entry.value;
                entry.value = value;
                return oldValue;
            }
        }
        buckets[hash] = new Entry<T>(key, value, first);
        ++size;
        // With threshold 21, the 22nd distinct key doubles the table to 32 and raises the
        // threshold to 42.
        if(size > threshold) {
            resize(capacity * 2);
        }
        return null;
    }
    
    public final T remove(long key) {
        int hash = (int) key;
        hash = ((int) (key >>> 32) ^ hash) & Integer.MAX_VALUE;
        hash = hash % capacity;
        
        Entry<T> entry = buckets[hash];
        // prev tracks the node before entry so that a match in mid-chain can be unlinked. A match
        // at the head moves the bucket head instead.
        for (Entry<T> prev = null; entry != null; prev = entry, entry = entry.next) {
            if (entry.key == key) {
                if (prev == null) {
                    buckets[hash] = entry.next;
                } else {
                    prev.next = entry.next;
                }
                --size;
                return entry.value;
            }
        }
        return null;
    }
    
    @SuppressWarnings("unchecked")
    public final void resize(int desiredCapacity) {
        Entry<T>[] newBuckets = new Entry[desiredCapacity];
        
        int length = buckets.length;
        for (int i = 0; i < length; ++i) {
            Entry<T> entry = buckets[i];
            while(entry != null) {
                int hash = (int)entry.key;
                hash = ((int)(entry.key >>> 32) ^ hash) & Integer.MAX_VALUE;
                hash = hash % desiredCapacity;
                
                Entry<T> next = entry.next;
                entry.next = newBuckets[hash];
                newBuckets[hash] = entry;
                entry = next;
            }
        }
        buckets = newBuckets;
        capacity = desiredCapacity;
        threshold = (desiredCapacity << 2) / 3;
    }
    
    static final class Entry<T> {
        final long key;
        T value;
        Entry<T> next;
        
        Entry(long key, T value, Entry<T> next) {
            this.key = key;
            this.value = value;
            this.next = next;
        }
    }
}
