package unnamed;

/** A getter by position, handed on as a one-argument callback. */
public interface IntLookup {
    Object get(Integer index);
}
