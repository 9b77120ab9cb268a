/*
 * Handles activity results for the audio files screen, with the action byte choosing how the
 * result object is read. Action 0 treats it as a list of picked files, imports them, reports how
 * many went in and reloads the list. Any other action treats it as a permission map and runs or
 * drops the activity's pending action.
 */
package unnamed;

import android.widget.Toast;

import com.norlebex.ramblr.AudioFilesActivity;
import com.norlebex.ramblr.R;

import java.util.List;
import java.util.Map;

import kotlin.jvm.internal.Intrinsics;

public final class AudioFilesResultHandler implements ActivityResultCallback {
    public final byte action;
    public final AudioFilesActivity activity;

    public AudioFilesResultHandler(AudioFilesActivity activity, byte action) {
        this.action = action;
        this.activity = activity;
    }

    @Override // unnamed.ActivityResultCallback
    public final void onResult(Object obj) {
        switch (this.action) {
            case 0:
                AudioFilesActivity audioFilesActivity = this.activity;
                List list = (List) obj;
                // An empty list shows no message and skips the reload.
                if (!list.isEmpty()) {
                    String string = audioFilesActivity.getString(R.string.audio_files_shared_name);
                    int added = AudioImporter.importFiles(audioFilesActivity, list, string);
                    if (added > 0) {
                        String addedMessage = audioFilesActivity.getString(R.string.audio_files_added);
                        Toast.makeText(audioFilesActivity, addedMessage, Toast.LENGTH_SHORT).show();
                    }
                    // Any file not imported shows the limit message, with 20 passed into its text;
                    // picking 5 files with 3 added shows both messages.
                    if (list.size() > added) {
                        String tooManyMessage = audioFilesActivity.getString(R.string.audio_files_share_too_many, 20);
                        Toast.makeText(audioFilesActivity, tooManyMessage, Toast.LENGTH_SHORT).show();
                    }
                    audioFilesActivity.reloadFiles();
                    return;
                }
                return;
            default:
                AudioFilesActivity permissionActivity = this.activity;
                Map map = (Map) obj;
                Runnable pendingAction = permissionActivity.pendingAction;
                // The pending action is taken and cleared first, so it runs at most once whatever
                // the result.
                permissionActivity.pendingAction = null;
                // A missing RECORD_AUDIO entry is not FALSE, so it counts as granted; only an
                // explicit denial blocks the action and shows the denial message.
                if (pendingAction != null && !Intrinsics.areEqual(map.get("android.permission.RECORD_AUDIO"), Boolean.FALSE)) {
                    pendingAction.run();
                    return;
                } else {
                    if (Intrinsics.areEqual(map.get("android.permission.RECORD_AUDIO"), Boolean.FALSE)) {
                        String deniedMessage = permissionActivity.getString(R.string.audio_files_mic_denied);
                        Toast.makeText(permissionActivity, deniedMessage, Toast.LENGTH_SHORT).show();
                        return;
                    }
                    return;
                }
        }
    }
}
