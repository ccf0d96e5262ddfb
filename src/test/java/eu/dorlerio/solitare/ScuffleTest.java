/*
 * Plays the game at drawer position 7, whose state lists the stock, four foundations and four help
 * piles, and checks the deal, dealing and gathering by the stock, and a win.
 */
package eu.dorlerio.solitare;

import static eu.dorlerio.solitare.KlondikeTest.STOCK;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import org.junit.Test;

public class ScuffleTest extends AppTestBase {

    private static final int F1 = R.id.foundation_1, F2 = R.id.foundation_2,
            H1 = R.id.help_stack_1, H2 = R.id.help_stack_2;

    @Test
    public void dealPutsTheAcesOnTheFoundationsAndTheRestInTheStock() {
        Game game = choose(7);
        assertTrue(game.toString().endsWith(state("AH", "AD", "AC", "AS", "", "", "", "")));
        // Aces on the foundations leave 48 cards in the stock.
        assertEquals(48, stack(STOCK).cardCount());
    }

    @Test
    public void stockDealsToEachHelpPileWhoseTopsGoOneRankUpOnAnyFoundation() {
        Game game = choose(7);
        game.load(state("9C_ 5D_ 4H_ 2S_ 3C_", "AH", "AD", "AC", "AS", "", "", "", ""));
        // The stock's top 3C, 2S, 4H and 5D go to help piles 1 to 4; 2S then goes on AH, and 3C is
        // refused on AD but goes on 2S.
        tap(STOCK, H2, F1, H1, F2, H1, F1);
        assertEquals(state("9C_", "AH 2S 3C", "AD", "AC", "AS", "", "", "4H", "5D"), game.toString());
    }

    @Test
    public void emptyStockGathersTheHelpPilesTwice() {
        Game game = choose(7);
        game.load(state("", "AH", "AD", "AC", "AS", "KC", "QC", "JC", "10C"));
        // With the stock empty a tap gathers the help piles face down; the next taps deal, gather
        // a second time and deal, and the last does nothing, leaving the game lost.
        tap(STOCK);
        assertEquals(state("KC_ QC_ JC_ 10C_", "AH", "AD", "AC", "AS", "", "", "", ""), game.toString());
        tap(STOCK, STOCK, STOCK, STOCK);
        assertEquals(state("", "AH", "AD", "AC", "AS", "KC", "QC", "JC", "10C"), game.toString());
        assertTrue(game.isLost());
    }

    @Test
    public void wonWithFullFoundations() {
        Game game = choose(7);
        game.load(state("") + FULL_FOUNDATIONS + state("", "", "", ""));
        assertTrue(game.isWin());
        assertFalse(game.isLost());
    }
}
