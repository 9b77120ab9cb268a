// Stand-in for protobuf-lite's Internal.ProtobufList: only the members Ramblr calls.
package unnamed;

import java.util.List;

public interface ProtoList extends List {
    ProtoList copyWithCapacity(int capacity);
}
