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

    /**
     * Kept so a test can recreate the activity; activity must then be read again from it.
     */
    protected ActivityController<MainActivity> controller;
    protected MainActivity activity;

    @Before
    public void startApp() {
        // Creates, starts, resumes and shows the activity.
        controller = Robolectric.buildActivity(MainActivity.class).setup();
        activity = controller.get();
    }

    /** Picks the game at this place in the drawer. */
    protected Game choose(int position) {
        ListView drawer = activity.findViewById(R.id.left_drawer);
        // No row view is needed; the position doubles as the item id.
        drawer.performItemClick(null, position, position);
        // The deal is posted to the main looper, so it is run before the game is returned.
        idle();
        return game();
    }

    protected Game game() {
        // Looked up on every call, because a new choice or a recreate swaps the view.
        return activity.findViewById(R.id.game_view);
    }

    protected Stack stack(int id) {
        return game().findViewById(id);
    }

    protected int foundationCards() {
        return stack(R.id.foundation_1).cardCount() + stack(R.id.foundation_2).cardCount()
                + stack(R.id.foundation_3).cardCount() + stack(R.id.foundation_4).cardCount();
    }

    /** Taps each stack in turn. */
    protected void tap(int... ids) {
        for (int id : ids) {
            stack(id).performClick();
        }
        // Runs work the taps posted, so moves, dialogs and menu updates are done before the
        // asserts.
        idle();
    }

    /** The four foundations, hearts, diamonds, clubs and spades, each full from Ace to King. */
    protected static final String FULL_FOUNDATIONS = state(full('H'), full('D'), full('C'), full('S'));

    private static String full(char suit) {
        return "A_ 2_ 3_ 4_ 5_ 6_ 7_ 8_ 9_ 10_ J_ Q_ K_".replace('_', suit);
    }

    /**
     * A state string (Game.toString) from its stacks, each a list of cards such as "10H KS 2C_":
     * rank symbol, then suit H, D, C, S or the jokers R and B, then _ where the card is face down.
     */
    protected static String state(String... stacks) {
        StringBuilder state = new StringBuilder();
        for (String stack : stacks) {
            StringBuilder cards = new StringBuilder();
            for (String card : stack.split(" ")) {
                // splitting "" gives one empty string, so an empty stack gives no cards; double
                // spaces are skipped the same way.
                if (card.isEmpty()) {
                    continue;
                }
                boolean up = !card.endsWith("_");
                // Cuts off the suit letter and any "_": "10C_" gives "10", "KS" gives "K".
                String pip = card.substring(0, card.length() - (up ? 1 : 2));
                for (Pip p : Pip.values()) {
                    // A card whose rank symbol matches no Pip is dropped without error.
                    if (p.symbol.equals(pip)) {
                        // Each card becomes Pip-Suit-visible, joined by "."; the suit is picked by
                        // its place in "HDCSRB", so that string must follow the Suit order.
                        cards.append(cards.length() > 0 ? "." : "").append(p).append('-')
                                .append(Suit.values()["HDCSRB".indexOf(card.charAt(pip.length()))]).append('-').append(up);
                    }
                }
            }
            // Every stack, the last too, ends with the separator, so state strings can be joined
            // or concatenated.
            state.append(cards).append(Game.STACK_SEPARATOR);
        }
        return state.toString();
    }

    protected void idle() {
        shadowOf(getMainLooper()).idle();
    }
}
