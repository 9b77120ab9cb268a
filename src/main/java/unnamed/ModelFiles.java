package unnamed;

import android.app.Activity;
import android.content.Context;

import androidx.lifecycle.MutableLiveData;
import androidx.work.WorkManager;

import com.norlebex.ramblr.CleanupActivity;
import com.norlebex.ramblr.LivePreviewActivity;
import com.norlebex.ramblr.ModelDownloadWorker;
import com.norlebex.ramblr.TranscriptionActivity;

import java.io.File;
import java.util.List;
import java.util.Map;

import kotlin.io.FilesKt;

/** Where downloaded models live on the device, their download work, and the status line a model row shows. */
public final class ModelFiles {
    private ModelFiles() {
    }

    /** The installed model file of this kind, or null when none is there. */
    public static File findModelFile(Context context, ModelKind kind) {
        List<ModelSpec> models;
        String prefKey;
        switch (kind) {
            case TRANSCRIPTION:
                models = ModelCatalog.transcriptionModels;
                prefKey = TranscriptionActivity.MODEL_PREF;
                break;
            case STREAMING:
                models = ModelCatalog.streamingModels;
                prefKey = LivePreviewActivity.MODEL_PREF;
                break;
            case LOCAL_CLEANUP:
                models = ModelCatalog.cleanupModels;
                prefKey = "local_cleanup_model_name";
                break;
            default:
                models = ModelCatalog.vadModels;
                prefKey = "";
        }
        // The selected model first, else any installed one of the kind
        File file = ModelRegistry.locate(context, selected(context, prefKey, models));
        for (int i = 0; file == null && i < models.size(); i++) {
            file = ModelRegistry.locate(context, models.get(i));
        }
        return file;
    }

    public static String statusOf(CleanupActivity activity, ModelSpec model) {
        String size = model.sizeMb + " MB";
        if (ModelRegistry.locate(activity, model) == null) {
            return "Not downloaded · " + size;
        }
        String selected = activity.preferences().getString("local_cleanup_model_name", "");
        return (model.archive.equals(selected) ? "In use · " : "Downloaded · ") + size;
    }

    /** The model named by the preference, or the first of the list; null for an empty list. */
    public static ModelSpec selected(Context context, String prefKey, List<ModelSpec> models) {
        String name = context.getSharedPreferences("ramblr", Context.MODE_PRIVATE).getString(prefKey, "");
        for (ModelSpec model : models) {
            if (model.archive.equals(name)) {
                return model;
            }
        }
        return models.isEmpty() ? null : models.get(0);
    }

    /** The unique name of the model's download work. */
    private static String workName(ModelSpec model) {
        return "model_download_" + model.archive;
    }

    public static void startDownload(Context context, ModelSpec model) {
        WorkManager.getInstance(context).enqueueUniqueWork(workName(model), ModelDownloadWorker.class,
                new WorkData(Map.of("archive", model.archive)));
    }

    public static void cancelDownload(Context context, ModelSpec model) {
        WorkManager.getInstance(context).cancelUniqueWork(workName(model));
    }

    public static MutableLiveData<List<WorkStatus>> downloadWork(Context context, ModelSpec model) {
        return WorkManager.getInstance(context).getWorkInfosForUniqueWorkLiveData(workName(model));
    }

    /** Hands each list of the model's download work statuses to the callback while the activity lives. */
    public static void observeDownload(Activity activity, ModelSpec model, ResultCallback callback) {
        downloadWork(activity, model).observe(activity, new BaseListener() {
            @Override
            public void dispatch(Object statuses) {
                callback.invoke(statuses);
            }
        });
    }

    /** Deletes the model's installed files. */
    public static void deleteModel(Context context, ModelSpec model) {
        FilesKt.deleteRecursively(ModelDownloader.installTarget(context, model));
    }
}
