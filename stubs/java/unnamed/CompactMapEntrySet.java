// Stand-in for androidx.collection's ArrayMap.EntrySet: only the members Ramblr calls.
package unnamed;

import java.util.AbstractSet;
import java.util.Iterator;

public final class CompactMapEntrySet extends AbstractSet {
    public final CompactMap map;

    public CompactMapEntrySet(CompactMap map) {
        this.map = map;
    }

    @Override
    public Iterator iterator() {
        return new CompactMapBase.EntryIterator(map, 2);
    }

    @Override
    public int size() {
        return map.size();
    }
}
