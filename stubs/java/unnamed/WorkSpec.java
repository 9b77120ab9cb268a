// Stand-in for WorkManager's WorkSpec entity: only the columns Ramblr's calls read or write.
package unnamed;

public final class WorkSpec {
    public String id;
    public WorkState state = WorkState.ENQUEUED;
    public WorkData output;
    /** The serialised content URI triggers of the work's constraints; empty when it has none. */
    public byte[] contentUriTriggers = new byte[0];
}
