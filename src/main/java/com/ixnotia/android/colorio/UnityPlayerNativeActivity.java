package com.ixnotia.android.colorio;

import android.app.Activity;
import android.graphics.Color;
import android.os.Bundle;
import android.view.View;

import com.degoo.diguogameshow.DiguoGameShow;

/**
 * The launcher; a solid-colour view stands for the Unity player, the engine, which is not rebuilt.
 */
public class UnityPlayerNativeActivity extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        View player = new View(this);
        player.setBackgroundColor(Color.DKGRAY);
        setContentView(player);
        DiguoGameShow.init(this);
    }
}
