/*
 * BaseBuffer subclass that only passes its capacity to the parent constructor.
 */
package unnamed;

public final class SizedBuffer extends BaseBuffer {
    public SizedBuffer(int capacity) {
        super(capacity);
    }
}
