// Stand-in for protobuf-lite's GeneratedMessageLite.DefaultInstanceBasedParser: only the members Ramblr calls.
package unnamed;

public final class DefaultProtoParser implements ProtoParser {
}
