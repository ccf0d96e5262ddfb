/*
 * Plays the game at drawer position 2, whose thirteen hour piles HOURS lists in order with the
 * king's pile last, and checks the deal, the moves and when a position is won or lost.
 */
package eu.dorlerio.solitare;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import org.junit.Test;

public class ClockTest extends AppTestBase {

    private static final int[] HOURS = {R.id.hour_1, R.id.hour_2, R.id.hour_3, R.id.hour_4, R.id.hour_5, R.id.hour_6,
            R.id.hour_7, R.id.hour_8, R.id.hour_9, R.id.hour_10, R.id.hour_11, R.id.hour_12, R.id.hour_13};

    @Test
    public void dealPutsFourOnEachHourWithOnlyTheKingsPileTopFaceUp() {
        choose(2);
        for (int i = 0; i < HOURS.length; i++) {
            assertEquals(4, stack(HOURS[i]).cardCount());
            // Index 12 is the king's pile, the only one dealt with its top face up.
            assertEquals(i == 12 ? 1 : 0, stack(HOURS[i]).visibleCardCount());
        }
    }

    @Test
    public void cardGoesToItsHourWhoseBottomCardTurnsUpOnTheKingsPile() {
        Game game = choose(2);
        game.load(state("", "", "4C_ 9D_ JS_ QS_", "", "", "", "", "", "", "", "", "", "5C_ 6D_ 2S_ 3H"));
        // 3H, top of the king's pile, goes on top of hour 3, whose bottom card 4C is drawn out and
        // laid face up on the king's pile.
        tap(HOURS[0], HOURS[2]);
        assertEquals(state("", "", "9D_ JS_ QS_ 3H", "", "", "", "", "", "", "", "", "", "5C_ 6D_ 2S_ 4C"),
                game.toString());
    }

    @Test
    public void kingOnTheKingsPileGoesUnderAndTurnsUpItsBottomCard() {
        Game game = choose(2);
        game.load(state("", "", "", "", "", "", "", "", "", "", "", "", "5C_ 6D_ 2S_ KH"));
        tap(HOURS[12]);
        // KH stays on its pile while the pile's bottom card 5C comes out face up on top of it.
        assertEquals(state("", "", "", "", "", "", "", "", "", "", "", "", "6D_ 2S_ KH 5C"), game.toString());
    }

    @Test
    public void wonWhenEachHourHoldsItsFourLostWhenFourKingsComeFirst() {
        Game game = choose(2);
        String[] hours = new String[13];
        for (Pip pip : Pip.values()) {
            if (pip != Pip.Joker) {
                // Each rank but the joker fills the slot of its ordinal with its four suits face
                // up.
                hours[pip.ordinal()] = state(pip.symbol + "H " + pip.symbol + "D " + pip.symbol + "C " + pip.symbol + "S");
            }
        }
        game.load(String.join("", hours));
        assertTrue(game.isWin());
        assertFalse(game.isLost());

        // A face-down card on hour 1 with all four kings up on the king's pile counts as lost; one
        // king face down clears that.
        hours[0] = state("AH_ AD AC AS");
        game.load(String.join("", hours));
        assertFalse(game.isWin());
        assertTrue(game.isLost());
        hours[12] = state("KH_ KD KC KS");
        game.load(String.join("", hours));
        assertFalse(game.isLost());
    }
}
