package unnamed;

import java.util.List;

/** Styles that older versions built in; seeded once into the custom styles. Their texts are not part of this code. */
public final class BuiltInStyles {
    public static final List<SavedStyle> LEGACY = List.of();

    private BuiltInStyles() {
    }
}
