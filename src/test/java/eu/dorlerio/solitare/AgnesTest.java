/*
 * Plays the game at drawer position 5 by tapping a source stack and then a target, and checks the
 * deal, how piles and foundations build, the stock, and that the rank first laid on foundation 1
 * fixes where the others start. In these state strings the third entry is foundation 1 and the
 * seventh to thirteenth are the piles, and an entry's last card is its top.
 */
package eu.dorlerio.solitare;

import static eu.dorlerio.solitare.KlondikeTest.W1;
import static eu.dorlerio.solitare.KlondikeTest.W2;
import static eu.dorlerio.solitare.KlondikeTest.W3;
import static eu.dorlerio.solitare.KlondikeTest.WORK;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import org.junit.Test;

public class AgnesTest extends AppTestBase {

    static final int STOCK = R.id.stock, F1 = R.id.foundation_1, F2 = R.id.foundation_2, F3 = R.id.foundation_3;

    @Test
    public void dealPutsATriangleAndTheFirstStockCardOnTheFirstFoundation() {
        choose(5);
        int dealt = 0;
        for (int id : WORK) {
            dealt += stack(id).cardCount();
        }
        // Piles and foundations hold 29 cards, which with the 23 in the stock make 52.
        assertEquals(29, dealt + foundationCards());
        assertTrue(stack(F1).getBottomCard().isVisible());
        assertEquals(23, stack(STOCK).cardCount());
    }

    @Test
    public void startingRankHoldsAfterUndoRedoAndRecreate() {
        Game game = choose(5);
        // 7H on foundation 1 makes seven the starting rank, so 7S on pile 1 may open foundation 2
        // while AC on pile 2 may not open foundation 3.
        game.load(state("", "", "7H", "", "", "", "7S", "AC", "", "", "", "", ""));
        game.onGameStateChanged();
        tap(W1, F2);
        shadowOf(activity).clickMenuItem(R.id.action_undo);
        tap(W1, F2, W2, F3);
        assertEquals(state("", "", "7H", "7S", "", "", "", "AC", "", "", "", "", ""), game.toString());

        game.load(state("", "", "7H", "", "", "", "7S", "AC", "8H", "", "", "", ""));
        controller.recreate();
        activity = controller.get();
        // 7H leaves foundation 1 for 8H on pile 3, then 7S fills the emptied foundation 1, so the
        // starting rank held through recreate.
        tap(F1, W3, W1, F1, W2, F2);
        assertEquals(state("", "", "7S", "", "", "", "", "AC", "8H 7H", "", "", "", ""), game().toString());
    }

    @Test
    public void stockDealsOneCardToEachPile() {
        Game game = choose(5);
        game.load(state("2C_ 3C_ 4C_ 5C_ 6C_ 7C_ 8C_ 9C_ 10C_", "", "AH", "", "", "", "KS", "", "", "", "", "", ""));
        tap(STOCK);
        assertEquals(state("2C_ 3C_", "", "AH", "", "", "", "KS 10C", "9C", "8C", "7C", "6C", "5C", "4C"),
                game.toString());
    }

    @Test
    public void pilesBuildDownInTheSameColourFromPilesAndFoundations() {
        Game game = choose(5);
        game.load(state("", "", "QH", "", "", "", "KD_ 9H", "8D 7D", "8C", "KD", "", "", ""));
        tap(W2, W1, W3, W1, F1, R.id.work_stack_4);
        assertEquals(state("", "", "", "", "", "", "KD_ 9H 8D 7D", "", "8C", "KD QH", "", "", ""), game.toString());
    }

    @Test
    public void foundationsFollowSuitAndWrapFromKingToAce() {
        Game game = choose(5);
        game.load(state("", "", "QH KH", "", "", "", "AS", "AH", "", "", "", "", ""));
        tap(W1, F1, W2, F1);
        assertEquals(state("", "", "QH KH AH", "", "", "", "AS", "", "", "", "", "", ""), game.toString());
    }
}
