// Stand-in for androidx.collection's ArrayMap.ValueCollection: only the members Ramblr calls.
package unnamed;

import java.util.AbstractCollection;
import java.util.Iterator;

public final class CompactMapValues extends AbstractCollection {
    public final CompactMap map;

    public CompactMapValues(CompactMap map) {
        this.map = map;
    }

    @Override
    public Iterator iterator() {
        return new CompactMapBase.EntryIterator(map, 1);
    }

    @Override
    public int size() {
        return map.size();
    }
}
