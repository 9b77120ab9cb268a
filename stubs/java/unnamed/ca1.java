// Stand-in for Kotlin's Function6 (kotlin.jvm.functions.Function6), used only in instanceof checks.
package unnamed;

public interface ca1 extends p00 {
}
