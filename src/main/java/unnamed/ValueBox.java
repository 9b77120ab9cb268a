package unnamed;

/** Holds one current value. */
public final class ValueBox {
    public Object value;
}
