// Stand-in for Tink's PrimitiveWrapper: only the members Ramblr calls.
package unnamed;

public interface ProviderFactory {
    Class getType();

    Object create(XmlParser primitives);

    Class getElementType();
}
