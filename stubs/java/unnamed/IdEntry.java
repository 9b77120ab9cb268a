// Stand-in for WorkManager's SystemIdInfo entity: only the members Ramblr calls.
package unnamed;

public final class IdEntry {
}
