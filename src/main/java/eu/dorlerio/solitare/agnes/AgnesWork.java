package eu.dorlerio.solitare.agnes;

import android.content.Context;

import eu.dorlerio.solitare.CardView;
import eu.dorlerio.solitare.DownStack;
import eu.dorlerio.solitare.Pip;
import eu.dorlerio.solitare.pile.Foundation;
import eu.dorlerio.solitare.pile.Stack;

import java.util.ArrayList;
import java.util.List;

/**
 * Work pile that builds down by one pip in the same colour.
 */
public class AgnesWork extends DownStack
{
    public AgnesWork(Context context) {
        super(context);
    }

    @Override
    public boolean transfer(Stack from) {
        if (from instanceof Foundation) {
            return transferFromFoundation(from);
        }
        if (!(from instanceof AgnesWork)) return false;

        // Collects the longest run at the top of the source: same colour, each card one pip above
        // the card on it.
        List<CardView> visible = from.getVisibleCards();
        if (visible.size() == 0) return false;
        List<CardView> toTransfer = new ArrayList<CardView>();
        toTransfer.add(0, visible.remove(visible.size() - 1));
        // create stack of cards taken from the source Work
        while (!visible.isEmpty()) {
            CardView current = visible.remove(visible.size() - 1);
            CardView prev = toTransfer.get(0);
            if (current.suit.color != prev.suit.color ||
                    current.pip.ordinal() - prev.pip.ordinal() != 1) break;
            toTransfer.add(0, current);
        }

        // check if this WORK is not empty
        if (isEmpty()) return false;

        // get card on top of stack and compare with card to take
        // reduce stack of cards from other Work
        // if stack doesn't match this Work return false
        CardView card = getTopCard();
        // Drops cards from the deep end of the run until one sits one pip below this top. Example:
        // top red 9, run red 10, 9, 8, 7 moves 8 and 7.
        while (!toTransfer.isEmpty()) {
            CardView next = toTransfer.get(0);
            if (card.suit.color != next.suit.color ||
                    card.pip.ordinal() - next.pip.ordinal() != 1)
                toTransfer.remove(0);
            else
                break;
        }

        // if stack empty - nothing to do here
        if (toTransfer.size() == 0) return false;

        // get cards to transfer from other Work and place it on this Work
        toTransfer = from.removeTopCards(toTransfer.size());
        while (!toTransfer.isEmpty()) {
            placeCardOnTop(toTransfer.remove(0));
        }

        return true;
    }

    /**
     * Empty pile takes only a King; otherwise the card must match the top's colour and be one pip
     * lower.
     */
    private boolean transferFromFoundation(Stack from) {
        if (!from.isEmpty()) {
            CardView card = from.getTopCard();
            if (isEmpty()) {
                if (card.pip == Pip.King)
                    return super.transfer(from);
            } else {
                CardView top = getTopCard();
                if (card.suit.color == top.suit.color &&
                    top.pip.ordinal() - card.pip.ordinal() == 1)
                    return super.transfer(from);
            }
        }
        return false;
    }

    @Override
    public CardView removeTopCard() {
        // Turns the new top card face-up, so a non-empty pile always ends with a visible card.
        CardView result = super.removeTopCard();
        if (!isEmpty())
            getTopCard().show();
        return result;
    }
}
