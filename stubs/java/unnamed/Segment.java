// Stand-in for okio's Segment: only the members Ramblr calls.
package unnamed;

public final class Segment {
    /** The byte count of a full segment. */
    public static final int SIZE = 8192;

    public final byte[] data = new byte[SIZE];
    /** Next byte to read. */
    public int pos;
    /** First byte free for writing. */
    public int limit;
    /** True when this segment's buffer may write into it; every segment here is its buffer's own. */
    public boolean owner = true;
    public Segment prev;
    public Segment next;
}
