// Stand-in for kotlinx.coroutines' Job(parent): only the members Ramblr calls.
package unnamed;

public final class ParentJob {
    public ParentJob(Object parent) {
    }
}
