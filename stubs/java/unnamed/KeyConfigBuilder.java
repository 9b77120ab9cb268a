// Stand-in for Tink's AesGcmKeyFormat.Builder: only the members Ramblr calls.
package unnamed;

public final class KeyConfigBuilder {
    public KeyConfigBuilder(KeyConfig defaultInstance) {
    }
}
