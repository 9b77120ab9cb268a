package unnamed;

import java.util.ArrayList;
import java.util.List;

/**
 * The downloadable models, one list per kind. The entries (names, URLs, sizes and verified
 * sha256 sums) are data this code does not hold, so every list starts empty; the lists
 * are mutable so that specs can be registered (tests register the ones their server serves).
 */
public final class ModelCatalog {
    public static final List<ModelSpec> transcriptionModels = new ArrayList<>();
    public static final List<ModelSpec> streamingModels = new ArrayList<>();
    public static final List<ModelSpec> cleanupModels = new ArrayList<>();
    public static final List<ModelSpec> vadModels = new ArrayList<>();

    private ModelCatalog() {
    }
}
