// Stand-in for Kotlin's FunctionReferenceImpl: only the members Ramblr calls.
package unnamed;

public abstract class ReferenceBase {
    public ReferenceBase(int arity, Object receiver, Object owner, Object name, int flags) {
    }
}
