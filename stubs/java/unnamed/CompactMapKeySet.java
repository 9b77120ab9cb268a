// Stand-in for androidx.collection's ArrayMap.KeySet: only the members Ramblr calls.
package unnamed;

import java.util.AbstractSet;
import java.util.Iterator;

public final class CompactMapKeySet extends AbstractSet {
    public final CompactMap map;

    public CompactMapKeySet(CompactMap map) {
        this.map = map;
    }

    @Override
    public Iterator iterator() {
        throw new UnsupportedOperationException("unwritten");
    }

    @Override
    public int size() {
        return map.size();
    }
}
