/*
 * Protobuf-lite style message holding two int fields: keySize_ as field 2 and version_ as field 3.
 * The static block registers the shared default instance, which newBuilder, parseFrom and
 * dynamicMethod use as their prototype. dynamicMethod answers the runtime's requests for builders,
 * new instances, field info and the parser.
 */
package unnamed;

public final class KeyConfig extends ProtoMessage {
    public static final int KEY_SIZE_FIELD_NUMBER = 2;
    private int keySize_;
    private int version_;
    private static final KeyConfig DEFAULT_INSTANCE = new KeyConfig();
    public static final int VERSION_FIELD_NUMBER = 3;
    /**
     * Declared volatile so the double-checked creation in dynamicMethod publishes a fully built
     * parser to other threads.
     */
    private static volatile ProtoParser PARSER;

    static {
        ProtoMessage.registerDefaultInstance(KeyConfig.class, DEFAULT_INSTANCE);
    }

    public static KeyConfigBuilder newBuilder() {
        return (KeyConfigBuilder) DEFAULT_INSTANCE.createBuilder();
    }

    /**
     * Parses data into a new KeyConfig with DEFAULT_INSTANCE as the prototype; malformed input
     * raises InvalidProtoException.
     */
    public static KeyConfig parseFrom(ByteData data, ExtensionRegistry registry) throws InvalidProtoException {
        return (KeyConfig) ProtoMessage.parseFrom(DEFAULT_INSTANCE, data, registry);
    }

    public final void setKeySize(int i) {
        this.keySize_ = i;
    }

    @Override // unnamed.ProtoMessage
    public final Object dynamicMethod(int i) {
        switch (Util.methodIndex(i)) {
            case 0:
                return (byte) 1;
            case 1:
                return null;
            case 2:
                // Field names are listed in field-number order: keySize_ (2), then version_ (3).
                return new MessageInfo(DEFAULT_INSTANCE, "", new Object[]{"keySize_", "version_"});
            case 3:
                return new KeyConfig();
            case 4:
                return new KeyConfigBuilder(DEFAULT_INSTANCE);
            case 5:
                return DEFAULT_INSTANCE;
            case 6:
                ProtoParser parser = PARSER;
                // Checked once without the lock and again inside it, so only one parser is created
                // even when threads race.
                if (parser == null) {
                    synchronized (KeyConfig.class) {
                        parser = PARSER;
                        if (parser == null) {
                            parser = new DefaultProtoParser();
                            PARSER = parser;
                        }
                    }
                }
                return parser;
            default:
                // Unknown method indices are reported through noWhenBranchMatched.
                ErrorReporter.noWhenBranchMatched();
                return null;
        }
    }

    public final int getKeySize() {
        return this.keySize_;
    }
}
