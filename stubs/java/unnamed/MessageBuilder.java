// Stand-in for protobuf-lite's GeneratedMessageLite.Builder: only the members Ramblr calls.
package unnamed;

import java.util.function.UnaryOperator;

public class MessageBuilder {
    public Object instance;
    /** Makes a new message holding the same values as the one given. */
    private final UnaryOperator<Object> copier;
    /** True once build() has handed instance out; it is then never changed again. */
    private boolean built;

    public MessageBuilder(Object instance, UnaryOperator<Object> copier) {
        this.instance = instance;
        this.copier = copier;
    }

    /** Called before each change: a message already built is copied first, so it stays as it was. */
    public final void copyOnWrite() {
        if (built) {
            instance = copier.apply(instance);
            built = false;
        }
    }

    public final Object build() {
        built = true;
        return instance;
    }
}
