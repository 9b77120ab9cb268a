/*
 * Shared singleton factory that wraps a given XmlParser in a new IqParser. It reports IqElement as
 * both its type and its element type.
 */
package unnamed;

import java.util.logging.Logger;

public final class IqProviderFactory implements ProviderFactory {
    public static final Logger logger = Logger.getLogger(IqProviderFactory.class.getName());
    public static final IqProviderFactory INSTANCE = new IqProviderFactory();

    @Override
    public final Class getType() {
        return IqElement.class;
    }

    @Override
    public final Object create(XmlParser xmlParser) {
        return new IqParser(xmlParser);
    }

    @Override
    public final Class getElementType() {
        return IqElement.class;
    }
}
