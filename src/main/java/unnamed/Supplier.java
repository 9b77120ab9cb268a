package unnamed;

/**
 * Produces a value on demand (a menu layout, or a menu row's action).
 */
public interface Supplier {
    Object get();
}
