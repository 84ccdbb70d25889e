/*
 * Plays the click sound, clears the fade animation MenuClickListener started on the exit button,
 * and dismisses the shared exitDialog, with the Yes path first trying to open the store listing.
 */
package app.ui;

import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.media.MediaPlayer;
import android.net.Uri;
import android.view.View;
import android.widget.Toast;

import com.projectx.doorescape.R;

/**
 * Handles taps on the exit dialog's Yes/No buttons. Yes (action 0) opens the
 * Play Store listing; No (any other action) just dismisses.
 */
public final class DialogButtonListener implements View.OnClickListener {
    public final int action;
    public final MenuClickListener menu;

    public DialogButtonListener(MenuClickListener menu, int action) {
        this.action = action;
        this.menu = menu;
    }

    @Override
    public final void onClick(View view) {
        switch (action) {
            case 0: {
                // Each click creates its own player and releases it when playback completes, so
                // repeated taps do not keep players alive.
                var s = MediaPlayer.create(menu.activity, R.raw.clicksound);
                s.setOnCompletionListener(MediaPlayer::release);
                s.start();
                menu.activity.exitButton.clearAnimation();
                try {
                    menu.activity.startActivity(new Intent(Intent.ACTION_VIEW,
                            Uri.parse("https://play.google.com/store/apps/details?id=YOUR_APP_PACKAGE")));
                } catch (ActivityNotFoundException e) {
                    // A missing store or browser only produces a Toast; the dialog is still
                    // dismissed below.
                    Toast.makeText(menu.activity, "No app found", Toast.LENGTH_SHORT).show();
                }
                menu.activity.exitDialog.dismiss();
                return;
            }
            default: {
                // Same ending as Yes minus the store intent; here the animation is cleared before
                // the sound starts.
                menu.activity.exitButton.clearAnimation();
                var s = MediaPlayer.create(menu.activity, R.raw.clicksound);
                s.setOnCompletionListener(MediaPlayer::release);
                s.start();
                menu.activity.exitDialog.dismiss();
                return;
            }
        }
    }
}
