// Stand-in for WorkManager's WorkTag entity: only the members Ramblr calls.
package unnamed;

public final class TagEntry {
    public final String tag;
    public final String workSpecId;

    public TagEntry(String tag, String workSpecId) {
        this.tag = tag;
        this.workSpecId = workSpecId;
    }
}
