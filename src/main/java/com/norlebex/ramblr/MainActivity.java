/*
 * Builds the launcher list on every resume from the fixed screen titles. When the selected
 * transcription model has a spec but ModelRegistry.locate finds no file for it, a download row is
 * added after the titles. A tap on one of the first rows opens the screen class at the same
 * position in SCREENS. A tap on the extra row starts that model's download through an ActionTask.
 */
package com.norlebex.ramblr;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import java.util.ArrayList;
import java.util.List;

import unnamed.ActionTask;
import unnamed.DownloadRequest;
import unnamed.ModelCatalog;
import unnamed.ModelFiles;
import unnamed.ModelRegistry;
import unnamed.ModelSpec;
import unnamed.UnitValue;
import unnamed.Work;

/** The launcher: a list of the settings screens, and a download of the transcription model while it is missing. */
public class MainActivity extends Activity {
    public static final int DOWNLOAD_REQUEST = 1;

    /**
     * Paired by index with SCREENS, because the list position picks the class to open, so both
     * arrays must keep the same length and order.
     */
    private static final int[] SCREEN_TITLES = {R.string.screen_transcription, R.string.screen_live_preview,
            R.string.screen_cleanup, R.string.screen_styles, R.string.screen_behavior, R.string.screen_overlay,
            R.string.screen_audio_files, R.string.screen_data_logs};
    private static final Class<?>[] SCREENS = {TranscriptionActivity.class, LivePreviewActivity.class,
            CleanupActivity.class, StyleManagerActivity.class, BehaviorActivity.class, OverlayAppearanceActivity.class,
            AudioFilesActivity.class, DataLogsActivity.class};

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // The list is rebuilt in onResume rather than onCreate, so coming back once the model file
        // exists drops the download row.
        List<String> titles = new ArrayList<>();
        for (int title : SCREEN_TITLES) {
            titles.add(getString(title));
        }
        ModelSpec model = ModelFiles.selected(this, TranscriptionActivity.MODEL_PREF, ModelCatalog.transcriptionModels);
        if (model != null && ModelRegistry.locate(this, model) == null) {
            titles.add(getString(R.string.main_download, model.displayName));
        }
        ListView list = findViewById(R.id.screen_list);
        list.setAdapter(new ArrayAdapter<>(this, android.R.layout.simple_list_item_1, titles));
        list.setOnItemClickListener((parent, view, position, id) -> {
            // With eight screens, positions 0 to 7 open screens and position 8 can only be the
            // download row, which exists only when the model was non-null and not located.
            if (position < SCREENS.length) {
                startActivity(new Intent(this, SCREENS[position]));
            } else {
                download(model);
            }
        });
    }

    private void download(ModelSpec model) {
        Work start = () -> {
            ModelFiles.startDownload(this, model);
            return UnitValue.INSTANCE;
        };
        // A spec without its own file name falls back to its archive plus ".tar.bz2"; an archive
        // named base becomes base.tar.bz2.
        String fileName = model.fileName != null ? model.fileName : model.archive + ".tar.bz2";
        // The Work passed in only calls ModelFiles.startDownload and returns the unit value; the
        // request carries the file name worked out above.
        new ActionTask(start, this, new DownloadRequest(fileName), (byte) 3).call();
    }
}
