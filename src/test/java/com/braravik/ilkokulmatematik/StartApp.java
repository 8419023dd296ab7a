package com.braravik.ilkokulmatematik;

import static org.robolectric.Shadows.shadowOf;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import java.io.FileOutputStream;
import java.time.Duration;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowMediaPlayer;

/**
 * Starts the app under Robolectric, its host here: runs the splash, prints the words of the
 * visible menu buttons and saves the screen as target/screen.png. Run it with
 * mvn -q test -Dtest=StartApp (its name keeps it out of a plain mvn test).
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class StartApp {
    @Test
    public void start() throws Exception {
        // The host's media stand-in plays every source the app asks for.
        ShadowMediaPlayer.setMediaInfoProvider(kaynak -> new ShadowMediaPlayer.MediaInfo());
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        // Runs the splash's time on the main looper so the menu is visible.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(4));

        ViewGroup menu = activity.findViewById(R.id.anasayfamenu);
        for (int i = 0; i < menu.getChildCount(); i++) {
            View buton = menu.getChildAt(i);
            // Hidden buttons are skipped; the cast needs every child of the menu to be a Button.
            if (buton.isShown()) {
                System.out.println(((Button) buton).getText());
            }
        }
        View ekran = activity.getWindow().getDecorView();
        // setup() has laid out the window, so the decor view has a nonzero size; NATIVE graphics
        // mode makes the canvas draw real pixels.
        Bitmap resim = Bitmap.createBitmap(ekran.getWidth(), ekran.getHeight(), Bitmap.Config.ARGB_8888);
        ekran.draw(new Canvas(resim));
        // The path is relative to the working directory, which Maven sets to the project folder.
        try (FileOutputStream dosya = new FileOutputStream("target/screen.png")) {
            // PNG is lossless, so the quality value of 100 has no effect.
            resim.compress(Bitmap.CompressFormat.PNG, 100, dosya);
        }
        System.out.println("target/screen.png");
    }
}
