// Stand-in for Kotlin's Function0 (the block of kotlin.concurrent.thread): only the members Ramblr calls.
package unnamed;

public interface Block {
    Object invoke();
}
