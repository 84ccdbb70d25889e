/*
 * Serves as the DialogInterface click handler for a dialog on Normalactivity, choosing its
 * behavior by the action given at construction. Every branch first plays the click sound on a
 * player that releases itself on completion.
 */
package app.ui;

import android.content.DialogInterface;
import android.content.Intent;
import android.media.MediaPlayer;
import android.net.Uri;
import android.widget.Toast;

import com.projectx.doorescape.Normalactivity;
import com.projectx.doorescape.R;

/**
 * Handles the exit dialog's buttons:
 *
 * action 0: finishes the activity.
 * action 1: dismisses the dialog.
 * other:    opens the Play Store developer page.
 */
public final class ExitDialogListener implements DialogInterface.OnClickListener {

    public final int action;
    public final Normalactivity activity;

    public ExitDialogListener(Normalactivity activity, int action) {
        this.action = action;
        this.activity = activity;
    }

    @Override
    public final void onClick(DialogInterface dialogInterface, int i) {
        switch (action) {
            case 0: {
                var s = MediaPlayer.create(activity, R.raw.clicksound);
                s.setOnCompletionListener(MediaPlayer::release);
                s.start();
                // The dialog is not dismissed before the activity finishes.
                activity.finish();
                return;
            }
            case 1: {
                var s = MediaPlayer.create(activity, R.raw.clicksound);
                s.setOnCompletionListener(MediaPlayer::release);
                s.start();
                // The dialog passed to the callback is dismissed, not a stored field, so this
                // works for whichever dialog the listener is attached to.
                dialogInterface.dismiss();
                return;
            }
            default: {
                var s = MediaPlayer.create(activity, R.raw.clicksound);
                s.setOnCompletionListener(MediaPlayer::release);
                s.start();
                // This branch leaves the dialog open; any exception from startActivity is caught
                // and shown as a Toast.
                try {
                    Intent diurl = new Intent(Intent.ACTION_VIEW,
                            Uri.parse("https://play.google.com/store/apps/dev?id=" + "YOUR_DEVELOPER_ID"));
                    activity.startActivity(diurl);

                } catch (Exception e) {
                    Toast.makeText(activity, "No app found", Toast.LENGTH_SHORT).show();
                }
            }
        }
    }

}
