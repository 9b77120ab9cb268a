// Stand-in for Kotlin's FunctionReferenceImpl: only the members Ramblr calls.
package unnamed;

public abstract class ReferenceBase {
    public final int arity;
    public final Object receiver;
    public final Object owner;
    public final Object name;
    public final int flags;

    public ReferenceBase(int arity, Object receiver, Object owner, Object name, int flags) {
        this.arity = arity;
        this.receiver = receiver;
        this.owner = owner;
        this.name = name;
        this.flags = flags;
    }
}
