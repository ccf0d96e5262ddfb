/*
 * Sets up and runs a patience game with seven face-up work piles, a stock and a waste. A new game
 * deals five rounds across the work piles, puts the rest in the stock and turns one card onto the
 * waste. Clicking the stock moves a card to the waste; clicking a work pile moves its top card
 * there when ThiefWaste's rule allows. The game is won when every work pile is empty, and lost
 * when the stock is empty and no work top card fits the waste.
 */
package eu.dorlerio.solitare.thief;

import android.content.Context;
import android.graphics.Point;
import android.util.Log;
import android.view.View;

import eu.dorlerio.solitare.CardView;
import eu.dorlerio.solitare.Deck;
import eu.dorlerio.solitare.Game;
import eu.dorlerio.solitare.R;
import eu.dorlerio.solitare.pile.Stack;
import eu.dorlerio.solitare.pile.Stock;

public class Thief extends Game {

    private static final String TAG = Thief.class.getName();

    public Thief(Context context) {
        super(context);

        stock = new Stock(context, false);
        addView(stock);
        stock.setOnClickListener(this);

        waste = new ThiefWaste(context);
        addView(waste);
        waste.setOnClickListener(this);
        // Raised so the waste draws over overlapping piles; onClick repeats this on every click.
        bringChildToFront(waste);

        work = new ThiefWork[7];
        for (int kk = 0; kk < work.length; ++kk) {
            work[kk] = new ThiefWork(context);
            addView(work[kk]);
            work[kk].setOnClickListener(this);
        }

        stock.setId(R.id.stock);
        waste.setId(R.id.waste);
        work[0].setId(R.id.work_stack_1);
        work[1].setId(R.id.work_stack_2);
        work[2].setId(R.id.work_stack_3);
        work[3].setId(R.id.work_stack_4);
        work[4].setId(R.id.work_stack_5);
        work[5].setId(R.id.work_stack_6);
        work[6].setId(R.id.work_stack_7);
    }

    /******* Layout ***********************************************************/

    protected Point calcStackDimensions(int gameWidth, int gameHeight) {
        // Seven columns; the height must hold a pile plus three pile heights. E.g. 700x900 gives
        // 100x150, since 600 fits; at height 400 it becomes 100 high by 66 wide.
        int stackW = gameWidth / 7;
        int stackH = stackW * 3 / 2;
        int spreadH = stackH;

        if (stackH + spreadH * 3 > gameHeight) {
            stackH = gameHeight / 4;
            stackW = stackH * 2 / 3;
        }

        return new Point(stackW, stackH);
    }

    protected void onMeasure(int widthMSpec, int heightMSpec) {
        int w = MeasureSpec.getSize(widthMSpec);
        int h = MeasureSpec.getSize(heightMSpec);
        setMeasuredDimension(w, h);
        Log.v(TAG, "Measure: " + w + ", " + h);

        // onMeasure sizes piles with its own limit instead of calling calcStackDimensions, so
        // changing one does not change the other. E.g. at height 400, 400 < 450 gives 133 high by
        // 88 wide.
        int stackW = w / 7;
        int stackH = stackW * 3 / 2;
        int spreadH = stackH;

        if (h < stackH + spreadH * 2) {
            stackH = h / 3;
            stackW = stackH * 2 / 3;
        }

        stock.measure(
            MeasureSpec.makeMeasureSpec(stackW, MeasureSpec.EXACTLY),
            MeasureSpec.makeMeasureSpec(stackH, MeasureSpec.EXACTLY));

        waste.measure(
            MeasureSpec.makeMeasureSpec(stackW, MeasureSpec.EXACTLY),
            MeasureSpec.makeMeasureSpec(stackH, MeasureSpec.EXACTLY));

        for (int kk = 0; kk < work.length; ++kk) {
            // Work piles may grow to three pile heights but not past the space below one pile: at
            // 900 high with 150-high piles that is min(750, 450) = 450.
            work[kk].measure(
                MeasureSpec.makeMeasureSpec(stackW, MeasureSpec.EXACTLY),
                MeasureSpec.makeMeasureSpec(Math.min(h - stackH, stackH * 3), MeasureSpec.AT_MOST));
        }
    }

    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        // Works from measured sizes: the work row sits at the top of a block centered both ways,
        // and the stock and waste row sits at the block's bottom.
        int workTotalWidth = 0;
        int workMaxHeight = 0;
        for (Stack stack : work) {
            workTotalWidth += stack.getMeasuredWidth();
            workMaxHeight = Math.max(workMaxHeight, stack.getMeasuredHeight());
        }

        int workAndStockHeight = workMaxHeight + Math.max(
                stock.getMeasuredHeight(),
                waste.getMeasuredHeight());

        int viewW = r - l;
        int viewH = b - t;

        int borderX = (viewW - workTotalWidth) / 2;
        int borderY = (viewH - workAndStockHeight) / 2;

        int x = borderX;
        int y = borderY;

        for (Stack stack : work) {
            int x2 = x + stack.getMeasuredWidth();
            int y2 = y + stack.getMeasuredHeight();
            stack.layout(x, y, x2, y2);
            x = x2;
        }

        // The stock goes under the third work column and the waste under the fifth, with the
        // fourth left empty between them.
        x = borderX + work[0].getMeasuredWidth() + work[1].getMeasuredWidth();
        y = viewH - borderY - Math.max(
                stock.getMeasuredHeight(),
                waste.getMeasuredHeight());

        int x2 = x + stock.getMeasuredWidth();
        int y2 = y + stock.getMeasuredHeight();
        stock.layout(x, y ,x2, y2);

        x = x2 + work[3].getMeasuredWidth();
        x2 = x + waste.getMeasuredWidth();
        y2 = y + waste.getMeasuredHeight();
        waste.layout(x, y, x2, y2);
    }

    /******* Game play ********************************************************/

    public void newGame() {
        super.newGame();

        int kk = 0;
        // Five rounds of one card per work pile put 35 cards out; the rest go to the stock.
        Deck deck = new Deck(getContext(), 2);
        deck.shuffle();
        for (kk = 0; kk < 5; ++kk) {
            for (Stack stack : work) {
                stack.placeCardOnTop(deck.removeTopCard());
            }
        }
        while (! deck.isEmpty()) {
            stock.placeCardOnTop(deck.removeTopCard());
        }
        // Gives the waste a starting top card to build on.
        waste.placeCardOnTop(stock.removeTopCard());

        onGameStateChanged();

        Log.v(TAG, toString());
    }


    public void onClick(View v) {
        bringChildToFront(waste);

        if (v == stock) {
            if (! stock.isEmpty()) {
                // The stock is not a ThiefWork, so this takes the inherited Waste transfer instead
                // of ThiefWaste's rank rule.
                waste.transfer(stock);
                onGameStateChanged();
            }
        } else if (v instanceof ThiefWork) {
            ThiefWork stack = (ThiefWork) v;
            if (! stack.isEmpty()) {
                // State is updated only when a card moved; clicks on the waste match neither
                // branch and do nothing.
                boolean changed = waste.transfer(stack);
                if (changed) {
                    onGameStateChanged();
                }
            }
        }
    }

    public boolean isWin() {
        for (Stack stack : work) {
            if (!stack.isEmpty()) return false;
        }
        return true;
    }

    /**
     * Lost only when not won, the stock is empty and the waste accepts no work pile's top card.
     */
    public boolean isLost() {
        if (isWin()) return false;

        if (! stock.isEmpty()) return false;

        for (Stack stack : work) {
            if (stack.isEmpty()) continue;
            CardView topCard = stack.getTopCard();
            if (waste.acceptCard(topCard)) return false;
        }

        return true;
    }

}
