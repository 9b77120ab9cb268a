// Stand-in for Tink's proto KeyStatusType: only the members Ramblr calls.
package unnamed;

public enum KeyStatus {
}
