// Stand-in for protobuf-lite's ExtensionRegistryLite: only the members Ramblr calls.
package unnamed;

public final class ExtensionRegistry {
}
