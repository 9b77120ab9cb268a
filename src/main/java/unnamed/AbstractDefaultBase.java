package unnamed;

public abstract class AbstractDefaultBase extends ReferenceBase implements Invokable {
    protected AbstractDefaultBase() {
        super(0, null, null, null, 0);
    }
}
