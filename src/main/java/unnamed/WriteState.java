package unnamed;

/** Set once a text file has been written. */
public final class WriteState {
    public boolean written;
}
