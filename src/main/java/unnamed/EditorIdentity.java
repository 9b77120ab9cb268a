package unnamed;

/** Identity of the editor an input connection belongs to. */
public final class EditorIdentity {
}
