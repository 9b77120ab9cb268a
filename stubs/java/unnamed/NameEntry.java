// Stand-in for WorkManager's WorkName entity: only the members Ramblr calls.
package unnamed;

public final class NameEntry {
    public final String name;
    public final String workSpecId;

    public NameEntry(String name, String workSpecId) {
        this.name = name;
        this.workSpecId = workSpecId;
    }
}
