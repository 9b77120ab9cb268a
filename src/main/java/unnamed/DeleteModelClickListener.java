/*
 * Click handler with two modes. Action 0 forwards the model to the activity's click handling; any
 * other action value shows a confirmation dialog before a delete. The dialog's Delete button hands
 * off to a DialogClickListener with action 7, and Cancel only dismisses.
 */
package unnamed;

import android.app.AlertDialog;
import android.view.View;

import com.norlebex.ramblr.LivePreviewActivity;

public final class DeleteModelClickListener implements View.OnClickListener {
   public final byte action;
   public final LivePreviewActivity activity;
   public final ModelSpec model;

   public DeleteModelClickListener(LivePreviewActivity activity, ModelSpec model, byte action) {
      this.action = action;
      this.activity = activity;
      this.model = model;
   }

   @Override
   public void onClick(View view) {
      byte action = this.action;
      ModelSpec model = this.model;
      LivePreviewActivity activity = this.activity;
      String previewNote;
      switch (action) {
         case 0:
            activity.onModelClicked(model);
            return;
         default:
            // The dialog adds an extra warning when this model's archive equals the live preview
            // model's archive. Otherwise the note is empty.
            if (activity.getLivePreviewModel().archive.equals(model.archive)) {
               previewNote = " This turns off streaming live preview until you pick another downloaded model.";
            } else {
               previewNote = "";
            }

            (new AlertDialog.Builder(activity)).setTitle("Delete " + model.displayName + "?").setMessage("This frees " + (int)model.sizeMb + " MB of storage." + previewNote + " You can download it again later.").setPositiveButton("Delete", new DialogClickListener(activity, model, (byte)7)).setNegativeButton("Cancel", null).show();
      }
   }
}
