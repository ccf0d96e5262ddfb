package eu.dorlerio.solitare;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import org.junit.Test;

import eu.dorlerio.solitare.pile.Stack;

public class KlondikeTest extends AppTestBase {

    /**
     * Shared with the other game tests, which import these ids.
     */
    static final int STOCK = R.id.stock, WASTE = R.id.waste, F1 = R.id.foundation_1,
            W1 = R.id.work_stack_1, W2 = R.id.work_stack_2, W3 = R.id.work_stack_3, W4 = R.id.work_stack_4,
            W5 = R.id.work_stack_5, W6 = R.id.work_stack_6, W7 = R.id.work_stack_7;
    /**
     * Kept in layout order: index i is work pile i + 1, which other tests depend on.
     */
    static final int[] WORK = {W1, W2, W3, W4, W5, W6, W7};

    @Test
    public void dealPutsATriangleFaceUpOnTopAndTheRestInTheStock() {
        choose(1);
        int dealt = 0;
        for (int i = 0; i < WORK.length; i++) {
            Stack pile = stack(WORK[i]);
            dealt += pile.cardCount();
            // Every non-empty pile shows just its top card; an empty one shows none.
            assertEquals(Math.min(1, pile.cardCount()), pile.visibleCardCount());
        }
        // The triangle 1+2+...+7 = 28, plus cards already on the foundations; 52 - 28 = 24 stay in
        // the stock.
        assertEquals(28, dealt + foundationCards());
        assertEquals(24, stack(STOCK).cardCount());
        assertEquals(0, stack(STOCK).visibleCardCount());
    }

    @Test
    public void stockTurnsCardsOntoTheWasteAndTakesThemBackWhenEmpty() {
        Game game = choose(1);
        // State order: stock, waste, foundations 1-4, work piles 1-7.
        game.load(state("5C_ 9D_", "", "", "", "", "", "KS", "", "", "", "", "", ""));
        tap(STOCK);
        // The top stock card, 9D, turns face up onto the waste.
        assertEquals(state("5C_", "9D", "", "", "", "", "KS", "", "", "", "", "", ""), game.toString());
        tap(STOCK, STOCK);
        // One more turns 5C over; the next, on an empty stock, turns the waste back face down in
        // reverse order.
        assertEquals(state("9D_ 5C_", "", "", "", "", "", "KS", "", "", "", "", "", ""), game.toString());
    }

    @Test
    public void pilesBuildDownInAlternateColoursAndOnlyKingsFillEmptyOnes() {
        Game game = choose(1);
        game.load(state("", "", "", "", "", "", "QH", "3C_ JS 10H 9C", "", "2S_ KD", "8S", "QD", ""));
        // 8S into the empty pile is refused; the run JS 10H 9C goes onto QH; KD fills an empty
        // pile; QD on red KD is refused.
        tap(W5, W7, W2, W1, W4, W3, W6, W3);
        assertEquals(state("", "", "", "", "", "", "QH JS 10H 9C", "3C", "KD", "2S", "8S", "QD", ""), game.toString());
        // Nothing moves from an empty waste.
        assertFalse(stack(W1).transfer(stack(WASTE)));
    }

    @Test
    public void foundationsBuildBySuitAndTakeSafeCardsByThemselves() {
        Game game = choose(1);
        game.load(state("", "3H", "AH 2H", "", "", "", "KC 4H", "AS", "3S", "", "", "", ""));
        // 3H from the waste and 4H follow 2H; 3S is refused on hearts; AS goes to the second
        // foundation by itself.
        tap(WASTE, F1, W1, F1, W3, F1);
        assertEquals(state("", "", "AH 2H 3H 4H", "AS", "", "", "KC", "", "3S", "", "", "", ""), game.toString());
    }

    @Test
    public void wonWithFullFoundationsLostWhenStockIsOutAndNothingFits() {
        Game game = choose(1);
        game.load(state("", "") + FULL_FOUNDATIONS + state("", "", "", "", "", "", ""));
        assertTrue(game.isWin());
        assertFalse(game.isLost());

        // Stock empty, 5H on the waste and nothing fits: lost.
        String[] position = {"", "5H", "", "", "", "", "9S", "3D_ 9C", "", "", "", "", ""};
        game.load(state(position));
        assertTrue(game.isLost());
        // A card left in the stock can still be turned, so not lost.
        position[0] = "2C_";
        game.load(state(position));
        assertFalse(game.isLost());
        position[0] = "";
        // 8H on the waste fits onto 9S or 9C.
        position[1] = "8H";
        game.load(state(position));
        assertFalse(game.isLost());
        position[1] = "";
        position[2] = "AH 2H 3H 4H 5H 6H";
        // 7H can go onto 6H on the foundation.
        position[7] = "3D_ 8S 7H";
        game.load(state(position));
        assertFalse(game.isLost());
    }
}
