/*
 * Work pile that turns each non-null card face up before handing it to DownStack, and whose
 * transfer refuses every source, so nothing is built onto it.
 */
package eu.dorlerio.solitare.thief;

import android.content.Context;

import eu.dorlerio.solitare.CardView;
import eu.dorlerio.solitare.DownStack;
import eu.dorlerio.solitare.pile.Stack;

public class ThiefWork extends DownStack {

    public ThiefWork(Context context) {
        super(context);
    }

    public boolean transfer(Stack stack) {
        return false;
    }

    public void placeCardOnTop(CardView card) {
        if (card != null) {
            card.show();
        }
        super.placeCardOnTop(card);
    }
}
