/*
 * Dispatches clicks on MainActivity's menu buttons by the action fixed at construction. Each
 * branch plays the click sound on a self-releasing player and starts the fade_in animation on its
 * own button before acting. Action 0 builds a fresh exit dialog and stores it in
 * activity.exitDialog. The two DialogButtonListeners it creates read the dialog back from there to
 * dismiss it, reaching the activity through this object.
 */
package app.ui;

import android.app.Dialog;
import android.content.Intent;
import android.media.MediaPlayer;
import android.net.Uri;
import android.view.View;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.Button;
import android.widget.Toast;

import com.projectx.doorescape.MainActivity;
import com.projectx.doorescape.Normalactivity;
import com.projectx.doorescape.R;

/**
 * Click handler for the main menu buttons. The action selects the button:
 * 0 shows the exit dialog, 1 finishes the activity, 2 starts Normalactivity,
 * 3 opens the developer's store page, 4 opens Instagram and any other value
 * opens the privacy policy.
 */
public final class MenuClickListener implements View.OnClickListener {
    public final int action;
    public final MainActivity activity;

    public MenuClickListener(MainActivity activity, int action) {
        this.action = action;
        this.activity = activity;
    }

    @Override
    public final void onClick(View view) {
        switch (action) {
            case 0: {
                final var s = MediaPlayer.create(activity, R.raw.clicksound);
                // The completion listener releases each player, so rapid clicks create separate
                // players that each free themselves.
                s.setOnCompletionListener(MediaPlayer::release);
                s.start();
                Animation animation = AnimationUtils.loadAnimation(activity, R.anim.fade_in);
                activity.exitButton.startAnimation(animation);
                // A new Dialog is built on every click and overwrites activity.exitDialog, so
                // DialogButtonListener always dismisses the latest one.
                var exitdialog = new Dialog(activity);
                activity.exitDialog = exitdialog;
                exitdialog.setContentView(R.layout.dialog);
                exitdialog.getWindow().setBackgroundDrawable(activity.getDrawable(R.drawable.corner_radius));
                // WRAP_CONTENT sizes the dialog window to its layout contents.
                exitdialog.getWindow().setLayout(WindowManager.LayoutParams.WRAP_CONTENT,
                        WindowManager.LayoutParams.WRAP_CONTENT);
                // Not cancelable, so back or an outside tap cannot close it; only the Yes and No
                // buttons dismiss it.
                exitdialog.setCancelable(false);

                exitdialog.getWindow().getAttributes().windowAnimations = R.style.GalleryAnim;
                var yesButton = (Button) exitdialog.findViewById(R.id.yesButton);
                var noButton = (Button) exitdialog.findViewById(R.id.noButton);
                // Action 0 on the Yes button opens the store listing; action 1 on No only
                // dismisses.
                yesButton.setOnClickListener(new DialogButtonListener(this, 0));
                noButton.setOnClickListener(new DialogButtonListener(this, 1));
                exitdialog.show();
                return;
            }
            case 1: {
                final var s = MediaPlayer.create(activity, R.raw.clicksound);
                s.setOnCompletionListener(MediaPlayer::release);
                s.start();
                Animation animFadeIn = AnimationUtils.loadAnimation(activity, R.anim.fade_in);
                activity.quitButton.startAnimation(animFadeIn);

                // finish() is called without waiting for the animation to end.
                activity.finish();
                return;
            }
            case 2: {
                final var s = MediaPlayer.create(activity, R.raw.clicksound);
                s.setOnCompletionListener(MediaPlayer::release);
                s.start();
                Animation animFadeIn = AnimationUtils.loadAnimation(activity, R.anim.fade_in);
                activity.playButton.startAnimation(animFadeIn);

                // MainActivity is not finished, so back from Normalactivity returns to this menu.
                activity.startActivity(new Intent(activity, Normalactivity.class));
                return;
            }
            case 3: {
                final var s = MediaPlayer.create(activity, R.raw.clicksound);
                s.setOnCompletionListener(MediaPlayer::release);
                s.start();
                activity.developerButton.startAnimation(AnimationUtils.loadAnimation(activity, R.anim.fade_in));
                var diurl = new Intent(Intent.ACTION_VIEW);
                diurl.setData(Uri.parse("market://dev?id=" + "YOUR_DEVELOPER_ID"));
                if (diurl.resolveActivity(activity.getPackageManager()) != null) {
                    activity.startActivity(diurl);
                } else {
                    diurl.setData(Uri.parse("https://play.google.com/store/apps/dev?id=" + "YOUR_DEVELOPER_ID"));
                    activity.startActivity(diurl);
                }
                return;
            }
            case 4: {
                final var s = MediaPlayer.create(activity, R.raw.clicksound);
                s.setOnCompletionListener(MediaPlayer::release);
                s.start();
                activity.instagramButton.startAnimation(AnimationUtils.loadAnimation(activity, R.anim.fade_in));
                var instagram = new Intent(Intent.ACTION_VIEW, Uri.parse("https://www.instagram.com/examplestudio"));
                // The Instagram URL must resolve to an app or browser before starting; with none,
                // a Toast on the application context reports it.
                if (instagram.resolveActivity(activity.getPackageManager()) != null) {
                    activity.startActivity(instagram);
                } else {
                    Toast.makeText(activity.getApplicationContext(), "No app found", Toast.LENGTH_SHORT).show();
                }
                return;
            }
            default: {
                final var s = MediaPlayer.create(activity, R.raw.clicksound);
                s.setOnCompletionListener(MediaPlayer::release);
                s.start();
                activity.privacyButton.startAnimation(AnimationUtils.loadAnimation(activity, R.anim.fade_in));
                var privacyPolicy = new Intent(Intent.ACTION_VIEW, Uri.parse("https://blog.example/2023/05/privacy-policy.html"));
                activity.startActivity(privacyPolicy);
                return;
            }
        }
    }
}
