/*
 * Works on list fields of a message object, located by a raw field offset and read and written
 * through UnsafeAccess. Each list carries a mutability flag: freezing clears it, and the merge and
 * mutable-access paths copy a frozen list before changing it, then store the copy back.
 */
package unnamed;

import java.util.List;

public final class FieldListCopier extends ListFieldAccess {

    @Override
    public final void makeImmutable(long offset, Object message) {
        ((AbstractProtoList) (ProtoList) UnsafeAccess.getObject(offset, message)).isMutable = false;
    }

    @Override
    public final void mergeLists(long offset, Object message, Object other) {
        ProtoList mine = (ProtoList) UnsafeAccess.getObject(offset, message);
        ProtoList theirs = (ProtoList) UnsafeAccess.getObject(offset, other);
        int size = mine.size();
        int otherSize = theirs.size();
        if (size > 0 && otherSize > 0) {
            AbstractProtoList abstractList = (AbstractProtoList) mine;
            if (!abstractList.isMutable) {
                mine = mine.copyWithCapacity(size + otherSize);
            }
            mine.addAll(theirs);
        }
        // When this field was empty, the other message's list object is stored as it is, so sizes
        // 0 and 3 leave both fields holding one list. Otherwise the merged list is kept.
        if (size > 0) {
            theirs = mine;
        }
        UnsafeAccess.putObject(offset, message, theirs);
    }

    @Override
    public final List mutableListAt(long offset, Object message) {
        ProtoList list = (ProtoList) UnsafeAccess.getObject(offset, message);
        AbstractProtoList abstractList = (AbstractProtoList) list;
        boolean mutable = abstractList.isMutable;
        ProtoList result = list;
        if (!mutable) {
            int size = list.size();
            // A frozen list is replaced by a larger copy: capacity 10 when empty, otherwise
            // double, so 4 elements give a capacity of 8.
            result = list.copyWithCapacity(size == 0 ? 10 : size * 2);
            UnsafeAccess.putObject(offset, message, result);
        }
        return result;
    }
}
