// Stand-in for kotlinx.coroutines' MutableStateFlow: Ramblr only holds a reference.
package unnamed;

public final class MutableStateFlow {
}
