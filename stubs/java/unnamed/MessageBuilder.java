// Stand-in for protobuf-lite's GeneratedMessageLite.Builder: only the members Ramblr calls.
package unnamed;

public class MessageBuilder {
    public Object instance;

    public final void copyOnWrite() {
        throw new UnsupportedOperationException("unwritten");
    }

    public final Object build() {
        throw new UnsupportedOperationException("unwritten");
    }
}
