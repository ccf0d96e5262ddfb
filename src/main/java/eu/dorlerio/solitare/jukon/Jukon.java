/*
 * Lays out and plays a solitaire variant with four foundations stacked down the left and seven
 * work stacks in a row to their right. The `foundation` and `work` fields are inherited from
 * `Game`, and this class registers itself as their click listener. `newGame` deals the whole deck
 * onto the work stacks, with no stock or waste. `onGameStateChanged` then keeps pushing eligible
 * top work cards onto foundations before passing control to the base class. `isWin` needs four
 * full foundations, and `isLost` searches every visible work card for any legal move.
 */
package eu.dorlerio.solitare.jukon;

import android.content.Context;
import android.graphics.Point;
import android.util.Log;
import android.view.View;

import eu.dorlerio.solitare.CardView;
import eu.dorlerio.solitare.Deck;
import eu.dorlerio.solitare.Game;
import eu.dorlerio.solitare.Pip;
import eu.dorlerio.solitare.R;
import eu.dorlerio.solitare.pile.Foundation;
import eu.dorlerio.solitare.pile.Stack;

import java.util.List;

public class Jukon extends Game {
	private static final String TAG = Jukon.class.getName();

	public Jukon(Context context) {
		super(context);
		foundation = new Foundation[4];
		// Filled with `JukonWork` so that moves between work stacks follow its rule of moving any
		// visible card with the cards above it.
		work = new JukonWork[7];

		int i;
		for (i = 0; i < foundation.length; i++) {
			foundation[i] = new Foundation(context);
			addView(foundation[i]);
			foundation[i].setOnClickListener(this);
		}
		

		for (i = 0; i < work.length; i++) {
			work[i] = new JukonWork(context);
			addView(work[i]);
			work[i].setOnClickListener(this);
		}

		foundation[0].setId(R.id.foundation_1);
		foundation[1].setId(R.id.foundation_2);
		foundation[2].setId(R.id.foundation_3);
		foundation[3].setId(R.id.foundation_4);
		work[0].setId(R.id.work_stack_1);
		work[1].setId(R.id.work_stack_2);
		work[2].setId(R.id.work_stack_3);
		work[3].setId(R.id.work_stack_4);
		work[4].setId(R.id.work_stack_5);
		work[5].setId(R.id.work_stack_6);
		work[6].setId(R.id.work_stack_7);
	}

	@Override
	protected Point calcStackDimensions(int gameWidth, int gameHeight) {
		// Eight columns wide (one foundation column plus seven work stacks) with a 2:3 card shape,
		// shrunk so four stacked foundations fit the height. For example, 800x500 gives 100x150,
		// but 4*150=600>500, so height becomes 125 and width 83.
		int stackWidth = gameWidth / 8;
		int stackHeight = stackWidth * 3 / 2;

		if (stackHeight * 4 > gameHeight) {
			stackHeight = gameHeight / 4;
			stackWidth = stackHeight * 2 / 3;
		}

		return new Point(stackWidth, stackHeight);
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		int width = MeasureSpec.getSize(widthMeasureSpec);
		int height = MeasureSpec.getSize(heightMeasureSpec);
		setMeasuredDimension(width, height);

		// Uses the same sizing rule as `calcStackDimensions`. Work stacks may grow to four stack
		// heights, the height of the foundation column.
		int stackWidth = width / 8;
		int stackHeight = stackWidth * 3 / 2;

		if (height < stackHeight * 4) {
			stackHeight = height / 4;
			stackWidth = stackHeight * 2 / 3;
		}

		for (View v : foundation) {
			v.measure(MeasureSpec.makeMeasureSpec(stackWidth, MeasureSpec.EXACTLY), MeasureSpec.makeMeasureSpec(stackHeight, MeasureSpec.EXACTLY));
		}

		for (View v : work) {
			v.measure(MeasureSpec.makeMeasureSpec(stackWidth, MeasureSpec.EXACTLY), MeasureSpec.makeMeasureSpec(stackHeight * 4, MeasureSpec.AT_MOST));
		}
	}

	@Override
	protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
		// Width is the widest foundation plus all work stacks side by side. Height is the larger
		// of the summed foundation heights and the tallest work stack, so the whole block can be
		// centred.
		int childsWidth = 0;
		int childsHeight = 0;

		for (View v : foundation) {
			childsWidth = Math.max(childsWidth, v.getMeasuredWidth());
			childsHeight += v.getMeasuredHeight();
		}

		for (View v : work) {
			childsWidth += v.getMeasuredWidth();
			childsHeight = Math.max(childsHeight, v.getMeasuredHeight());
		}

		int playfieldWidth = right - left;
		int playfieldHeight = bottom - top;
		int marginX = (playfieldWidth - childsWidth) / 2;
		int marginY = (playfieldHeight - childsHeight) / 2;

		// Layout foundation
		int x = marginX;
		int y = marginY;

		for (View child : foundation) {
			child.layout(x, y, x + child.getMeasuredWidth(), y + child.getMeasuredHeight());
			y += child.getMeasuredHeight();
		}

		// Layout work
		x = marginX + Math.max(Math.max(foundation[0].getMeasuredWidth(), foundation[1].getMeasuredWidth()),
				Math.max(foundation[2].getMeasuredWidth(), foundation[3].getMeasuredWidth()));
		y = marginY;

		// Work stacks start just right of the widest foundation and share its top edge.
		for (View child : work) {
			child.layout(x, y, x + child.getMeasuredWidth(), y + child.getMeasuredHeight());
			x += child.getMeasuredWidth();
		}
	}

	@Override
	public void newGame() {
		super.newGame();
		CardView card;
		Deck deck = new Deck(getContext());
		deck.shuffle();

		// Pass j gives one card to each stack from j to 6, so stack i ends with i+1 cards: 1+2+…+7
		// = 28 in a triangle, and then only each top card is turned up.
		for (int j = 0; j < work.length; j++) {
			for (int i = j; i < work.length; i++) {
				work[i].placeCardOnTop(deck.removeTopCard());
			}
		}
		for (Stack st : work) {
			st.getTopCard().show();
		}

		// Deal the rest face up onto all work stacks except the first
		int i = 1;
		// `i` cycles through indices 1..6, so the first stack keeps just its single dealt card.
		while (!deck.isEmpty()) {
			card = deck.removeTopCard();
			card.show();
			work[i].placeCardOnTop(card);
			i++;
			if (i >= work.length) {
				i = 1;
			}
		}
		// Runs the automatic foundation moves before play starts.
		onGameStateChanged();
		Log.v(TAG, toString());
	}

	@Override
	public boolean isWin() {
		for (Stack pile : foundation) {
			if (!pile.isFull()) {
				return false;
			}
		}
		return true;
	}

	@Override
	public boolean isLost() {
		// Any visible card, not only a top card, counts as a possible move, because `JukonWork`
		// can move a card together with everything above it; a stack is never tested against
		// itself.
		if (!isWin()) {
			for(Stack st : work) {
				List<CardView> cards = st.getVisibleCards();
				for(Stack f : foundation) {
					for(CardView card : cards) {
						if(f.acceptCard(card)) {
							return false;
						}
					}
				}
				for(Stack w : work) {
					if(st != w) {
						for(CardView card : cards) {
							if(w.acceptCard(card)) {
								return false;
							}
						}
					}
				}
			}
			return true;
		}
		return false;
	}

	@Override
	public void onGameStateChanged() {
		// Move cards to the foundations automatically while it is safe
		while (true) {
			boolean move = false;
			// `min` is the lowest top pip ordinal across the foundations, or -1 if any foundation
			// is empty. A card is moved only when its ordinal is at most `min`+1. For example,
			// with tops 3,4,5,3 a card of ordinal 4 may go, but 5 is skipped. The outer loop
			// repeats because each move can uncover another eligible card.
			int min = Pip.King.ordinal();

			for (Stack f : foundation) {
				if (f.isEmpty()) {
					min = -1;
					break;
				}
				CardView cv = f.getTopCard();
				min = Math.min(min, cv.pip.ordinal());
			}
			CardView card;
			for (Stack w : work) {
				if (!w.isEmpty()) {
					card = w.getTopCard();
					if ((card.pip.ordinal() - min) > 1) {
						continue;
					}
					for (Stack f : foundation) {
						if (f.acceptCard(card)) {
							move |= f.transfer(w);
						}
					}
				}
			}
			if (!move) {
				break;
			}
		}
		// Called only after the automatic moves settle, so the base class sees the final layout.
		super.onGameStateChanged();
	}
}
