// Stand-in for Kotlin's Function0 (kotlin.jvm.functions.Function0): a no-argument function.
package unnamed;

public interface d00 extends p00 {
    Object a();
}
