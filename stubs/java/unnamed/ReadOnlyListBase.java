// Stand-in for Kotlin's kotlin.collections.AbstractList: only the members Ramblr uses.
package unnamed;

import java.util.AbstractList;

public abstract class ReadOnlyListBase extends AbstractList {

    /** The argument is the merged class's kind and is not used by the base. */
    public ReadOnlyListBase(int kind) {
    }

    public abstract int getSize();

    @Override
    public abstract Object get(int index);

    @Override
    public final int size() {
        return getSize();
    }
}
