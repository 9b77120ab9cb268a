// Stand-in for kotlinx.coroutines' MutableStateFlow under its R8 name: Ramblr only holds a reference.
package unnamed;

public final class nj0 {
}
