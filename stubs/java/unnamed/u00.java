// Stand-in for Kotlin's Function3 (kotlin.jvm.functions.Function3), used only in instanceof checks.
package unnamed;

public interface u00 extends p00 {
}
