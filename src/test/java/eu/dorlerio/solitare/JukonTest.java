/*
 * Plays the game at drawer position 4 and checks the deal, that the foundation column stays
 * centred as the view shrinks, the moves, and when a position is won or lost.
 */
package eu.dorlerio.solitare;

import static eu.dorlerio.solitare.KlondikeTest.W1;
import static eu.dorlerio.solitare.KlondikeTest.W2;
import static eu.dorlerio.solitare.KlondikeTest.W3;
import static eu.dorlerio.solitare.KlondikeTest.W4;
import static eu.dorlerio.solitare.KlondikeTest.W6;
import static eu.dorlerio.solitare.KlondikeTest.W7;
import static eu.dorlerio.solitare.KlondikeTest.WORK;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.view.View.MeasureSpec;

import org.junit.Test;

import eu.dorlerio.solitare.pile.Stack;

public class JukonTest extends AppTestBase {

    @Test
    public void dealPutsATriangleThenTheRestFaceUpOnPilesTwoToSeven() {
        choose(4);
        int dealt = 0;
        for (int i = 0; i < WORK.length; i++) {
            Stack pile = stack(WORK[i]);
            dealt += pile.cardCount();
            // Pile i has i cards face down, so the first pile has none.
            assertEquals(i, pile.cardCount() - pile.visibleCardCount());
        }
        // All 52 cards are dealt to piles and foundations, leaving no stock.
        assertEquals(52, dealt + foundationCards());
    }

    @Test
    public void foundationColumnStaysCentredWhenTheFieldShrinks() {
        Game game = choose(4);
        // Laying out at 800 wide, first 1000 then 400 high, makes the second layout shrink the
        // field.
        for (int height : new int[] {1000, 400}) {
            game.measure(MeasureSpec.makeMeasureSpec(800, MeasureSpec.EXACTLY), MeasureSpec.makeMeasureSpec(height, MeasureSpec.EXACTLY));
            game.layout(0, 0, 800, height);
        }
        // Space above foundation 1 equals space below foundation 4 to within one pixel.
        assertEquals(400 - stack(R.id.foundation_4).getBottom(), stack(R.id.foundation_1).getTop(), 1);
    }

    @Test
    public void anyFaceUpCardMovesWithThoseAboveAndOnlyKingsFillEmptyPiles() {
        Game game = choose(4);
        game.load(state("", "", "", "", "QH", "3C_ JS 4D 9H", "", "2S_ 8C KD 5H", "9S", "8D", ""));
        // JS with 4D 9H above moves onto QH and 3C turns up, KD 5H fill empty pile 3, and 8D is
        // refused on empty pile 7.
        tap(W2, W1, W4, W3, W6, W7);
        assertEquals(state("", "", "", "", "QH JS 4D 9H", "3C", "KD 5H", "2S_ 8C", "9S", "8D", ""), game.toString());
    }

    @Test
    public void foundationsBuildBySuitAndTakeSafeCardsByThemselves() {
        Game game = choose(4);
        game.load(state("AH 2H", "", "", "", "KC 3H", "AS", "3S", "", "", "", ""));
        // 3H goes on AH 2H, 3S is refused, and AS has gone to foundation 2 without a tap.
        tap(W1, R.id.foundation_1, W3, R.id.foundation_1);
        assertEquals(state("AH 2H 3H", "AS", "", "", "KC", "", "3S", "", "", "", ""), game.toString());
    }

    @Test
    public void wonWithFullFoundationsLostWhenNoFaceUpCardFits() {
        Game game = choose(4);
        game.load(FULL_FOUNDATIONS + state("", "", "", "", "", "", ""));
        assertTrue(game.isWin());
        assertFalse(game.isLost());

        String[] position = {"", "", "", "", "5H", "5D", "9S", "9C", "2H_ 7D", "JS", "JC"};
        game.load(state(position));
        // No face-up card fits; 8D under JS can carry JS onto 9S or 9C, so the game is no longer
        // lost.
        assertTrue(game.isLost());
        position[9] = "8D JS";
        game.load(state(position));
        assertFalse(game.isLost());
    }
}
