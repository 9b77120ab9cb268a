package unnamed;

import java.util.List;

/**
 * The downloadable models, one list per kind. The entries (names, URLs, sizes and verified
 * sha256 sums) are data the downloads work adds; until then every list is empty.
 */
public final class ModelCatalog {
    public static final List<ModelSpec> transcriptionModels = List.of();
    public static final List<ModelSpec> streamingModels = List.of();
    public static final List<ModelSpec> cleanupModels = List.of();
    public static final List<ModelSpec> vadModels = List.of();

    private ModelCatalog() {
    }
}
