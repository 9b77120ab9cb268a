// Stand-in for Kotlin's kotlin.io.FileSystemException under its R8-merged name.
package unnamed;

import java.io.File;

public class FileTaskBase extends kotlin.io.FileSystemException {
    public FileTaskBase(File file, File other, String reason) {
        super(file, other, reason);
    }
}
