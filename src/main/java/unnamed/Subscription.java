package unnamed;

/** A source whose latest value can be read at any time. */
public interface Subscription {
    Object current();
}
