// Stand-in for Tink's AeadWrapper.WrappedAead: only the members Ramblr calls.
package unnamed;

public final class IqParser implements IqElement {
    public IqParser(XmlParser primitives) {
    }
}
