/*
 * Stock that decrements the inherited redealCount each time cards are gathered back into it
 * through placeCardsOnTop, before delegating to Stock.
 */
package eu.dorlerio.solitare.scuffle;

import android.content.Context;

import eu.dorlerio.solitare.CardView;
import eu.dorlerio.solitare.pile.Stock;

import java.util.List;

public class ScuffleStock extends Stock {
    public ScuffleStock(Context context) {
        super(context, 2);
    }

    public void placeCardsOnTop(List<CardView> cards) {
        redealCount--;
        super.placeCardsOnTop(cards);
    }
}
