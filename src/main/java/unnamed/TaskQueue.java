/*
 * Lock-free task queue built from linked segments, with one volatile cursor field that points at
 * the current segment and is moved by compare-and-swap. offer, poll and close each read the cursor
 * and try their operation on that segment. When the segment reports that it is frozen, they
 * advance the cursor to its successor and retry. size reads the current segment's packed state
 * word.
 */
package unnamed;

import sun.misc.Unsafe;

public class TaskQueue {
    /**
     * Raw offset of the cursor field, computed once in the static initialiser. Unsafe volatile
     * reads and CAS at this offset do the work of an atomic reference.
     */
    public static final long cursorOffset;
    private volatile Object _cur$volatile = new QueueSegment(8, false);

    static {
        try {
            cursorOffset = UnsafeHolder.UNSAFE.objectFieldOffset(TaskQueue.class.getDeclaredField("_cur$volatile"));
        } catch (Throwable error) {
            throw sneakyThrow(error);
        }
    }

    public final boolean offer(Runnable runnable) {
        while (true) {
            Unsafe unsafe = UnsafeHolder.UNSAFE;
            long offset = cursorOffset;
            QueueSegment segment = (QueueSegment) unsafe.getObjectVolatile(this, offset);
            int result = segment.add(runnable);
            // add returning 0 means the task was stored, 1 means advance to the next segment, and
            // 2 makes offer return false. Any other value retries on the current cursor.
            if (result == 0) {
                return true;
            }
            if (result == 1) {
                // Segment is frozen: move on to its successor
                QueueSegment next = segment.next();
                // The CAS loop stops as soon as this thread or another one has moved the cursor
                // off the frozen segment, so the cursor advances only one step per frozen segment.
                do {
                    if (UnsafeHolder.UNSAFE.compareAndSwapObject(this, offset, segment, next)) {
                        break;
                    }
                } while (UnsafeHolder.UNSAFE.getObjectVolatile(this, offset) == segment);
            } else if (result == 2) {
                return false;
            }
        }
    }

    public final void close() {
        while (true) {
            Unsafe unsafe = UnsafeHolder.UNSAFE;
            long offset = cursorOffset;
            QueueSegment segment = (QueueSegment) unsafe.getObjectVolatile(this, offset);
            // When close does not succeed on the current segment, the cursor is advanced and close
            // is tried again on the successor.
            if (segment.close()) {
                return;
            }
            QueueSegment next = segment.next();
            do {
                if (UnsafeHolder.UNSAFE.compareAndSwapObject(this, offset, segment, next)) {
                    break;
                }
            } while (UnsafeHolder.UNSAFE.getObjectVolatile(this, offset) == segment);
        }
    }

    public final int size() {
        QueueSegment segment = (QueueSegment) UnsafeHolder.UNSAFE.getObjectVolatile(this, cursorOffset);
        long state = UnsafeHolder.UNSAFE.getLongVolatile(segment, QueueSegment.STATE_OFFSET);
        // Tail index minus head index, both packed as 30-bit fields in the state word
        return (((((int) ((state & 1152921503533105152L) >> 30)) & 1073741823) - ((int) (state & 1073741823))) & 1073741823) / 1;
    }

    public final Object poll() {
        while (true) {
            Unsafe unsafe = UnsafeHolder.UNSAFE;
            long offset = cursorOffset;
            QueueSegment segment = (QueueSegment) unsafe.getObjectVolatile(this, offset);
            Object item = segment.removeFirst();
            // FROZEN is the sentinel for a segment that can yield no more. Any other value from
            // removeFirst is returned as it is.
            if (item != QueueSegment.FROZEN) {
                return item;
            }
            QueueSegment next = segment.next();
            do {
                if (UnsafeHolder.UNSAFE.compareAndSwapObject(this, offset, segment, next)) {
                    break;
                }
            } while (UnsafeHolder.UNSAFE.getObjectVolatile(this, offset) == segment);
        }
    }

    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
