/*
 * Lays out and plays Klondike: a stock, a waste and four foundations in a top row, with seven work
 * stacks below. Clicking the stock turns a card onto the waste, or refills the stock from the
 * waste once it is empty. After each change, `onGameStateChanged` pushes eligible top cards from
 * work stacks and the waste onto foundations before passing control to the base class. `isLost` is
 * judged only once the stock is empty. `newGame` skips its deal for `Athena` and `Agnes`
 * instances.
 */
package eu.dorlerio.solitare.klondike;

import android.content.Context;
import android.graphics.Point;
import android.util.AttributeSet;
import android.util.Log;
import android.view.View;

import eu.dorlerio.solitare.CardView;
import eu.dorlerio.solitare.Deck;
import eu.dorlerio.solitare.Game;
import eu.dorlerio.solitare.Pip;
import eu.dorlerio.solitare.R;
import eu.dorlerio.solitare.Waste;
import eu.dorlerio.solitare.agnes.Agnes;
import eu.dorlerio.solitare.athena.Athena;
import eu.dorlerio.solitare.pile.Foundation;
import eu.dorlerio.solitare.pile.Stack;
import eu.dorlerio.solitare.pile.Stock;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class Klondike extends Game {
	private static final String TAG = Klondike.class.getName();

	public Klondike(Context context) {
		super(context);
		initUI(context);
	}

	public Klondike(Context context, AttributeSet attrs) {
		super(context, attrs);
		initUI(context);
	}

	public Klondike(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		initUI(context);
	}

	@Override
	protected Point calcStackDimensions(int gameWidth, int gameHeight) {
		// Seven columns wide with a 2:3 card shape, shrunk so three stack heights fit the height.
		// For example, 1400x600 gives 200x300, but 900>600, so height becomes 200 and width 133.
		int stackWidth = gameWidth / 7;
		int stackHeight = stackWidth * 3 / 2;

		if (stackHeight * 3 > gameHeight) {
			stackHeight = gameHeight / 3;
			stackWidth = stackHeight * 2 / 3;
		}

		return new Point(stackWidth, stackHeight);
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		int width = MeasureSpec.getSize(widthMeasureSpec);
		int height = MeasureSpec.getSize(heightMeasureSpec);
		setMeasuredDimension(width, height);

		Log.v(TAG, "Measure: " + width + ", " + height);

		int stackWidth = width / 7;
		int stackHeight = stackWidth * 3 / 2;

		if (height < stackHeight * 3) {
			stackHeight = height / 3;
			stackWidth = stackHeight * 2 / 3;
		}

		stock.measure(MeasureSpec.makeMeasureSpec(stackWidth, MeasureSpec.EXACTLY), MeasureSpec.makeMeasureSpec(stackHeight, MeasureSpec.EXACTLY));
		waste.measure(MeasureSpec.makeMeasureSpec(stackWidth, MeasureSpec.EXACTLY), MeasureSpec.makeMeasureSpec(stackHeight, MeasureSpec.EXACTLY));

		int i;
		for (i = 0; i < foundation.length; i++) {
			foundation[i].measure(MeasureSpec.makeMeasureSpec(stackWidth, MeasureSpec.EXACTLY), MeasureSpec.makeMeasureSpec(
					stackHeight, MeasureSpec.EXACTLY));
		}

		for (i = 0; i < work.length; i++) {
			// Work stacks may use all the height below the top row.
			work[i].measure(MeasureSpec.makeMeasureSpec(stackWidth, MeasureSpec.EXACTLY),
					MeasureSpec.makeMeasureSpec(height - stackHeight, MeasureSpec.AT_MOST));
		}
	}

	@Override
	protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
		int childsWidth = 0;

		for (int i = 0; i < work.length; i++) {
			childsWidth += work[i].getMeasuredWidth();
		}

		int playfieldWidth = right - left;
		// The row of seven work stacks sets the horizontal centring; the top row has the same
		// seven slots.
		int margin = (playfieldWidth - childsWidth) / 2;

		int x = margin;
		int y = 0;

		// Java evaluates arguments left to right, so `left` takes the old `x`, `right` takes `x`
		// plus the width, and `x` is left at the next slot.
		stock.layout(x, y, x += stock.getMeasuredWidth(), y + stock.getMeasuredHeight());
		waste.layout(x, y, x += waste.getMeasuredWidth(), y + waste.getMeasuredHeight());
		// Leave a one-stack gap between waste and foundations
		x += work[2].getMeasuredWidth();

		for (int i = 0; i < foundation.length; i++) {
			foundation[i].layout(x, y, x += foundation[i].getMeasuredWidth(), y + foundation[i].getMeasuredHeight());
		}

		x = margin;
		y += stock.getMeasuredHeight();

		for (int i = 0; i < work.length; i++) {
			work[i].layout(x, y, x += work[i].getMeasuredWidth(), y + work[i].getMeasuredHeight());
		}
	}

	/**
	 * Every constructor calls this, so the piles, their view ids and their click listeners exist
	 * however the view is inflated. The `work` slots hold `KlondikeWork` instances.
	 */
	protected void initUI(Context context) {
		stock = new Stock(context, true);
		waste = new Waste(context);
		foundation = new Foundation[4];
		work = new Stack[7];

		int i;
		for (i = 0; i < foundation.length; i++) {
			foundation[i] = new Foundation(context);
		}

		for (i = 0; i < work.length; i++) {
			work[i] = new KlondikeWork(context);
		}

		addView(stock);
		addView(waste);

		for (i = 0; i < foundation.length; i++) {
			addView(foundation[i]);
		}
		for (i = 0; i < work.length; i++) {
			addView(work[i]);
		}

		stock.setOnClickListener(this);
		waste.setOnClickListener(this);

		for (i = 0; i < foundation.length; i++) {
			foundation[i].setOnClickListener(this);
		}
		for (i = 0; i < work.length; i++) {
			work[i].setOnClickListener(this);
		}

		stock.setId(R.id.stock);
		waste.setId(R.id.waste);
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
	public void newGame() {
		super.newGame();
		// For `Athena` and `Agnes` only the base reset runs; the deal below is skipped.
		if (this instanceof Athena || this instanceof Agnes) {
			return;
		}
		CardView card;
		Deck deck = new Deck(getContext());
		deck.shuffle();

		// Triangle deal: stack i receives i+1 cards, 28 in all, and only each top card is turned
		// up.
		for (int j = 0; j < work.length; j++) {
			for (int i = j; i < work.length; i++) {
				work[i].placeCardOnTop(deck.removeTopCard());
			}
		}
		for (Stack st : work) {
			st.getTopCard().show();
		}

		// Every card left after the triangle goes to the stock without being shown.
		while (!deck.isEmpty()) {
			card = deck.removeTopCard();
			stock.placeCardOnTop(card);
		}
		onGameStateChanged();
	}

	@Override
	public void onClick(View v) {
		// Clicks on any other pile go to `Game`. On the stock, one card is turned onto the waste.
		// When the stock is empty, the whole waste goes back into it. When both are empty, nothing
		// happens.
		if (v != stock) {
			super.onClick(v);
		} else if (!stock.isEmpty()) {
			CardView card = stock.removeTopCard();
			card.show();
			waste.placeCardOnTop(card);
			onGameStateChanged();
		} else if(!waste.isEmpty()) {
			stock.placeCardsOnTop(waste.removeAllCards());
			onGameStateChanged();
		}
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
		// Every waste card is checked because recycling the waste brings all of it back into play.
		// Each work stack adds its deepest visible card and its top card.
		if (!isWin() && stock.isEmpty()) {
			List<CardView> toCheck = new ArrayList<CardView>();
			toCheck.addAll(waste.getAllCards());
			for (Stack work : work) {
				List<CardView> visible = work.getVisibleCards();
				if (visible.size() > 0) {
					toCheck.add(visible.get(0));
					toCheck.add(work.getTopCard());
				}
			}
			for (CardView card : toCheck) {
				for (Stack f : foundation) {
					if (f.acceptCard(card)) {
						return false;
					}
				}
				for (Stack w : work) {
					if (w.acceptCard(card)) {
						return false;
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
			// Same scheme as `Jukon`, except the waste top is also tried and the limit is `min`+2.
			// For example, with `min` at 3, a card of ordinal 5 is moved but 6 is skipped.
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
			List<Stack> toCheck = new ArrayList<Stack>();
			toCheck.addAll(Arrays.asList(work));
			toCheck.add(waste);
			for (Stack w : toCheck) {
				if (!w.isEmpty()) {
					card = w.getTopCard();
					if ((card.pip.ordinal() - min) > 2) {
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
		// Called only after no further automatic move is possible.
		super.onGameStateChanged();
	}
}
