// Stand-in for WorkManager's SystemIdInfo entity: only the members Ramblr calls.
package unnamed;

public final class IdEntry {
    public final String workSpecId;
    public final int generation;
    public final int systemId;

    public IdEntry(String workSpecId, int generation, int systemId) {
        this.workSpecId = workSpecId;
        this.generation = generation;
        this.systemId = systemId;
    }
}
