// Stand-in for Tink's proto Keyset: only the members Ramblr calls.
package unnamed;

import java.util.Collections;
import java.util.List;

public final class KeySet {
    private int primaryKeyId_;
    private List<KeyEntry> key_ = Collections.emptyList();

    public int getPrimaryKeyId() {
        return primaryKeyId_;
    }

    public List<KeyEntry> getKeyList() {
        return key_;
    }
}
