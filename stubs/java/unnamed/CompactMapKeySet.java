// Stand-in for androidx.collection's ArrayMap.KeySet: only the members Ramblr calls.
package unnamed;

import java.util.AbstractSet;
import java.util.Collection;
import java.util.Iterator;

public final class CompactMapKeySet extends AbstractSet {
    public final CompactMap map;

    public CompactMapKeySet(CompactMap map) {
        this.map = map;
    }

    @Override
    public Iterator iterator() {
        return new CompactMapBase.EntryIterator(map, 0);
    }

    @Override
    public boolean containsAll(Collection collection) {
        return map.containsAllKeys(collection);
    }

    @Override
    public boolean removeAll(Collection collection) {
        return map.removeAllKeys(collection);
    }

    @Override
    public int size() {
        return map.size();
    }
}
