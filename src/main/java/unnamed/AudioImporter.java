/*
 * Copies content URIs into the activity's audio directory, one file per URI, and stops once 20
 * copies have succeeded. Each file takes the provider's display name or, when there is none,
 * sharedName with a running number. A name that is already taken gets a numeric prefix. A failed
 * copy is logged, its partial file deleted, and the loop moves on to the next URI.
 */
package unnamed;

import android.database.Cursor;
import android.net.Uri;
import android.provider.OpenableColumns;
import android.util.Log;

import com.norlebex.ramblr.AudioFilesActivity;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.List;

/** Copies picked or shared audio into the app's audio files. */
public final class AudioImporter {
    /**
     * Only successful copies count toward this limit, so failed URIs don't use it up.
     */
    private static final int MAX_FILES = 20;

    private AudioImporter() {
    }

    /**
     * Imports at most 20 of the given content URIs, naming unnamed ones after sharedName, and
     * returns how many were added.
     */
    public static int importFiles(AudioFilesActivity activity, List uris, String sharedName) {
        File dir = activity.audioDir();
        dir.mkdirs();
        int added = 0;
        for (Object item : uris) {
            if (added >= MAX_FILES) {
                break;
            }
            Uri uri = (Uri) item;
            String name = displayName(activity, uri);
            if (name == null) {
                // With sharedName "Shared audio" and two files already added, the fallback is
                // "Shared audio 3".
                name = sharedName + " " + (added + 1);
            }
            File target = new File(dir, name);
            // If "a.m4a" exists the target becomes "2 a.m4a", then "3 a.m4a", until a free name is
            // found.
            for (int copy = 2; target.exists(); copy++) {
                target = new File(dir, copy + " " + name);
            }
            try (InputStream input = activity.getContentResolver().openInputStream(uri);
                 OutputStream output = new FileOutputStream(target)) {
                input.transferTo(output);
                // Counted only after the whole stream has been copied.
                added++;
            } catch (Exception e) {
                Log.w("AudioImporter", "Couldn't import " + uri, e);
                // Removes the partial file. A null stream from the resolver throws on transferTo
                // and ends up here as well.
                target.delete();
            }
        }
        return added;
    }

    private static String displayName(AudioFilesActivity activity, Uri uri) {
        try (Cursor cursor = activity.getContentResolver().query(uri, new String[]{OpenableColumns.DISPLAY_NAME}, null, null, null)) {
            if (cursor != null && cursor.moveToFirst() && !cursor.isNull(0)) {
                // Only the final path segment is kept, so "a/b.mp3" becomes "b.mp3".
                String name = new File(cursor.getString(0)).getName();
                // An empty name counts as none, so the caller uses the shared fallback name.
                return name.isEmpty() ? null : name;
            }
        } catch (Exception ignored) {
            // a provider without a display name leaves the file unnamed
        }
        return null;
    }
}
