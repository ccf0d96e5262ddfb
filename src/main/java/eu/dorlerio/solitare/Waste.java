/*
 * A pile with the waste id that accepts cards only from a Stock and places each card through
 * show().
 */
package eu.dorlerio.solitare;

import android.content.Context;

import eu.dorlerio.solitare.pile.Stack;
import eu.dorlerio.solitare.pile.Stock;

public class Waste extends Stack
{
    public Waste(Context context) {
        super(context);
        setId(R.id.waste);
    }

    @Override
    public boolean transfer(Stack from) {
        // Any source other than a Stock is refused before the base transfer runs.
        if (!(from instanceof Stock)) return false;
        return super.transfer(from);
    }

    @Override
    public void placeCardOnTop(CardView card) {
        // show() is applied to each card before the base class places it.
        super.placeCardOnTop(card.show());
    }

    @Override
    public boolean acceptStack(Stack from) {
        return (from instanceof Stock);
    }
}
