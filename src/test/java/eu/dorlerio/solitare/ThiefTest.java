/*
 * Plays the game at drawer position 3, whose state lists stock, waste and seven piles, and checks
 * its deal, plays from pile tops and stock to the waste, and that jokers keep the game alive.
 */
package eu.dorlerio.solitare;

import static eu.dorlerio.solitare.KlondikeTest.STOCK;
import static eu.dorlerio.solitare.KlondikeTest.W1;
import static eu.dorlerio.solitare.KlondikeTest.W2;
import static eu.dorlerio.solitare.KlondikeTest.W3;
import static eu.dorlerio.solitare.KlondikeTest.W4;
import static eu.dorlerio.solitare.KlondikeTest.WORK;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import org.junit.Test;

public class ThiefTest extends AppTestBase {

    @Test
    public void dealUsesTwoJokersFiveFaceUpOnEachPileAndOneOnTheWaste() {
        choose(3);
        for (int id : WORK) {
            assertEquals(5, stack(id).visibleCardCount());
        }
        // 35 on the piles, one on the waste and 18 in the stock make 54, the 52 cards and two
        // jokers.
        assertEquals(18, stack(STOCK).cardCount());
        assertEquals(1, stack(R.id.waste).visibleCardCount());
    }

    @Test
    public void pileTopGoesToTheWasteOneRankAwayAndJokersAreWild() {
        Game game = choose(3);
        game.load(state("2C_ 7H_", "5H", "6C", "5D", "9S", "*R", "KC", "", ""));
        tap(W1, W2, W3, W4, W3);
        // 6C and 5D go on, 9S is refused on 5D, then follows the joker *R.
        assertEquals(state("2C_ 7H_", "5H 6C 5D *R 9S", "", "", "", "", "KC", "", ""), game.toString());
        tap(STOCK, STOCK, STOCK);
        // Stock cards go to the waste whatever their rank; the third tap finds the stock empty.
        assertEquals(state("", "5H 6C 5D *R 9S 7H 2C", "", "", "", "", "KC", "", ""), game.toString());
    }

    @Test
    public void notLostWhileAJokerCanPlay() {
        Game game = choose(3);
        // A joker on the waste or on a pile keeps the game from being lost.
        game.load(state("", "5H", "*B", "KC", "", "", "", "", ""));
        assertFalse(game.isLost());
        game.load(state("", "*R", "KC", "", "", "", "", "", ""));
        assertFalse(game.isLost());
    }
}
