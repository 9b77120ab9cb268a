// Stand-in for Tink's KeyTemplate.
package unnamed;

public final class KeyTemplate {
}
