/*
 * Presents a source object as a read-only list in one of two modes chosen by kind. Kind 0 wraps a
 * MatchResultCompat, and its elements are the matcher's groups, with group 0 being the whole
 * match. Any other kind wraps a List and shows it in reverse order. Size and element access switch
 * on kind, and the base class builds its searches on top of them. For kind 0 the search methods
 * turn away non-String arguments before delegating. Kind 1 supplies IndexedListIterator for both
 * iteration methods.
 */
package unnamed;

import java.util.Iterator;
import java.util.List;
import java.util.ListIterator;

public final class MatchGroupList extends ReadOnlyListBase {
    /**
     * Kind 0 requires source to be a MatchResultCompat and every other kind requires a List; a
     * mismatch fails with ClassCastException at the cast.
     */
    public final byte kind;
    public final Object source;

    public MatchGroupList(Object source, byte kind) {
        super(0);
        this.kind = kind;
        this.source = source;
    }

    @Override
    public boolean contains(Object obj) {
        switch (this.kind) {
            case 0:
                // A non-String can never equal a group, so the base search is skipped.
                if (!(obj instanceof String)) {
                    return false;
                }
                return super.contains((String) obj);
            default:
                return super.contains(obj);
        }
    }

    @Override
    public final int getSize() {
        switch (this.kind) {
            case 0:
                // groupCount leaves out group 0, hence the +1; for the pattern "(a)(b)?",
                // groupCount is 2 and the size is 3.
                return ((MatchResultCompat) this.source).matcher.groupCount() + 1;
            default:
                return ((List) this.source).size();
        }
    }

    @Override
    public final Object get(int i) {
        switch (this.kind) {
            case 0:
                String group = ((MatchResultCompat) this.source).matcher.group(i);
                // An optional group that did not take part yields null, which becomes ""; matching
                // "(a)(b)?" against "a" gives ["a", "a", ""].
                return group == null ? "" : group;
            default:
                // Reversed view of the source list
                List list = (List) this.source;
                // The index is checked against this view's size and then mirrored. With 3
                // elements, index 0 reads list.get(2), index 2 reads list.get(0), and index 3 or
                // -1 throws IndexOutOfBoundsException.
                if (i < 0 || i > size() - 1) {
                    throw new IndexOutOfBoundsException(TextUtil.concat(i, "Element index ", " must be in range [")
                            .append(new IntRange(0, size() - 1, 1)).append("].").toString());
                }
                return list.get(size() - 1 - i);
        }
    }

    @Override
    public int indexOf(Object obj) {
        switch (this.kind) {
            case 0:
                if (!(obj instanceof String)) {
                    return -1;
                }
                return super.indexOf((String) obj);
            default:
                return super.indexOf(obj);
        }
    }

    @Override
    public Iterator iterator() {
        switch (this.kind) {
            // Only kind 1 gets IndexedListIterator, starting at 0; kind 0 uses the base iterator.
            case 1:
                return new IndexedListIterator(this, 0);
            default:
                return super.iterator();
        }
    }

    @Override
    public int lastIndexOf(Object obj) {
        switch (this.kind) {
            case 0:
                if (!(obj instanceof String)) {
                    return -1;
                }
                return super.lastIndexOf((String) obj);
            default:
                return super.lastIndexOf(obj);
        }
    }

    @Override
    public ListIterator listIterator() {
        switch (this.kind) {
            case 1:
                return new IndexedListIterator(this, 0);
            default:
                return super.listIterator();
        }
    }

    @Override
    public ListIterator listIterator(int i) {
        switch (this.kind) {
            case 1:
                // The iterator starts at position i.
                return new IndexedListIterator(this, i);
            default:
                return super.listIterator(i);
        }
    }
}
