/*
 * Plays the game at drawer position 0 and checks single-card and run moves, free cells,
 * foundations that build by suit and take low cards without a tap, and when a position is won or
 * lost.
 */
package eu.dorlerio.solitare;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import org.junit.Test;

public class FreecellTest extends AppTestBase {

    // foundations 1-4, work piles 1-8, free cells 1-4
    private static final int F1 = R.id.foundation_1, W1 = R.id.work_stack_1, W2 = R.id.work_stack_2,
            W3 = R.id.work_stack_3, H1 = R.id.help_stack_1;

    @Test
    public void singleCardGoesDownOneRankInTheOtherColour() {
        Game game = choose(0);
        game.load(state("", "", "", "", "9S 5H", "6C", "6D", "KH", "KD", "KC", "QS", "QH", "JC", "JD", "JH", "JS"));
        // 5H is refused on 6D, the same colour, and accepted on 6C; 6C 5H is then refused on 9S,
        // which is not one rank up.
        tap(W1, W3, W1, W2, W2, W1);
        assertEquals(state("", "", "", "", "9S", "6C 5H", "6D", "KH", "KD", "KC", "QS", "QH", "JC", "JD", "JH", "JS"),
                game.toString());
    }

    @Test
    public void cardMovesIntoAFreeCellAndBackOut() {
        Game game = choose(0);
        game.load(state("", "", "", "", "9S 5H", "6C", "", "", "", "", "", "", "", "", "", ""));
        tap(W1, H1);
        assertEquals(state("", "", "", "", "9S", "6C", "", "", "", "", "", "", "5H", "", "", ""), game.toString());
        tap(H1, W1, H1, W2);
        assertEquals(state("", "", "", "", "9S", "6C 5H", "", "", "", "", "", "", "", "", "", ""), game.toString());
    }

    @Test
    public void runMovesOnlyAsFarAsTheFreeSlotsAllow() {
        Game game = choose(0);
        String[] position = {"", "", "", "", "KS 8H 7S 6H 5C", "9C", "KH", "KD", "KC", "QH", "QD", "QC", "JD", "JH", "", ""};
        game.load(state(position));
        // With every pile and two free cells full, maxGetCount gives 4, yet the four-card run 8H
        // 7S 6H 5C is refused on 9C until pile 8 is emptied below.
        assertEquals(4, stack(W1).maxGetCount());
        tap(W1, W2);
        assertEquals(state(position), game.toString());

        position[11] = "";
        game.load(state(position));
        tap(W1, W2);
        // A Stack prints as one entry of the state string, so adding the | separator lets it match
        // state() of that one pile.
        assertEquals(state("KS"), stack(W1) + "|");
        assertEquals(state("9C 8H 7S 6H 5C"), stack(W2) + "|");
    }

    @Test
    public void foundationsBuildBySuitAndTakeLowCardsByThemselves() {
        Game game = choose(0);
        game.load(state("AH", "", "", "", "KS 2S", "KD 2H", "KC 3D", "", "", "", "", "", "", "", "", ""));
        // 2S goes to free cell 1, and 2H on pile 2 goes onto AH without a tap of its own.
        tap(W1, H1);
        assertEquals(state("AH 2H", "", "", "", "KS", "KD", "KC 3D", "", "", "", "", "", "2S", "", "", ""),
                game.toString());
        // 3D is refused on the hearts foundation, which keeps its two cards.
        tap(W3, F1);
        assertEquals(2, stack(F1).cardCount());
    }

    @Test
    public void wonWithFullFoundationsLostWhenNothingFits() {
        Game game = choose(0);
        game.load(FULL_FOUNDATIONS + state("", "", "", "", "", "", "", "", "", "", "", ""));
        assertTrue(game.isWin());
        assertFalse(game.isLost());

        String[] position = {"", "", "", "", "KS", "KH", "KD", "KC", "5S", "5C", "5H", "5D", "9H", "9D", "9S", "9C"};
        game.load(state(position));
        assertFalse(game.isWin());
        // Every pile and free cell is full and nothing fits, so the game is lost; an empty free
        // cell, or 4H there to go on 5S or 5C, ends that.
        assertTrue(game.isLost());
        position[15] = "";
        game.load(state(position));
        assertFalse(game.isLost());
        position[15] = "4H";
        game.load(state(position));
        assertFalse(game.isLost());
    }
}
