package unnamed;

import java.io.File;

/** Lists a directory's files (null when it cannot be listed). */
public final class ListFilesAction implements ResultCallback {
    public final byte kind;

    public ListFilesAction(byte kind) {
        this.kind = kind;
    }

    @Override
    public Object invoke(Object dir) {
        return ((File) dir).listFiles();
    }
}
