// Stand-in for Kotlin's FunctionReferenceImpl: kind 16 is the bound reference StageHolder::stage.
package unnamed;

public final class StageFunction implements ResultCallback {
    public final Object receiver;

    public StageFunction(int arity, Object receiver, Class owner, String name, String signature, int flags, byte kind) {
        this.receiver = receiver;
    }

    @Override
    public Object invoke(Object value) {
        ((StageHolder) receiver).stage((String) value);
        return UnitValue.INSTANCE;
    }
}
