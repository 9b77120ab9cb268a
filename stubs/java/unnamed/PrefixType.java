// Stand-in for Tink's proto OutputPrefixType: only the members Ramblr calls.
package unnamed;

public enum PrefixType {
}
