// Stand-in for Kotlin's Function1 (kotlin.jvm.functions.Function1): a one-argument callback.
package unnamed;

public interface ResultCallback extends p00 {
    Object invoke(Object value);
}
