/*
 * Plays the game at drawer position 6 and checks its deal, and that only runs falling by one in
 * alternate colours move between piles, after which the card left beneath turns up.
 */
package eu.dorlerio.solitare;

import static eu.dorlerio.solitare.KlondikeTest.W1;
import static eu.dorlerio.solitare.KlondikeTest.W2;
import static eu.dorlerio.solitare.KlondikeTest.WORK;
import static org.junit.Assert.assertEquals;

import org.junit.Test;

import eu.dorlerio.solitare.pile.Stack;

public class AthenaTest extends AppTestBase {

    @Test
    public void dealPutsFourRowsAlternatelyFaceDownAndUp() {
        choose(6);
        int dealt = 0;
        for (int id : WORK) {
            // low cards on top have gone to the foundations; the card under each turned up
            Stack pile = stack(id);
            dealt += pile.cardCount();
            for (int row = 0; row < pile.cardCount(); row++) {
                assertEquals(row % 2 == 1 || row == pile.cardCount() - 1, pile.getAllCards().get(row).isVisible());
            }
        }
        // 28 cards on piles and foundations plus 24 in the stock make 52.
        assertEquals(28, dealt + foundationCards());
        assertEquals(24, stack(R.id.stock).cardCount());
    }

    @Test
    public void onlyAnAlternateColourRunMovesAndTheNewTopTurnsUp() {
        Game game = choose(6);
        game.load(state("", "", "", "", "", "", "QH", "5C_ JS 9H 8C", "", "", "", "", ""));
        // JS 9H 8C is no run, so nothing moves and 5C stays face down; JS 10H 9C does go onto QH.
        tap(W2, W1);
        assertEquals(state("", "", "", "", "", "", "QH", "5C_ JS 9H 8C", "", "", "", "", ""), game.toString());
        game.load(state("", "", "", "", "", "", "QH", "5C_ JS 10H 9C", "", "", "", "", ""));
        tap(W2, W1);
        assertEquals(state("", "", "", "", "", "", "QH JS 10H 9C", "5C", "", "", "", "", ""), game.toString());
    }
}
