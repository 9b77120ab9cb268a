// Stand-in for Tink's Aead primitive interface: only the members Ramblr calls.
package unnamed;

public interface IqElement {
}
