/*
 * A work stack with Athena rules. A card may land only on a top card of the opposite colour whose
 * pip ordinal is exactly one higher. An empty stack takes only a King. A move from another work
 * stack can carry a run of several cards.
 */
package eu.dorlerio.solitare.athena;

import android.content.Context;

import eu.dorlerio.solitare.CardView;
import eu.dorlerio.solitare.Pip;
import eu.dorlerio.solitare.klondike.KlondikeWork;
import eu.dorlerio.solitare.pile.Stack;

import java.util.ArrayDeque;
import java.util.Deque;
import java.util.List;

public class AthenaWork extends KlondikeWork {

    public AthenaWork(Context context) {
        super(context);
    }

    @Override
    protected boolean transferFromWorkStack(Stack source) {
        Deque<CardView> sequence = new ArrayDeque<CardView>();

        List<CardView> visibleCards = source.getVisibleCards();
        // Working on a copy lets cards come off without touching the source. The copy's last entry
        // is treated as the source's top card, which is what removeTopCards(sequence.size()) takes
        // later.
        Deque<CardView> baseStack = new ArrayDeque<CardView>(visibleCards);

        // Check if there're some visible cards
        if (baseStack.isEmpty()) return false;

        // First card (just check visibility)
        sequence.addFirst(baseStack.removeLast());

        // Grows the run downward while each card under it has the other colour and a pip ordinal
        // one higher. The loop stops at the first break.
        while (!baseStack.isEmpty()) {
            CardView above = sequence.getFirst();
            CardView under = baseStack.getLast();
            // Check that visible card will be progression; alternate-color run
            if (above.suit.color == under.suit.color || under.pip.ordinal() - above.pip.ordinal() != 1) break;
            sequence.addFirst(baseStack.removeLast());
        }

        // Remove cards until move is possible to remaining card
        while (!sequence.isEmpty() && !acceptCard(sequence.getFirst())) {
            sequence.removeFirst();
        }

        if (sequence.isEmpty()) return false;

        List<CardView> movedCards = source.removeTopCards(sequence.size());
        placeCardsOnTop(movedCards);
        return true;
    }

    @Override
    public boolean acceptCard(CardView card) {
        // An empty stack takes only a King. Otherwise the card must differ in colour from the top
        // card, and its ordinal must be exactly one lower.
        if (isEmpty()) return card.pip == Pip.King;

        boolean accept = true;
        CardView top = getTopCard();

        // Check opposite color
        if (card.suit.color == top.suit.color)
            accept = false;
        // Check descending order
        else if (top.pip.ordinal() - card.pip.ordinal() != 1)
            accept = false;

        return accept;
    }
}
