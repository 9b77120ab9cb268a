// Stand-in for kotlinx.coroutines' LockFreeTaskQueueCore: one ring segment of TaskQueue, guarded by its lock.
package unnamed;

public final class QueueSegment {
    /** removeFirst's answer for a frozen segment: the caller moves on to next(). */
    public static final Object FROZEN = new Object();
    /** Offset of the state word: head in bits 0-29, tail in bits 30-59, frozen bit 60, closed bit 61. */
    public static final long STATE_OFFSET;

    private static final long INDEX_MASK = (1L << 30) - 1;
    private static final int TAIL_SHIFT = 30;
    private static final long FROZEN_BIT = 1L << 60;
    private static final long CLOSED_BIT = 1L << 61;
    private static final int MAX_CAPACITY = 1 << 30;

    static {
        try {
            STATE_OFFSET = UnsafeHolder.UNSAFE.objectFieldOffset(QueueSegment.class.getDeclaredField("_state"));
        } catch (NoSuchFieldException e) {
            throw new ExceptionInInitializerError(e);
        }
    }

    private volatile long _state;
    private final int capacity;
    private final int mask;
    private final boolean singleConsumer;
    private final Object[] items;
    private QueueSegment next;

    /** capacity must be a power of two. */
    public QueueSegment(int capacity, boolean singleConsumer) {
        this.capacity = capacity;
        this.mask = capacity - 1;
        this.singleConsumer = singleConsumer;
        this.items = new Object[capacity];
    }

    /** 0 when stored, 1 when the segment is frozen (or full, which freezes it), 2 when closed. */
    public synchronized int add(Object element) {
        long state = _state;
        if ((state & CLOSED_BIT) != 0) {
            return 2;
        }
        if ((state & FROZEN_BIT) != 0) {
            return 1;
        }
        int head = (int) (state & INDEX_MASK);
        int tail = (int) ((state >> TAIL_SHIFT) & INDEX_MASK);
        if (((tail + 2) & mask) == (head & mask)) {
            return 1;
        }
        items[tail & mask] = element;
        _state = (state & ~(INDEX_MASK << TAIL_SHIFT)) | ((long) ((tail + 1) & INDEX_MASK) << TAIL_SHIFT);
        return 0;
    }

    /** Freezes this segment and returns its successor, which holds the elements not yet removed. */
    public synchronized QueueSegment next() {
        long state = _state | FROZEN_BIT;
        _state = state;
        if (next == null) {
            QueueSegment successor = new QueueSegment(capacity < MAX_CAPACITY / 2 ? capacity * 2 : capacity, singleConsumer);
            int head = (int) (state & INDEX_MASK);
            int tail = (int) ((state >> TAIL_SHIFT) & INDEX_MASK);
            for (int index = head; index != tail; index = (index + 1) & (int) INDEX_MASK) {
                successor.items[index & successor.mask] = items[index & mask];
            }
            successor._state = state & ~(FROZEN_BIT | CLOSED_BIT);
            next = successor;
        }
        return next;
    }

    /** Closes the segment to adds; false when it is frozen (close its successor instead). */
    public synchronized boolean close() {
        long state = _state;
        if ((state & CLOSED_BIT) != 0) {
            return true;
        }
        if ((state & FROZEN_BIT) != 0) {
            return false;
        }
        _state = state | CLOSED_BIT;
        return true;
    }

    /** The oldest element, null when empty, FROZEN when the segment is frozen. */
    public synchronized Object removeFirst() {
        long state = _state;
        if ((state & FROZEN_BIT) != 0) {
            return FROZEN;
        }
        int head = (int) (state & INDEX_MASK);
        int tail = (int) ((state >> TAIL_SHIFT) & INDEX_MASK);
        if (head == tail) {
            return null;
        }
        Object element = items[head & mask];
        items[head & mask] = null;
        _state = (state & ~INDEX_MASK) | ((head + 1) & INDEX_MASK);
        return element;
    }
}
