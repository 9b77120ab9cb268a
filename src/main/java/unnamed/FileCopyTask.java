/*
 * Exception naming a source file, a target file and a reason text.
 */
package unnamed;

import java.io.File;

import kotlin.io.FileSystemException;

public final class FileCopyTask extends FileSystemException {
    public FileCopyTask(File source, File target, String name) {
        super(source, target, name);
    }
}
