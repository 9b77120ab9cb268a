package unnamed;

import java.io.File;

public final class FileCopyTask extends FileTaskBase {
    public FileCopyTask(File source, File target, String name) {
        super(source, target, name);
    }
}
