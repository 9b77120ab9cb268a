// Stand-in for Kotlin's File.copyTo(target) (kotlin.io.FilesKt): copies without overwriting.
package unnamed;

import java.io.File;

import kotlin.io.FilesKt;

public final class FileCopier {
    private FileCopier() {
    }

    public static File copyTo(File source, File target) {
        return FilesKt.copyTo(source, target, false, 8 * 1024);
    }
}
