/*
 * Shows the saved custom styles next to a title and prompt form. Both buttons go through save,
 * which trims the fields and passes them to a StyleSaveAction built with a different kind byte for
 * each button. refreshStyles reloads the styles, rebuilds the list adapter and clears the form.
 * Because styles and the adapter are rebuilt together, a list position indexes straight into
 * styles.
 */
package com.norlebex.ramblr;

import android.app.Activity;
import android.os.Bundle;
import android.widget.ArrayAdapter;
import android.widget.EditText;
import android.widget.ListView;

import java.util.ArrayList;
import java.util.List;

import unnamed.CleanupUtils;
import unnamed.SavedStyle;
import unnamed.StyleSaveAction;

/** Custom cleanup styles: the list, and a form to create one or save an edited one as new. */
public class StyleManagerActivity extends Activity {
    /**
     * Replaced in step with the adapter in refreshStyles, so a tapped position always matches an
     * entry here.
     */
    private List<SavedStyle> styles = new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_styles);
        EditText title = findViewById(R.id.style_title);
        EditText prompt = findViewById(R.id.style_prompt);
        findViewById(R.id.style_create).setOnClickListener(view -> save(title, prompt, (byte) 0));
        findViewById(R.id.style_save_as_new).setOnClickListener(view -> save(title, prompt, (byte) 1));
        ListView list = findViewById(R.id.style_list);
        // A tapped style fills the form, to be edited and saved as a new style
        list.setOnItemClickListener((parent, view, position, id) -> {
            // Both fields are filled from the same entry, so the form holds one style's title and
            // prompt together.
            title.setText(styles.get(position).title);
            prompt.setText(styles.get(position).prompt);
        });
        refreshStyles();
    }

    private void save(EditText title, EditText prompt, byte kind) {
        String name = title.getText().toString().trim();
        // A title that is empty after trimming, such as "   ", saves nothing; the prompt may still
        // be empty.
        if (!name.isEmpty()) {
            new StyleSaveAction(this, kind).invoke(name, prompt.getText().toString().trim());
        }
    }

    /**
     * Clearing the form here also drops any style text loaded by a tap, whenever the list is
     * refreshed.
     */
    public void refreshStyles() {
        styles = CleanupUtils.loadCustomPersonas(this);
        List<String> titles = new ArrayList<>();
        for (SavedStyle style : styles) {
            titles.add(style.title);
        }
        ((ListView) findViewById(R.id.style_list)).setAdapter(new ArrayAdapter<>(this, android.R.layout.simple_list_item_1, titles));
        ((EditText) findViewById(R.id.style_title)).setText("");
        ((EditText) findViewById(R.id.style_prompt)).setText("");
    }
}
