package unnamed;

/** Slot a worker thread fills before counting down the latch the caller waits on. */
public final class LatchResultHolder {
    public ResultValue value;
}
