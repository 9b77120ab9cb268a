// Stand-in for Tink's proto KeyData: only the members Ramblr calls.
package unnamed;

public final class KeyData {
    private String typeUrl_ = "";

    public String getTypeUrl() {
        return typeUrl_;
    }
}
