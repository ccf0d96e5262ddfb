/*
 * A Klondike work stack whose `transfer` takes cards only from another `JukonWork`, moving the
 * first visible card that fits together with every card after it.
 */
package eu.dorlerio.solitare.jukon;

import android.content.Context;

import eu.dorlerio.solitare.CardView;
import eu.dorlerio.solitare.Pip;
import eu.dorlerio.solitare.klondike.KlondikeWork;
import eu.dorlerio.solitare.pile.Stack;

import java.util.List;

public class JukonWork extends KlondikeWork {

	public JukonWork(Context context) {
		super(context);
	}


	@Override
	public boolean transfer(Stack stack) {
		if (!(stack instanceof JukonWork) || stack.isEmpty()) {
			return false;
		}

		List<CardView> cards = stack.getVisibleCards();
		// Visible cards are dropped from index 0 until one fits here: a King on an empty stack, or
		// a card of the other colour one pip below this stack's top. If none fits, the list
		// empties and nothing moves.
		while (!cards.isEmpty()) {
			CardView card = cards.get(0);
			if (isEmpty()) {
				if (card.pip == Pip.King) {
					break;
				}
			} else {
				CardView top = getTopCard();
				if (top.suit.color != card.suit.color && top.pip.ordinal() - card.pip.ordinal() == 1) {
					break;
				}
			}
			cards.remove(0);
		}

		if (!cards.isEmpty()) {
			// The remaining list size tells `removeTopCards` how many cards to take off the source
			// stack.
			cards = stack.removeTopCards(cards.size());
			placeCardsOnTop(cards);
			return true;
		}
		return false;
	}
}
