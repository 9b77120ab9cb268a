// Stand-in for androidx.collection's SimpleArrayMap: only the members Ramblr calls.
package unnamed;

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
        throw new UnsupportedOperationException("unwritten");
    }

    public boolean containsValue(Object value) {
        throw new UnsupportedOperationException("unwritten");
    }

    public Object get(Object key) {
        throw new UnsupportedOperationException("unwritten");
    }

    public Object put(Object key, Object value) {
        throw new UnsupportedOperationException("unwritten");
    }

    public Object remove(Object key) {
        throw new UnsupportedOperationException("unwritten");
    }

    public void clear() {
        hashes = new int[0];
        array = new Object[0];
        size = 0;
    }
}
