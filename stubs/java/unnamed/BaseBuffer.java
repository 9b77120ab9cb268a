// Stand-in for a fixed-capacity buffer base of an undetermined library: only the members Ramblr calls.
package unnamed;

public class BaseBuffer {
    public BaseBuffer(int capacity) {
    }
}
