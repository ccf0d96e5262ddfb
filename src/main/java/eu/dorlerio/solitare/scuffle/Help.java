/*
 * A pile that refuses player moves: transfer and acceptCard both return false, so the game must
 * place cards on it directly.
 */
package eu.dorlerio.solitare.scuffle;

import android.content.Context;

import eu.dorlerio.solitare.CardView;
import eu.dorlerio.solitare.pile.Stack;

public class Help extends Stack {
    public Help(Context context) {
        super(context);
    }

    public boolean transfer(Stack source) {
        return false;   // No changes
    }

    public boolean acceptCard(CardView newCard) {
        return false;   // No changes
    }
}
