// Stand-in for Tink's proto KeysetInfo: only the members Ramblr calls.
package unnamed;

import java.util.ArrayList;
import java.util.List;

public final class KeySetInfo {
    private int primaryKeyId_;
    private final List<KeyEntryInfo> keyInfo_ = new ArrayList<>();

    public static MessageBuilder newBuilder() {
        throw new UnsupportedOperationException("unwritten");
    }

    public void setPrimaryKeyId(int primaryKeyId) {
        this.primaryKeyId_ = primaryKeyId;
    }

    public void addKeyInfo(KeyEntryInfo keyInfo) {
        keyInfo_.add(keyInfo);
    }
}
