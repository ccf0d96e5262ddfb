/*
 * Runs a FreeCell solitaire table as an Android view group holding four help stacks, four
 * foundations and eight work stacks. The constructor builds the stacks, adds them as children and
 * routes their clicks back to this game. Measuring and layout size every stack from one card size
 * taken from the view's width and height. newGame deals a shuffled deck onto the work stacks, and
 * clicks then drive a select-then-move cycle through selectedStack. After a deal or a successful
 * move, onGameStateChanged sweeps eligible top cards onto the foundations before handing on to the
 * base class.
 */
package eu.dorlerio.solitare.freecell;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Point;
import android.util.AttributeSet;
import android.util.Log;
import android.view.View;

import eu.dorlerio.solitare.CardView;
import eu.dorlerio.solitare.Deck;
import eu.dorlerio.solitare.Game;
import eu.dorlerio.solitare.Pip;
import eu.dorlerio.solitare.R;
import eu.dorlerio.solitare.pile.Foundation;
import eu.dorlerio.solitare.pile.HelpStack;
import eu.dorlerio.solitare.pile.Stack;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Iterator;
import java.util.List;

public class Freecell extends Game {
	private static final String TAG = Freecell.class.getSimpleName();
	
	public Freecell(Context context) {
		super(context);
		
		foundation = new Foundation[4];		
		work = new FreecellWork[8];
		help = new HelpStack[4];
		
 		for (int i = 0; i < help.length; i++) {
 			help[i] = new HelpStack(context);
 			help[i].setOnClickListener(this);
 		}
 		
		for (int i = 0; i < foundation.length; i++) {
			foundation[i] = new Foundation(context, false);
			foundation[i].setOnClickListener(this);
		}
		
		for (int i = 0; i < work.length; i++) {
			work[i] = new FreecellWork(context);
			work[i].setOnClickListener(this);
		}

		// Children are added help, foundation, work; this fixes their drawing order, while
		// onLayout positions them by its own loops.
		for (Stack view : help) addView(view);
		for (Stack view : foundation) addView(view);		
		for (Stack view : work) addView(view);
		
		setWillNotDraw(false); // enables onDraw method
		setId(R.id.game_freecell);
		
		// @todo: place this ids array in classes structure (stacks) so each class sets itself
		Resources res = context.getResources();
		int[] ids = res.getIntArray(R.array.help_stack_ids);
		for (int i = 0; i < help.length; i++) help[i].setId(ids[i]);
		
		// These fixed resource ids are set after the array-based ones, so they are the ids the
		// help stacks keep; the same holds for the foundations and work stacks below.
		help[0].setId(R.id.help_stack_1);
		help[1].setId(R.id.help_stack_2);
		help[2].setId(R.id.help_stack_3);
		help[3].setId(R.id.help_stack_4);
		
		ids = res.getIntArray(R.array.foundation_ids);
		for (int i = 0; i < foundation.length; i++) foundation[i].setId(ids[i]);
		foundation[0].setId(R.id.foundation_1);
		foundation[1].setId(R.id.foundation_2);
		foundation[2].setId(R.id.foundation_3);
		foundation[3].setId(R.id.foundation_4);
				
		ids = res.getIntArray(R.array.work_stack_id);
		for (int i = 0; i < work.length; i++) work[i].setId(ids[i]);

		work[0].setId(R.id.work_stack_1);
		work[1].setId(R.id.work_stack_2);
		work[2].setId(R.id.work_stack_3);
		work[3].setId(R.id.work_stack_4);
		work[4].setId(R.id.work_stack_5);
		work[5].setId(R.id.work_stack_6);
		work[6].setId(R.id.work_stack_7);
		work[7].setId(R.id.work_stack_8);
	}
	public Freecell(Context context, AttributeSet attr) {
		super(context, attr);
	}
	public Freecell(Context context, AttributeSet attr, int defStyle) {
		super(context, attr, defStyle);
	}
	
	@Override
	protected Point calcStackDimensions(int containerWidth, int containerHeight) {
		Point size = new Point();
		// Eight card widths span the container and a card is 2:3. If three card heights do not
		// fit, height drives instead: 800x600 gives 100x150, since 450 fits in 600, while 800x300
		// gives 66x100.
		size.x =  containerWidth / 8;
		size.y = size.x * 3 / 2;
		
		if (size.y*3 > containerHeight) {
			size.y = containerHeight / 3;
			size.x = size.y * 2 / 3;		
		}
		return size;
	}
	
	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {

		int screenWidth = MeasureSpec.getSize(widthMeasureSpec);
		int screenHeight = MeasureSpec.getSize(heightMeasureSpec);
		setMeasuredDimension(screenWidth, screenHeight);
		
		Log.v(TAG, "Measure: " + screenWidth + ", " + screenHeight);
		
		// Same sizing rule as calcStackDimensions, so help, foundation and work stacks share one
		// card width.
		int cardWidth = screenWidth / 8;
		int cardHeight = cardWidth * 3 / 2;
		
		if (screenHeight < cardHeight * 3) { // work stack fits only 2 cards?
			cardHeight = screenHeight / 3;
			cardWidth = cardHeight * 2 / 3;
		}
		
		for (Stack view : help) {
			view.measure(
				MeasureSpec.makeMeasureSpec(cardWidth, MeasureSpec.EXACTLY),
				MeasureSpec.makeMeasureSpec(cardHeight, MeasureSpec.EXACTLY)
			);			
		}
		for (Stack view : foundation) {
			view.measure(
				MeasureSpec.makeMeasureSpec(cardWidth, MeasureSpec.EXACTLY),
				MeasureSpec.makeMeasureSpec(cardHeight, MeasureSpec.EXACTLY)
			);			
		}
		
		// Work stacks get the exact card width but may grow up to the height left under the top
		// row.
		for (Stack view : work) {
			view.measure(
					MeasureSpec.makeMeasureSpec(cardWidth, MeasureSpec.EXACTLY),
					MeasureSpec.makeMeasureSpec(screenHeight-cardHeight, MeasureSpec.AT_MOST)
				);			
		}
		
	}
	
	@Override
	protected void onLayout(boolean changed, int left, int top, int right, int bottom) {

		// center work piles
		int childsWorkWidth = 0;
		for (Stack view : work) {
			childsWorkWidth += view.getMeasuredWidth();
		}
		
		int width = right - left;
				
		// The margin centres the eight work piles; the top row starts at the same x so both rows
		// line up.
		int margin = (width - childsWorkWidth) / 2;
		int x = margin;
		int y = 0;
		
		// Four help stacks then four foundations fill the top row, eight card widths in all,
		// matching the work row below.
		for (Stack view : help) {
			view.layout(x, y, x + view.getMeasuredWidth(), y + view.getMeasuredHeight());
			x += view.getMeasuredWidth();
		}
		for (Stack view : foundation) {
			view.layout(x, y, x + view.getMeasuredWidth(), y + view.getMeasuredHeight());
			x += view.getMeasuredWidth();
		}
	
		x = margin;	
		// The work row starts directly under the top row, one help-stack height down.
		y += help[0].getMeasuredHeight();
		
		for (Stack view : work) {
			view.layout(x, y, x + view.getMeasuredWidth(), y + view.getMeasuredHeight());
			x += view.getMeasuredWidth();
		}
	}
	
	@Override
	public void newGame() {
		super.newGame();
		
		// init deck
		Deck deck = new Deck(getContext());
		// shuffle cards
		deck.shuffle();
		
		// Card k of the deal goes to work stack k mod 8, so stacks differ in size by at most one
		// card.
		int i = 0;
		// deal cards one by one onto the work stacks in turn
		while (!deck.isEmpty()) {
			CardView card = deck.removeTopCard();
			card.show();
			work[i++].placeCardOnTop(card);
			// go back to the beginning
			i %= work.length;
		}
		
		// Runs the automatic foundation sweep so the fresh deal starts with any playable low cards
		// already moved.
		onGameStateChanged();
	}

	@Override
	public void onClick(View view) {
		try {
			
			if (!(view instanceof Stack)) return;
		
			Stack newSelected = (Stack) view;
			
			// The first click only marks a source; a click on the same stack again clears the
			// selection.
			if (selectedStack == null) {
				selectStack(newSelected);
				return;
			}
			
			if (selectedStack == newSelected) {
				unselect();
				return;
			}
			
			// An empty source or a full destination cannot make a move, so the clicked stack just
			// becomes the new selection.
			if (selectedStack.isEmpty() || newSelected.isFull()) {
				selectStack(newSelected);
				return;
			}
			
			bringChildToFront(newSelected);
			
			// @todo this should be put in freecellWork class
			
			// calc available transfer slots
			int free_slots = 0;
			// Each empty help stack and each empty work stack other than the destination counts as
			// a free slot for moving a run.
			for (Stack s: help) {
				if (s.isEmpty()) free_slots++;
			}
			
			for (Stack s: work) {
				// the destination stack is not counted as a free slot
				if (s != newSelected && s.isEmpty()) free_slots++;
			}
		
			boolean moved = false;
			
			// Runs of several cards move only between two work stacks and only with at least one
			// free slot; everything else is a single-card transfer.
			if (free_slots > 0 && 
					selectedStack instanceof FreecellWork &&
				   	newSelected instanceof FreecellWork) {
				moved = ((FreecellWork) newSelected).transfer(selectedStack, free_slots);
			} else {
				moved = newSelected.transfer(selectedStack);
			}
			
			// A failed move leaves the destination selected, so the next click uses it as the
			// source.
			if (moved) {
				onGameStateChanged();
				unselect();
			} else  {
				selectStack(newSelected);
			}
			
		} finally {
			// Logs the table state after every click, including the early returns.
			Log.v(TAG, this.toString());
		}
	}

	@Override
	public boolean isWin() {
		// The game is won only when all four foundations are full.
		for (Stack foundation: foundation) {
			if (!foundation.isFull()) return false;
		}
		return true;
	}
	
	@Override
	public boolean isLost() {
		if (isWin()) return false;

		List<CardView> top_cards = new ArrayList<CardView>();
		
		// Any empty help or work stack still gives a place to move to, so the game is not lost.
		for (Stack help: help) {
			if (help.isEmpty()) return false;
			else top_cards.add(help.getTopCard());
		}

		for (Stack work: work) {
			if (work.isEmpty()) return false;
			else top_cards.add(work.getTopCard());	
		}
		
		// With every stack occupied, the game is lost only if no top card fits any foundation or
		// any work stack.
		for (CardView card: top_cards) {
			// does card fit any foundation							
			for (Stack foundation: foundation) {
				if (foundation.acceptCard(card)) return false;	
			}
			
			// does card fit any work stack
			for (Stack work: work) {
				if (work.acceptCard(card)) return false;
			}
		}	
		return true;
	}

	@Override
	public void onGameStateChanged() {
		List<Stack> top_stacks = null;
		boolean moved = false;
		// Repeats full passes until one pass moves nothing, since each move can expose a new
		// playable card.
		do {
			moved = false;
			// min becomes the lowest top pip ordinal over the foundations, or -1 when any
			// foundation is empty.
			int min = Pip.King.ordinal();
			for (Stack foundation: foundation) {
				if (foundation.isEmpty()) {
					min = -1;
					break;
				} else {
					CardView card = foundation.getTopCard();
					min = Math.min(min, card.pip.ordinal());
				}
			}
			
			top_stacks = new ArrayList<Stack>();	
			top_stacks.addAll(Arrays.asList(work));
			top_stacks.addAll(Arrays.asList(help));

			for (Stack stack: top_stacks) {
				if (!stack.isEmpty()) {
					CardView card = stack.getTopCard();
					
					// A card is swept only when its ordinal is at most two above min: with
					// foundation tops at ordinals 3, 4, 5 and 6, min is 3 and ordinals up to 5
					// qualify; with an empty foundation, only ordinals 0 and 1 do.
					if (card.pip.ordinal() - min <= 2) {
						for (Stack foundation: foundation) {
							if (foundation.acceptCard(card)) {
								moved = moved | foundation.transfer(stack);
							}
						}
					}
				}
			}	
		} while (moved);
		
		super.onGameStateChanged();
	}
}
