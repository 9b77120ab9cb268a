// Stand-in for protobuf-lite's GeneratedMessageLite: only the members Ramblr calls.
package unnamed;

import java.lang.reflect.Field;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

public abstract class ProtoMessage {
    private static final Map<Class<?>, ProtoMessage> DEFAULT_INSTANCES = new ConcurrentHashMap<>();

    /** MethodToInvoke values, each its ordinal plus 1. */
    private static final int BUILD_MESSAGE_INFO = 3;
    private static final int NEW_MUTABLE_INSTANCE = 4;
    private static final int NEW_BUILDER = 5;

    public static void registerDefaultInstance(Class<?> messageClass, ProtoMessage defaultInstance) {
        DEFAULT_INSTANCES.put(messageClass, defaultInstance);
    }

    public static ProtoMessage parseFrom(ProtoMessage defaultInstance, ByteData data, ExtensionRegistry registry)
            throws InvalidProtoException {
        ProtoMessage message = (ProtoMessage) defaultInstance.dynamicMethod(NEW_MUTABLE_INSTANCE);
        MessageInfo info = (MessageInfo) defaultInstance.dynamicMethod(BUILD_MESSAGE_INFO);
        byte[] bytes = data.bytes;
        int[] position = {0};
        // Only varint fields are read here, and only into int fields named in info.objects. Unlike
        // protobuf-lite, which parses every known field through the message schema, this ignores
        // registry and leaves the result mutable.
        while (position[0] < bytes.length) {
            long tag = readVarint(bytes, position);
            // A field number of 0 is accepted here, whereas protobuf-lite rejects a zero tag as
            // invalid.
            int fieldNumber = (int) (tag >>> 3);
            int wireType = (int) (tag & 7);
            // Varint fields the message names are stored; unknown fields are skipped by wire type.
            if (wireType == 0) {
                long value = readVarint(bytes, position);
                Field field = fieldFor(message, info, fieldNumber);
                if (field != null) {
                    try {
                        field.setInt(message, (int) value);
                    } catch (IllegalAccessException e) {
                        throw new IllegalStateException(e);
                    }
                }
            } else if (wireType == 1 || wireType == 5) {
                position[0] += wireType == 1 ? 8 : 4;
            } else if (wireType == 2) {
                // A negative length moves position backwards here, whereas protobuf-lite throws
                // InvalidProtocolBufferException for it.
                int length = (int) readVarint(bytes, position);
                position[0] += length;
            } else {
                // Group wire types 3 and 4 also reach this throw, though protobuf-lite accepts
                // them.
                throw new InvalidProtoException("Protocol message tag had invalid wire type.");
            }
            if (position[0] > bytes.length) {
                throw new InvalidProtoException("While parsing a protocol message, the input ended unexpectedly.");
            }
        }
        return message;
    }

    /** The int field (keySize_) whose constant (KEY_SIZE_FIELD_NUMBER) is fieldNumber; null when none is. */
    private static Field fieldFor(ProtoMessage message, MessageInfo info, int fieldNumber) throws InvalidProtoException {
        for (Object name : info.objects) {
            String fieldName = (String) name;
            String constant = fieldName.substring(0, fieldName.length() - 1).replaceAll("([A-Z])", "_$1").toUpperCase()
                    + "_FIELD_NUMBER";
            try {
                if (message.getClass().getField(constant).getInt(null) == fieldNumber) {
                    Field field = message.getClass().getDeclaredField(fieldName);
                    field.setAccessible(true);
                    return field.getType() == int.class ? field : null;
                }
            } catch (ReflectiveOperationException e) {
                throw new IllegalStateException(e);
            }
        }
        return null;
    }

    private static long readVarint(byte[] bytes, int[] position) throws InvalidProtoException {
        long value = 0;
        for (int shift = 0; shift < 64; shift += 7) {
            if (position[0] >= bytes.length) {
                throw new InvalidProtoException("While parsing a protocol message, the input ended unexpectedly.");
            }
            byte b = bytes[position[0]++];
            value |= (long) (b & 0x7f) << shift;
            if (b >= 0) {
                return value;
            }
        }
        throw new InvalidProtoException("CodedInputStream encountered a malformed varint.");
    }

    public final Object createBuilder() {
        return dynamicMethod(NEW_BUILDER);
    }

    /** method is a MethodToInvoke as its ordinal + 1; Util.methodIndex gives the ordinal back. */
    public abstract Object dynamicMethod(int method);
}
