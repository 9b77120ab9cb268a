// Stand-in for androidx.collection's SimpleArrayMap: only the members Ramblr calls.
package unnamed;

import java.util.Arrays;
import java.util.Iterator;
import java.util.Map;
import java.util.NoSuchElementException;
import java.util.Objects;

/**
 * Keeps entries in insertion order and finds a key by a linear scan of hashes, whereas
 * SimpleArrayMap keeps hashes sorted and binary-searches them.
 */
public class CompactMapBase {
    /** Hash of each key; array holds key i at 2i and its value at 2i+1. */
    public int[] hashes;
    public Object[] array;
    public int size;

    public CompactMapBase(int capacity) {
        this.hashes = new int[capacity];
        this.array = new Object[capacity * 2];
    }

    public int size() {
        return size;
    }

    public boolean isEmpty() {
        return size == 0;
    }

    public boolean containsKey(Object key) {
        return indexOfKey(key) >= 0;
    }

    public boolean containsValue(Object value) {
        for (int i = 0; i < size; i++) {
            if (Objects.equals(array[2 * i + 1], value)) {
                return true;
            }
        }
        return false;
    }

    public Object get(Object key) {
        int index = indexOfKey(key);
        return index >= 0 ? array[2 * index + 1] : null;
    }

    /** Replaces the value of a present key, else appends the entry, growing by half (at least to 4). */
    public Object put(Object key, Object value) {
        int index = indexOfKey(key);
        if (index >= 0) {
            Object old = array[2 * index + 1];
            array[2 * index + 1] = value;
            return old;
        }
        if (size == hashes.length) {
            // From 4 entries this grows to 6, then 9, then 13, whereas SimpleArrayMap goes from 4
            // to 8 and then by half.
            int capacity = Math.max(4, size + (size >> 1));
            hashes = Arrays.copyOf(hashes, capacity);
            array = Arrays.copyOf(array, capacity * 2);
        }
        hashes[size] = key == null ? 0 : key.hashCode();
        array[2 * size] = key;
        array[2 * size + 1] = value;
        size++;
        return null;
    }

    public Object remove(Object key) {
        int index = indexOfKey(key);
        return index >= 0 ? removeAt(index) : null;
    }

    public void clear() {
        hashes = new int[0];
        array = new Object[0];
        size = 0;
    }

    /** Removes entry index, moving the later entries down one place, and returns its value. */
    public Object removeAt(int index) {
        Object old = array[2 * index + 1];
        int moved = size - index - 1;
        System.arraycopy(hashes, index + 1, hashes, index, moved);
        System.arraycopy(array, 2 * index + 2, array, 2 * index, 2 * moved);
        size--;
        array[2 * size] = null;
        array[2 * size + 1] = null;
        return old;
    }

    private int indexOfKey(Object key) {
        int hash = key == null ? 0 : key.hashCode();
        for (int i = 0; i < size; i++) {
            if (hashes[i] == hash && Objects.equals(array[2 * i], key)) {
                return i;
            }
        }
        return -1;
    }

    /** Walks the entries in order, giving keys (kind 0), values (kind 1) or the entries themselves (kind 2). */
    public static final class EntryIterator implements Iterator, Map.Entry {
        private final CompactMapBase map;
        private final int kind;
        private int index = -1;
        private boolean removable;

        public EntryIterator(CompactMapBase map, int kind) {
            this.map = map;
            this.kind = kind;
        }

        @Override
        public boolean hasNext() {
            return index + 1 < map.size;
        }

        @Override
        public Object next() {
            if (!hasNext()) {
                throw new NoSuchElementException();
            }
            index++;
            removable = true;
            return kind == 0 ? getKey() : kind == 1 ? getValue() : this;
        }

        @Override
        public void remove() {
            if (!removable) {
                throw new IllegalStateException();
            }
            map.removeAt(index);
            index--;
            removable = false;
        }

        @Override
        public Object getKey() {
            return map.array[2 * index];
        }

        @Override
        public Object getValue() {
            return map.array[2 * index + 1];
        }

        @Override
        public Object setValue(Object value) {
            Object old = map.array[2 * index + 1];
            map.array[2 * index + 1] = value;
            return old;
        }
    }
}
