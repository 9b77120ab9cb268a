// Stand-in for a fixed-capacity buffer base of an undetermined library: only the members Ramblr calls.
package unnamed;

public class BaseBuffer {
    public final int capacity;

    public BaseBuffer(int capacity) {
        this.capacity = capacity;
    }
}
