// Stand-in for the kotlinx.coroutines handle registered next to a waiting continuation: only its type is used.
package unnamed;

public interface Registration {
}
