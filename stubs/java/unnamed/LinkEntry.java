// Stand-in for WorkManager's Dependency entity: only the members Ramblr calls.
package unnamed;

public final class LinkEntry {
}
