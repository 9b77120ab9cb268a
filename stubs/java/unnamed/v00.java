// Stand-in for Kotlin's Function4 (kotlin.jvm.functions.Function4), used only in instanceof checks.
package unnamed;

public interface v00 extends p00 {
}
