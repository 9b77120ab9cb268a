// Stand-in for Kotlin's Function0 (kotlin.jvm.functions.Function0): a callback with no argument.
package unnamed;

public interface Work {
    Object call();
}
