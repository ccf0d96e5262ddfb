/*
 * Waste whose moves from work piles follow a rank rule: the top card moves if either card is a
 * joker or their pips differ by exactly one ordinal, up or down. Other sources use the inherited
 * Waste transfer.
 */
package eu.dorlerio.solitare.thief;

import android.content.Context;

import eu.dorlerio.solitare.CardView;
import eu.dorlerio.solitare.Pip;
import eu.dorlerio.solitare.Waste;
import eu.dorlerio.solitare.pile.Stack;

public class ThiefWaste extends Waste {

    public ThiefWaste(Context context) {
        super(context);
    }

    public boolean transfer(Stack stack) {
        boolean result = false;

        if (! (stack instanceof ThiefWork)) {
            result = super.transfer(stack);
        } else {
            // An empty waste takes nothing from a work pile.
            if (! isEmpty()) {
                CardView newCard = stack.getTopCard();
                CardView topCard = getTopCard();
                if (topCard.pip == Pip.Joker || newCard.pip == Pip.Joker) {
                    placeCardOnTop(stack.removeTopCard());
                    result = true;
                } else {
                    // E.g. ordinals 4 and 5, in either order, give 1 and move; equal pips give 0
                    // and do not.
                    if (Math.abs(newCard.pip.ordinal() - topCard.pip.ordinal()) == 1) {
                        placeCardOnTop(stack.removeTopCard());
                        result = true;
                    }
                }
            }
        }

        return result;
    }

    public boolean acceptCard(CardView newCard) {
        boolean result = true;

        // Applies transfer's work-pile rule without moving anything; Thief.isLost uses it to look
        // for a possible move.
        if (isEmpty()) result = false;
        else if (newCard.pip != Pip.Joker) {
            CardView topCard = getTopCard();
            if (topCard.pip != Pip.Joker && Math.abs(newCard.pip.ordinal() - topCard.pip.ordinal()) != 1) {
                result = false;
            }
        }

        return result;
    }

}
