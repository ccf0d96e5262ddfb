/*
 * Implements a FreeCell work pile that takes cards only from help and work stacks. It takes a card
 * of the opposite colour one pip below its top, or any card when it is empty. The one-argument
 * transfer checks these rules before deferring to the base stack, while the two-argument transfer
 * moves a run of cards at once, limited by a free-slot count from the caller. maxGetCount reports
 * how long the ordered run at the top is.
 */
package eu.dorlerio.solitare.freecell;

import android.content.Context;
import android.util.AttributeSet;

import eu.dorlerio.solitare.CardView;
import eu.dorlerio.solitare.DownStack;
import eu.dorlerio.solitare.pile.HelpStack;
import eu.dorlerio.solitare.pile.Stack;

import java.util.ArrayList;
import java.util.List;

public class FreecellWork extends DownStack {

	public FreecellWork(Context context) {
		super(context);
	}
	public FreecellWork(Context context, AttributeSet attr) {
		super(context, attr);
	}
	public FreecellWork(Context context, AttributeSet attr, int defStyle) {
		super(context, attr, defStyle);
	}

	/*
	 * Transfer single card
	 */
	@Override
	public boolean transfer(Stack src) {
		if (!(src instanceof HelpStack || src instanceof FreecellWork)) return false; // accept help and work stacks only		
		if (src.isEmpty()) return false;
		
		// An empty pile takes any single card, so the colour and pip checks apply only when a top
		// card exists.
		if (isEmpty()) return super.transfer(src);
		else {
			CardView srcCard = src.getTopCard();
			CardView topCard = getTopCard();
					
			// do the cards have different colors?
			if (srcCard.suit.color != topCard.suit.color) {
				// is this card one lower?
				if (topCard.pip.ordinal() - srcCard.pip.ordinal() == 1) {
					return super.transfer(src);
				}
			}			
		}		
		return false;
	}
	
	/**
	 * Moves up to slots + 1 cards, so two free slots allow a run of three.
	 */
	public boolean transfer(Stack src, int slots) {
		if (!(src instanceof FreecellWork)) return false;
		if (src.isEmpty()) return false;
				
		List<CardView> srcCards = new ArrayList<CardView>();
		srcCards.add(src.getTopCard());
		// Builds the run deepest-first at index 0, extending it while each deeper card is one pip
		// higher and of the other colour than the current front.
		for (int i = 1; i < src.cardCount() && i <= slots; i++) {
			CardView srcCard = srcCards.get(0);
			CardView ithNextCard = src.getTopCard(i);
			
			// check if both srcCard and ithNextCard match the pattern (alternate colors and increasing order) to be placed as one card
			if (srcCard.suit.color != ithNextCard.suit.color) {
				if (ithNextCard.pip.ordinal() - srcCard.pip.ordinal() == 1) {
					srcCards.add(0, ithNextCard);
					
				} else break;				
			} else break;
		}
		
		// remove invalid cards from srcCards
		while (!srcCards.isEmpty())	{
			// Drops cards from the deep end until the destination accepts one. With source red 7,
			// black 6, red 5 and destination top red 7, the red 7 is dropped and black 6 and red 5
			// move.
			if (!acceptCard(srcCards.get(0))) {
				srcCards.remove(0); 
			} else break;
		}
		
		if (srcCards.size() <= 0) return false;

		// The count alone picks how many cards leave the source, because the kept cards are
		// exactly its top cards.
		List<CardView> cards = src.removeTopCards(srcCards.size());
		placeCardsOnTop(cards);
		
		return true;
	}
	
	@Override
	public boolean acceptStack(Stack stack) {
		if (stack instanceof HelpStack ||
		    stack instanceof FreecellWork) return true;
		return false;
	}
	
	/*
	 * Accepts red/black alternate sequences
	 */
	@Override
	public boolean acceptCard(CardView card) {	

		// Accepts only a card of the other colour exactly one pip below the current top, such as a
		// red 7 on a black 8.
		if (!isEmpty()) {
			CardView top = getTopCard();
			
			if (top.suit.color == card.suit.color) return false;
			if (top.pip.ordinal() - card.pip.ordinal() != 1) return false;
		}
		return true;
	}
	
	@Override
	public int maxGetCount() {
		List<CardView> cards = getAllCards();
		
		// Walks down from the last card while each pair alternates colour and steps by one pip.
		// With five cards where only the last two form a run, the check fails at i = 3 and returns
		// 2.
		for (int i = cards.size()-1; i > 0 ; i--) {
			CardView top = cards.get(i);
			CardView nextTop = cards.get(i - 1);
		
			if (top.suit.color == nextTop.suit.color) return (cards.size()-i);
			if (nextTop.pip.ordinal() - top.pip.ordinal() != 1) return (cards.size()-i);
		}
		// A fully ordered pile returns its whole size, and an empty pile returns 0.
		return cards.size();
	}
}
