// Stand-in for Tink's PrimitiveSet: only the members Ramblr calls.
package unnamed;

public final class XmlParser {
}
