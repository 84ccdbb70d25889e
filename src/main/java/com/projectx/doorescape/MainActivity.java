/*
 * Builds the menu screen: onCreate inflates activity_main and hands each of the six buttons to
 * MenuClickListener with its action number, keeping the buttons in public fields where the tests
 * reach them.
 */
package com.projectx.doorescape;

import android.app.Activity;
import android.app.Dialog;
import android.os.Bundle;
import android.widget.Button;

import app.ui.MenuClickListener;

/**
 * The menu screen. Each button's MenuClickListener action: 0 exit, 1 quit, 2 play, 3 developer,
 * 4 instagram, 5 privacy.
 */
public class MainActivity extends Activity {
    public Button exitButton;
    public Button quitButton;
    public Button playButton;
    public Button developerButton;
    public Button instagramButton;
    public Button privacyButton;
    /**
     * The exit dialog that MenuClickListener action 0 builds.
     */
    public Dialog exitDialog;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);
        exitButton = button(R.id.exitButton, 0);
        quitButton = button(R.id.quitButton, 1);
        playButton = button(R.id.playButton, 2);
        developerButton = button(R.id.developerButton, 3);
        instagramButton = button(R.id.instagramButton, 4);
        privacyButton = button(R.id.privacyButton, 5);
    }

    /**
     * Returns the button with its listener bound to this activity; an id missing from the layout
     * makes findViewById return null, and setOnClickListener then throws NullPointerException.
     */
    private Button button(int id, int action) {
        Button button = findViewById(id);
        button.setOnClickListener(new MenuClickListener(this, action));
        return button;
    }
}
