/*
 * Face-down draw pile: every card placed on it is hidden first. It refills only while empty and
 * while redeals remain, taking all cards from a ThiefWaste in their order. Each refill uses one
 * redeal, and clear restores the allowance.
 */
package eu.dorlerio.solitare.pile;

import android.content.Context;

import eu.dorlerio.solitare.CardView;
import eu.dorlerio.solitare.R;
import eu.dorlerio.solitare.Waste;
import eu.dorlerio.solitare.thief.ThiefWaste;

public class Stock extends Stack {

    protected int redealLimit;
    protected int redealCount;

    public Stock(Context context, int redealLimit) {
        super(context);
        this.redealLimit = redealLimit;
        redealCount = redealLimit;
        setId(R.id.stock);
    }

    public Stock(Context context, boolean redeal) {
        // true gives Integer.MAX_VALUE redeals, false gives none.
        this(context, redeal ? Integer.MAX_VALUE : 0);
    }

    @Override
    public void placeCardOnTop(CardView card) {
        card.hide();
        super.placeCardOnTop(card);
    }

    @Override
    public boolean transfer(Stack source) {
        boolean moved = false;
        if (redealCount > 0 && isEmpty()) {
            // Refills only from a ThiefWaste. acceptStack is not consulted here.
            if (source instanceof ThiefWaste) {
                placeCardsOnTop(source.removeAllCards());
                moved = true;
                redealCount--;
            }
        }
        return moved;
    }

    @Override
    public void clear() {
        super.clear();
        redealCount = redealLimit;
    }

    @Override
    public boolean acceptStack(Stack source) {
        return (source instanceof Waste);
    }

    @Override
    public boolean acceptCard(CardView card) {
        // A card is accepted only into an empty stock that still has redeals left.
        return isEmpty() && redealCount > 0 && super.acceptCard(card);
    }
}
