// Stand-in for Tink's AesGcmKeyFormat.Builder: only the members Ramblr calls.
package unnamed;

public final class KeyConfigBuilder {
    public final KeyConfig defaultInstance;

    public KeyConfigBuilder(KeyConfig defaultInstance) {
        this.defaultInstance = defaultInstance;
    }
}
