package unnamed;

/**
 * Mutable int cell shared with listeners (a display rotation, a touch-down coordinate).
 */
public final class RotationHolder {
    public int rotation;
}
