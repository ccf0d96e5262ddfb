/*
 * Starts the app under Robolectric, picks the game named by the system property game in the drawer
 * if set, prints the shown game's class and state, and draws the whole window into
 * target/solitaire.png.
 */
package eu.dorlerio.solitare;

import static android.os.Looper.getMainLooper;
import static org.robolectric.Shadows.shadowOf;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;
import android.widget.ListView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

import java.io.FileOutputStream;

/**
 * Starts the app under Robolectric, its host; the plain test run does not pick it up.
 * mvn -q test -Dtest=Launcher [-Dgame=Klondike]
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class Launcher {

    @Test
    public void start() throws Exception {
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        String game = System.getProperty("game");
        ListView drawer = activity.findViewById(R.id.left_drawer);
        // Without the property no item is clicked and the starting game stays; each item whose
        // label equals it is clicked.
        for (int i = 0; game != null && i < drawer.getCount(); i++) {
            if (game.equals(drawer.getItemAtPosition(i))) {
                drawer.performItemClick(null, i, i);
            }
        }
        // Runs the work posted by the click before the game view is read.
        shadowOf(getMainLooper()).idle();
        Game shown = activity.findViewById(R.id.game_view);
        System.out.println(shown.getClass().getSimpleName() + ": " + shown);

        View window = activity.getWindow().getDecorView();
        // ARGB_8888 takes four bytes per pixel of the decor view's size.
        Bitmap bitmap = Bitmap.createBitmap(window.getWidth(), window.getHeight(), Bitmap.Config.ARGB_8888);
        window.draw(new Canvas(bitmap));
        // PNG is lossless, so the quality 100 does not change the output.
        try (FileOutputStream png = new FileOutputStream("target/solitaire.png")) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, png);
        }
        System.out.println("Window drawn to target/solitaire.png");
    }
}
