// Stand-in for protobuf-lite's GeneratedMessageLite: only the members Ramblr calls.
package unnamed;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

public abstract class ProtoMessage {
    private static final Map<Class<?>, ProtoMessage> DEFAULT_INSTANCES = new ConcurrentHashMap<>();

    /** MethodToInvoke.NEW_BUILDER as R8 unboxed it: ordinal 4, plus 1. */
    private static final int NEW_BUILDER = 5;

    public static void registerDefaultInstance(Class<?> messageClass, ProtoMessage defaultInstance) {
        DEFAULT_INSTANCES.put(messageClass, defaultInstance);
    }

    public static ProtoMessage parseFrom(ProtoMessage defaultInstance, ByteData data, ExtensionRegistry registry)
            throws InvalidProtoException {
        throw new UnsupportedOperationException("unwritten");
    }

    public final Object createBuilder() {
        return dynamicMethod(NEW_BUILDER);
    }

    /** method is a MethodToInvoke unboxed by R8 (ordinal + 1); Util.methodIndex gives the ordinal back. */
    public abstract Object dynamicMethod(int method);
}
