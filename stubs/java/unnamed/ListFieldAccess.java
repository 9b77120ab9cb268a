// Stand-in for protobuf-lite's ListFieldSchema: only the members Ramblr calls.
package unnamed;

import java.util.List;

public abstract class ListFieldAccess {
    public abstract void makeImmutable(long offset, Object message);

    public abstract void mergeLists(long offset, Object message, Object other);

    public abstract List mutableListAt(long offset, Object message);
}
