/*
 * Reads the current ring style once in onCreate, fills the controls from it and writes each change
 * straight into the "ramblr" preferences. Opacity, size, hidden apps and trigger mode each go
 * under their own key. An image picked through the system content picker is handed to an
 * ActionTask on a new thread. refreshPreview shows the thumbnail file, or the mic icon when it
 * can't be read.
 */
package com.norlebex.ramblr;

import android.app.Activity;
import android.content.Intent;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Bundle;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RadioGroup;
import android.widget.SeekBar;

import java.io.File;
import java.io.IOException;
import java.nio.file.Files;
import java.util.HashSet;

import unnamed.ActionTask;
import unnamed.AppPrefs;
import unnamed.CallbackDispatcher;
import unnamed.NotificationHelper;
import unnamed.OverlayStyle;
import unnamed.StyleFiles;
import unnamed.TriggerMode;
import unnamed.TriggerSettings;
import unnamed.VocabularyTerms;

/** The ring: a custom image (cut to a 256×256 thumbnail), its opacity and size, the apps where it hides and when it shows. */
public class OverlayAppearanceActivity extends Activity {
    public static final int PICK_IMAGE_REQUEST = 2;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_overlay);
        findViewById(R.id.overlay_pick).setOnClickListener(view ->
                startActivityForResult(new Intent(Intent.ACTION_GET_CONTENT).setType("image/*"), PICK_IMAGE_REQUEST));
        OverlayStyle style = NotificationHelper.getOverlayStyle(this);
        SeekBar opacity = findViewById(R.id.overlay_opacity);
        // Alpha runs 0 to 255 and the bar shows a percent, with integer division truncating: alpha
        // 128 gives 12800 / 255 = 50, and 255 gives 100.
        opacity.setProgress(style.alpha * 100 / 255);
        opacity.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int percent, boolean fromUser) {
                // Only changes made by the user are handled, so setting the progress from code
                // writes nothing.
                if (fromUser) {
                    new CallbackDispatcher(style, (byte) 6).invoke(percent);
                    // style.alpha is read after the dispatcher has run with the new percent, so
                    // the stored value is alpha as it stands after that call.
                    getSharedPreferences("ramblr", MODE_PRIVATE).edit().putInt("overlay_alpha", style.alpha).apply();
                }
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {
            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
            }
        });
        SeekBar size = findViewById(R.id.overlay_size);
        // The size bar's progress is the size in dp itself, and it is stored unchanged under
        // "overlay_size_dp".
        size.setProgress(style.baseSize);
        size.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int sizeDp, boolean fromUser) {
                if (fromUser) {
                    getSharedPreferences("ramblr", MODE_PRIVATE).edit().putInt("overlay_size_dp", sizeDp).apply();
                }
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {
            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
            }
        });
        EditText hiddenApps = findViewById(R.id.overlay_hidden_apps);
        // Joined one package per line, the same layout the save button parses back.
        hiddenApps.setText(String.join("\n", AppPrefs.getOverlayHiddenApps(this)));
        // One package name a line, split as the vocabulary terms are
        findViewById(R.id.overlay_hidden_apps_save).setOnClickListener(view -> getSharedPreferences("ramblr", MODE_PRIVATE).edit()
                .putStringSet("overlay_hidden_apps", new HashSet<>(VocabularyTerms.parse(hiddenApps.getText().toString()))).apply());
        // The buttons are in TriggerMode's order
        RadioGroup trigger = findViewById(R.id.overlay_trigger_mode);
        // Checks the radio child whose index equals the mode's ordinal, so a mode with ordinal 2
        // checks the third button; there must be a child for every mode.
        trigger.check(trigger.getChildAt(TriggerSettings.getTriggerMode(this).ordinal()).getId());
        // The reverse mapping: the checked child's index selects the TriggerMode value, which is
        // stored by name, so the third button stores values()[2].
        trigger.setOnCheckedChangeListener((group, checkedId) -> getSharedPreferences("ramblr", MODE_PRIVATE).edit()
                .putString("trigger_mode", TriggerMode.values()[group.indexOfChild(group.findViewById(checkedId))].name()).apply());
        refreshPreview();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A cancelled picker, a different request code or a result with no URI leaves the current
        // image as it is.
        if (requestCode == PICK_IMAGE_REQUEST && resultCode == RESULT_OK && data != null && data.getData() != null) {
            Uri uri = data.getData();
            // The import runs off the main thread and gets the application context, the picked URI
            // and this activity.
            new Thread(() -> new ActionTask(getApplicationContext(), uri, this, (byte) 6).call()).start();
        }
    }

    /** Shows the custom image, or the mic icon while there is none. */
    public void refreshPreview() {
        File thumbnail = StyleFiles.thumbnailFile(this);
        ImageView preview = findViewById(R.id.overlay_preview);
        try {
            // Any IOException, including a thumbnail file that doesn't exist yet, falls through to
            // the mic icon.
            byte[] png = Files.readAllBytes(thumbnail.toPath());
            preview.setImageBitmap(BitmapFactory.decodeByteArray(png, 0, png.length));
        } catch (IOException noImage) {
            preview.setImageResource(R.drawable.ic_mic);
        }
    }
}
