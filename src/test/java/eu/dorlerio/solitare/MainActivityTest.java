/*
 * Drives MainActivity through its drawer, menu, taps, dialogs and a recreate, checking that each
 * choice deals its game and records it in GameState, that undo and redo walk the recorded states
 * and enable their menu items to match, that moves keep the screen on for a while, and that a won
 * or lost game shows a dialog whose button deals anew. The app starts on Freecell.
 */
package eu.dorlerio.solitare;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.view.Menu;
import android.view.View;
import android.view.WindowManager;
import android.widget.ListView;
import android.widget.Toolbar;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLog;

import java.time.Duration;

import eu.dorlerio.solitare.freecell.Freecell;
import eu.dorlerio.solitare.klondike.Klondike;

public class MainActivityTest extends AppTestBase {

    @Test
    public void startsWithFreecellDealtAndTheGamesInTheDrawer() {
        Game game = game();
        assertTrue(game instanceof Freecell);
        int cards = 0;
        for (int id : new int[] {R.id.work_stack_1, R.id.work_stack_2, R.id.work_stack_3, R.id.work_stack_4,
                R.id.work_stack_5, R.id.work_stack_6, R.id.work_stack_7, R.id.work_stack_8}) {
            // Only face-up cards count on the piles, so reaching 52 with the foundations shows
            // Freecell deals every card face up.
            cards += stack(id).visibleCardCount();
        }
        for (int id : new int[] {R.id.foundation_1, R.id.foundation_2, R.id.foundation_3, R.id.foundation_4}) {
            cards += stack(id).cardCount();
        }
        assertEquals(52, cards);
        ListView drawer = activity.findViewById(R.id.left_drawer);
        assertEquals(8, drawer.getCount());
        assertEquals("Scuffle", drawer.getItemAtPosition(7));
    }

    @Test
    public void drawerDealsEachGameAndCloses() {
        ListView drawer = activity.findViewById(R.id.left_drawer);
        for (int i = 0; i < MainActivity.games.length; i++) {
            // Cleared each round so the first FirebaseAnalytics entry is this choice's event.
            ShadowLog.clear();
            Game game = choose(i);
            assertEquals(MainActivity.games[i], game.getClass().getName());
            assertEquals(game.toString(), GameState.state().getCurrentState());
            // A fresh deal is the current recorded state with nothing before it to undo.
            assertFalse(GameState.state().hasPreviousState());
            assertEquals(View.GONE, drawer.getVisibility());
            String event = ShadowLog.getLogsForTag("FirebaseAnalytics").get(0).msg;
            // The event must start with select_content and name the chosen game followed by a
            // comma.
            assertTrue(event, event.startsWith("select_content") && event.contains(drawer.getItemAtPosition(i) + ","));
        }
    }

    @Test
    public void homeButtonOpensAndClosesTheDrawer() {
        ListView drawer = activity.findViewById(R.id.left_drawer);
        shadowOf(activity).clickMenuItem(android.R.id.home);
        assertEquals(View.VISIBLE, drawer.getVisibility());
        // The title follows the drawer: Select game while open, Solitaire when closed.
        assertEquals("Select game", activity.getActionBar().getTitle());
        shadowOf(activity).clickMenuItem(android.R.id.home);
        assertEquals(View.GONE, drawer.getVisibility());
        assertEquals("Solitaire", activity.getActionBar().getTitle());
    }

    @Test
    public void menuDealsUndoesAndRedoes() {
        Game game = choose(3);
        String dealt = game.toString();
        assertMenuAllows(false, false);
        shadowOf(activity).clickMenuItem(R.id.action_undo);
        // Undo on a fresh deal leaves the cards as they are.
        assertEquals(dealt, game.toString());
        tap(R.id.stock);
        String moved = game.toString();
        // The stock tap must change the position, giving one move to undo and redo.
        assertNotEquals(dealt, moved);
        assertMenuAllows(true, false);
        shadowOf(activity).clickMenuItem(R.id.action_undo);
        assertEquals(dealt, game.toString());
        assertMenuAllows(false, true);
        shadowOf(activity).clickMenuItem(R.id.action_redo);
        assertEquals(moved, game.toString());
        shadowOf(activity).clickMenuItem(R.id.action_redo);
        // A second redo finds nothing more and changes nothing.
        assertEquals(moved, game.toString());
        shadowOf(activity).clickMenuItem(R.id.action_new_game);
        assertNotEquals(moved, game.toString());
        // New game deals a different position and drops the recorded history.
        assertFalse(GameState.state().hasPreviousState());
        assertMenuAllows(false, false);
    }

    private void assertMenuAllows(boolean undo, boolean redo) {
        // Lets main-looper work due within 100 ms run, so the menu is read after its refresh.
        shadowOf(getMainLooper()).idleFor(Duration.ofMillis(100));
        Menu menu = ((Toolbar) activity.findViewById(R.id.application_toolbar)).getMenu();
        assertTrue(menu.findItem(R.id.action_new_game).isEnabled());
        assertEquals(undo, menu.findItem(R.id.action_undo).isEnabled());
        assertEquals(redo, menu.findItem(R.id.action_redo).isEnabled());
    }

    @Test
    public void aMoveRecordsTheStateRefreshesTheMenuAndKeepsTheScreenOn() {
        Game game = choose(3);
        Toolbar toolbar = activity.findViewById(R.id.application_toolbar);
        // Emptied first so that finding three items again proves the move rebuilt the menu.
        toolbar.getMenu().clear();
        tap(R.id.stock);
        shadowOf(getMainLooper()).idleFor(Duration.ofMillis(100));
        assertEquals(game.toString(), GameState.state().getCurrentState());
        assertTrue(GameState.state().hasPreviousState());
        assertEquals(3, toolbar.getMenu().size());
        assertTrue(keepsScreenOn());
        shadowOf(getMainLooper()).idleFor(Duration.ofMinutes(4));
        tap(R.id.stock);
        shadowOf(getMainLooper()).idleFor(Duration.ofMinutes(4));
        assertTrue(keepsScreenOn());
        shadowOf(getMainLooper()).idleFor(Duration.ofMinutes(1));
        // Each move restarts the keep-on time: 8 minutes after the first tap, 4 after the second,
        // the flag is still set, but 5 minutes after the second it is gone.
        assertFalse(keepsScreenOn());
    }

    private boolean keepsScreenOn() {
        return (activity.getWindow().getAttributes().flags & WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON) != 0;
    }

    @Test
    public void winAndLossShowTheirDialogWhichDealsANewGame() {
        Game game = choose(3);
        // Entries run stock, waste, then piles 1 to 7, split by |: 5H on the waste, 6C on pile 1,
        // KH on pile 2; once 6C plays, KH is no rank next to 6C and the stock is empty, so the
        // game is lost.
        game.load("|Five-Heart-true|Six-Club-true|King-Heart-true||||||");
        tap(R.id.work_stack_1);
        assertDialogDealsNewGame("No more moves: the game is lost.");

        game = choose(3);
        // Without KH, playing 6C empties every pile and the game is won.
        game.load("|Five-Heart-true|Six-Club-true||||||||");
        tap(R.id.work_stack_1);
        assertDialogDealsNewGame("You won!");
    }

    private void assertDialogDealsNewGame(String message) {
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        assertEquals(message, shadowOf(dialog).getMessage());
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        idle();
        // Seven piles of five make the 35 cards of a new deal.
        assertEquals(35, cardsOnWork());
        // Forgets this dialog so the next check cannot find it again.
        ShadowDialog.reset();
    }

    private int cardsOnWork() {
        int cards = 0;
        for (int id : new int[] {R.id.work_stack_1, R.id.work_stack_2, R.id.work_stack_3, R.id.work_stack_4,
                R.id.work_stack_5, R.id.work_stack_6, R.id.work_stack_7}) {
            cards += stack(id).cardCount();
        }
        return cards;
    }

    @Test
    public void recreateRebuildsTheSameGameAndUndoStillWorks() {
        Game game = choose(1);
        String dealt = game.toString();
        tap(R.id.stock);
        String moved = game.toString();
        // The new activity and game view must show the moved position and still undo back to the
        // deal, as GameState.state() keeps the history across recreate.
        controller.recreate();
        activity = controller.get();
        Game rebuilt = game();
        assertTrue(rebuilt instanceof Klondike);
        assertNotEquals(game, rebuilt);
        assertEquals(moved, rebuilt.toString());
        shadowOf(activity).clickMenuItem(R.id.action_undo);
        assertEquals(dealt, rebuilt.toString());
        Toolbar toolbar = activity.findViewById(R.id.application_toolbar);
        toolbar.getMenu().clear();
        // A move on the rebuilt activity must still rebuild its menu.
        tap(R.id.stock);
        shadowOf(getMainLooper()).idleFor(Duration.ofMillis(100));
        assertEquals(3, toolbar.getMenu().size());
    }
}
