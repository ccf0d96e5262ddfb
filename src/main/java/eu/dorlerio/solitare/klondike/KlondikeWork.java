package eu.dorlerio.solitare.klondike;

import android.content.Context;
import android.util.AttributeSet;

import eu.dorlerio.solitare.CardView;
import eu.dorlerio.solitare.DownStack;
import eu.dorlerio.solitare.Pip;
import eu.dorlerio.solitare.Waste;
import eu.dorlerio.solitare.pile.Foundation;
import eu.dorlerio.solitare.pile.Stack;
import eu.dorlerio.solitare.pile.Stock;

import java.util.List;

public class KlondikeWork extends DownStack {

	public KlondikeWork(Context context) {
		super(context);
	}

	public KlondikeWork(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public KlondikeWork(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
	}

	@Override
	public boolean transfer(Stack stack) {
		boolean result = false;
		// Between work stacks a run may move; from waste or foundation only the single top card.
		if (stack instanceof KlondikeWork) {
			result = transferFromWorkStack(stack);
		} else if ((stack instanceof Waste || stack instanceof Foundation) && !stack.isEmpty()) {
			CardView top = getTopCard();
			CardView card = stack.getTopCard();
			// An empty work stack takes only a King.
			if (top == null) {
				if (card.pip == Pip.King) {
					placeCardOnTop(stack.removeTopCard());
					result = true;
				} 
			} else if(top != null && top.suit.color != card.suit.color && top.pip.ordinal() - card.pip.ordinal() == 1) {
				placeCardOnTop(stack.removeTopCard());
				result = true;
			}
		}
		return result;
	}

	protected boolean transferFromWorkStack(Stack stack) {
		boolean result = true;
		List<CardView> cards = stack.getVisibleCards();
		CardView top = getTopCard();
		int i;
		// Find the first visible card that can be placed here; move it and everything above it
		for (i = 0; i < cards.size(); i++) {
			CardView card = cards.get(i);
			if ((top == null && card.pip == Pip.King)
					|| (top != null && top.suit.color != card.suit.color && top.pip.ordinal() - card.pip.ordinal() == 1)) {
				break;
			}
		}
		// If no visible card fits, i equals the size, so nothing is removed and the method returns
		// false.
		cards = stack.removeTopCards(cards.size() - i);
		placeCardsOnTop(cards);
		return cards.size() <= 0 ? false : result;
	}

	@Override
	public CardView removeTopCard() {
		// Turning up the new top keeps every non-empty work stack face up on top after a card
		// leaves.
		CardView removed = super.removeTopCard();
		if (!isEmpty()) {
			CardView top = getTopCard();
			top.show();
		}
		return removed;
	}

	@Override
	public boolean acceptStack(Stack stack) {
		// Cards may be dropped here from anything but the stock.
		return !(stack instanceof Stock);
	}

	@Override
	public boolean acceptCard(CardView card) {
		// A card fits on the top card when its colour differs and it is exactly one rank lower; an
		// empty stack takes only a King.
		boolean result = true;
		if (isEmpty()) {
			if (card.pip != Pip.King) {
				result = false;
			}
		} else {
			CardView top = getTopCard();
			if (top.suit.color == card.suit.color) {
				result = false;
			} else if (top.pip.ordinal() - card.pip.ordinal() != 1) {
				result = false;
			}
		}
		return result;
	}
}
