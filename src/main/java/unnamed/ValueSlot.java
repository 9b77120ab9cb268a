package unnamed;

/** Receives the value a ValueBox held before it was replaced. */
public final class ValueSlot {
    public Object value;
}
