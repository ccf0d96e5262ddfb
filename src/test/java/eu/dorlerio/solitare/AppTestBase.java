package eu.dorlerio.solitare;

import static android.os.Looper.getMainLooper;
import static org.robolectric.Shadows.shadowOf;

import android.widget.ListView;

import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import eu.dorlerio.solitare.pile.Stack;

/** Starts the app as the launcher does, and plays it by taps. */
@RunWith(RobolectricTestRunner.class)
public abstract class AppTestBase {

    protected ActivityController<MainActivity> controller;
    protected MainActivity activity;

    @Before
    public void startApp() {
        controller = Robolectric.buildActivity(MainActivity.class).setup();
        activity = controller.get();
    }

    /** Picks the game at this place in the drawer. */
    protected Game choose(int position) {
        ListView drawer = activity.findViewById(R.id.left_drawer);
        drawer.performItemClick(null, position, position);
        idle();
        return game();
    }

    protected Game game() {
        return activity.findViewById(R.id.game_view);
    }

    protected Stack stack(int id) {
        return game().findViewById(id);
    }

    /** Taps each stack in turn. */
    protected void tap(int... ids) {
        for (int id : ids) {
            stack(id).performClick();
        }
        idle();
    }

    protected void idle() {
        shadowOf(getMainLooper()).idle();
    }
}
