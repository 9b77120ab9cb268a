// Stand-in for kotlin.Function: the marker of every Kotlin function type.
package unnamed;

public interface p00 {
}
