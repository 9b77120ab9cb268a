/*
 * Builds a KeySetInfo summary of a KeySet. It copies the primary key id, then copies each key's
 * type URL, status, prefix type and id into a KeyEntryInfo. Apart from the type URL, no key data
 * is carried over.
 */
package unnamed;

import java.nio.charset.Charset;
import java.util.Iterator;

public abstract class ConfigProtoConverter {
    public static final int FORMAT_VERSION;

    static {
        FORMAT_VERSION = 0;
        Charset.forName("UTF-8");
    }

    /**
     * Entries appear in key-list order; an empty key list yields a KeySetInfo with only the
     * primary id set.
     */
    public static KeySetInfo buildProto(KeySet keySet) {
        MessageBuilder builder = KeySetInfo.newBuilder();
        int primaryId = keySet.getPrimaryKeyId();
        // Every direct write to a builder's instance is preceded by copyOnWrite, for the entry
        // fields and for addKeyInfo on the outer builder alike.
        builder.copyOnWrite();
        ((KeySetInfo) builder.instance).setPrimaryKeyId(primaryId);
        Iterator it = keySet.getKeyList().iterator();
        while (it.hasNext()) {
            KeyEntry entry = (KeyEntry) it.next();
            MessageBuilder entryBuilder = KeyEntryInfo.newBuilder();
            String typeUrl = entry.getKeyData().getTypeUrl();
            entryBuilder.copyOnWrite();
            ((KeyEntryInfo) entryBuilder.instance).setTypeUrl(typeUrl);
            KeyStatus status = entry.getStatus();
            entryBuilder.copyOnWrite();
            ((KeyEntryInfo) entryBuilder.instance).setStatus(status);
            PrefixType prefixType = entry.getPrefixType();
            entryBuilder.copyOnWrite();
            ((KeyEntryInfo) entryBuilder.instance).setPrefixType(prefixType);
            int keyId = entry.getKeyId();
            entryBuilder.copyOnWrite();
            ((KeyEntryInfo) entryBuilder.instance).setKeyId(keyId);
            KeyEntryInfo entryInfo = (KeyEntryInfo) entryBuilder.build();
            builder.copyOnWrite();
            ((KeySetInfo) builder.instance).addKeyInfo(entryInfo);
        }
        return (KeySetInfo) builder.build();
    }
}
