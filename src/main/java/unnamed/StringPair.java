package unnamed;

import java.util.Objects;

public final class StringPair {
    public final String first;
    public final String second;

    public StringPair(String first, String second) {
        // A null first throws NullPointerException; second may be null.
        Objects.requireNonNull(first);
        this.first = first;
        this.second = second;
    }
}
