/* Stand-in for the Android device: opens the game in a 1280x720 desktop window. */
package com.torvato.tenhu.free;

import com.badlogic.gdx.backends.lwjgl3.Lwjgl3Application;
import com.badlogic.gdx.backends.lwjgl3.Lwjgl3ApplicationConfiguration;

public class DesktopLauncher {
    public static void main(String[] args) {
        Lwjgl3ApplicationConfiguration config = new Lwjgl3ApplicationConfiguration();
        config.setTitle("TenHu");
        config.setWindowedMode(1280, 720);
        config.setResizable(false);
        // The game plays no sound.
        config.disableAudio(true);
        new Lwjgl3Application(new TenHuFree(new DesktopAdsController()), config);
    }
}
