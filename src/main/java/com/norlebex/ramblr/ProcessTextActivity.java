/*
 * Handles the text-selection action by cleaning the selected text with the local cleanup model. It
 * reads the selected text, locates the model file and runs the cleanup on a background thread with
 * a 60-second deadline. A TextResult goes back to the calling app as EXTRA_PROCESS_TEXT with
 * RESULT_OK. Any other result shows a toast, and in every case the activity finishes.
 */
package com.norlebex.ramblr;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.widget.Toast;

import java.io.File;

import unnamed.CancellationToken;
import unnamed.CleanupUtils;
import unnamed.ErrorResult;
import unnamed.HttpClient;
import unnamed.ModelRegistry;
import unnamed.TextResult;
import unnamed.TranscribeTask;
import unnamed.UiResult;
import unnamed.VocabularyTerms;

/** "Clean up" in the text selection menu: the selected text is cleaned by the local model and given back. */
public class ProcessTextActivity extends Activity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        CharSequence text = getIntent().getCharSequenceExtra(Intent.EXTRA_PROCESS_TEXT);
        File model = ModelRegistry.locate(this, CleanupUtils.buildLocalModel(this));
        // Missing text and a missing model file both end here with the same toast and no result.
        if (text == null || model == null) {
            Toast.makeText(this, "Local cleanup model not downloaded", Toast.LENGTH_SHORT).show();
            finish();
            return;
        }
        Toast.makeText(this, "Cleaning up…", Toast.LENGTH_SHORT).show();
        // The terms are read on the main thread before the worker starts, with the default terms
        // used when the preference is unset.
        String terms = getSharedPreferences("ramblr", MODE_PRIVATE).getString("custom_vocabulary_terms", VocabularyTerms.DEFAULT_TERMS);
        new Thread(() -> {
            // The deadline is an absolute time 60000 ms from now, and the new token is never
            // cancelled by this activity.
            UiResult result = CleanupUtils.runLocalCleanup(text.toString(), TranscribeTask.CLEANUP_PROMPT,
                    VocabularyTerms.parse(terms), new HttpClient(), model.getPath(), System.currentTimeMillis() + 60000L,
                    new CancellationToken());
            // setResult and finish run on the UI thread, and setResult comes first so the caller
            // receives the text.
            runOnUiThread(() -> {
                if (result instanceof TextResult) {
                    setResult(RESULT_OK, new Intent().putExtra(Intent.EXTRA_PROCESS_TEXT, ((TextResult) result).text));
                } else {
                    // An ErrorResult shows its own message; any other result that isn't text shows
                    // a fixed message.
                    Toast.makeText(this, result instanceof ErrorResult ? ((ErrorResult) result).message : "Cleanup failed", Toast.LENGTH_SHORT).show();
                }
                finish();
            });
        }).start();
    }
}
