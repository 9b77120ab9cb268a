// Stand-in for kotlinx.coroutines' Job(parent): only the members Ramblr calls.
package unnamed;

public final class ParentJob {
    public final Object parent;

    public ParentJob(Object parent) {
        this.parent = parent;
    }
}
