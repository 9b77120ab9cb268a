package unnamed;

import java.util.List;

/** The configured credential entries (CredentialRecord). */
public final class CredentialSet {
    public final List credentials;

    public CredentialSet(List credentials) {
        this.credentials = credentials;
    }
}
