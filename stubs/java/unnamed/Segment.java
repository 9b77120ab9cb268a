// Stand-in for okio's Segment: only the members Ramblr calls.
package unnamed;

public final class Segment {
    public int pos;
    public int limit;
    public boolean owner;
    public Segment prev;
}
