// Stand-in for WorkManager's Dependency entity: only the members Ramblr calls.
package unnamed;

public final class LinkEntry {
    public final String workSpecId;
    public final String prerequisiteId;

    public LinkEntry(String workSpecId, String prerequisiteId) {
        this.workSpecId = workSpecId;
        this.prerequisiteId = prerequisiteId;
    }
}
