// Stand-in for kotlin.jvm.internal.FunctionBase: a function that knows its arity.
package unnamed;

public interface a10 extends p00 {
    int b();
}
