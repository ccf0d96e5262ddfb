/*
 * Foundation that starts with an ace and then takes any card whose pip ordinal is exactly one
 * above the top card, with no suit check; e.g. ordinal 3 on top accepts ordinal 4 only.
 */
package eu.dorlerio.solitare.scuffle;

import android.content.Context;

import eu.dorlerio.solitare.CardView;
import eu.dorlerio.solitare.Pip;
import eu.dorlerio.solitare.pile.Foundation;

public class ScuffleBase extends Foundation {

    public ScuffleBase(Context context) {
        super(context);
    }

    public boolean acceptCard(CardView newCard) {
        boolean result = true;

        if (isEmpty()) {
            if (newCard.pip != Pip.Ace) result = false;
        } else {
            CardView topCard = getTopCard();
            if (newCard.pip.ordinal() - topCard.pip.ordinal() != 1) result = false;
        }

        return result;
    }

}
