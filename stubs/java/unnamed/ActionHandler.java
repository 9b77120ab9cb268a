// Stand-in for Kotlin's Function2 (kotlin.jvm.functions.Function2): a two-argument callback.
package unnamed;

public interface ActionHandler extends p00 {
    Object invoke(Object first, Object second);
}
