// Stand-in for Kotlin's FunctionReferenceImpl as R8 merged it: kind 16 is the bound reference StageHolder::stage.
package unnamed;

public final class StageFunction implements ResultCallback {
    public final int arity;
    public final Object receiver;
    public final Class owner;
    public final String name;
    public final String signature;
    public final int flags;
    public final byte kind;

    public StageFunction(int arity, Object receiver, Class owner, String name, String signature, int flags, byte kind) {
        this.arity = arity;
        this.receiver = receiver;
        this.owner = owner;
        this.name = name;
        this.signature = signature;
        this.flags = flags;
        this.kind = kind;
    }

    @Override
    public Object invoke(Object value) {
        ((StageHolder) receiver).stage((String) value);
        return UnitValue.INSTANCE;
    }
}
