package unnamed;

import java.util.List;

/** Lists the numbers found in a model output, in order. */
public final class NumberExtractor {
    private NumberExtractor() {
    }

    public static List extract(String text) {
        throw new UnsupportedOperationException("unwritten");
    }
}
