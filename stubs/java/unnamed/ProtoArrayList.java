// Stand-in for protobuf-lite's ProtobufArrayList: the list a repeated field holds.
package unnamed;

import java.util.ArrayList;

public final class ProtoArrayList extends AbstractProtoList {
    private final ArrayList<Object> elements;

    public ProtoArrayList(int capacity) {
        this.elements = new ArrayList<>(capacity);
    }

    /** A new mutable list with this one's elements. */
    @Override
    public ProtoList copyWithCapacity(int capacity) {
        if (capacity < elements.size()) {
            throw new IllegalArgumentException();
        }
        ProtoArrayList copy = new ProtoArrayList(capacity);
        copy.elements.addAll(elements);
        return copy;
    }

    @Override
    public Object get(int index) {
        return elements.get(index);
    }

    @Override
    public int size() {
        return elements.size();
    }

    @Override
    public void add(int index, Object element) {
        ensureIsMutable();
        elements.add(index, element);
        modCount++;
    }

    @Override
    public Object set(int index, Object element) {
        ensureIsMutable();
        return elements.set(index, element);
    }

    @Override
    public Object remove(int index) {
        ensureIsMutable();
        modCount++;
        return elements.remove(index);
    }
}
