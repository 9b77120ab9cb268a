package unnamed;

import java.util.List;

/** Supplies a session's messages. */
public interface MessageSource {
    List messages();
}
