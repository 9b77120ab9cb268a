// Stand-in for protobuf-lite's RawMessageInfo: only the members Ramblr calls.
package unnamed;

public final class MessageInfo {
    public final Object[] objects;

    public MessageInfo(Object defaultInstance, String info, Object[] objects) {
        this.objects = objects;
    }
}
