/*
 * Sets up and runs a patience game with a stock, four foundations and four help piles that refuse
 * moves onto them. A new game sends each shuffled ace face up to its suit's foundation and the
 * rest to the stock. Clicking the stock deals a card to each help pile, and once the stock is
 * empty it may gather the help piles back. Measuring and layout share calcStackDimensions, so
 * every pile gets the same size.
 */
package eu.dorlerio.solitare.scuffle;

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

import java.util.ArrayList;
import java.util.List;

public class Scuffle extends Game {

    private static final String TAG = Scuffle.class.getName();

    public Scuffle(Context context) {
        super(context);

        // A ScuffleStock, so each gathering of help cards back into it updates its redeal count.
        stock = new ScuffleStock(context);
        stock.setOnClickListener(this);
        addView(stock);

        foundation = new Foundation[4];
        help = new Help[4];

        int kk;
        for (kk = 0; kk < foundation.length; ++kk) {
            //noinspection ConstantConditions
            foundation[kk] = new ScuffleBase(context);
            foundation[kk].setOnClickListener(this);
            addView(foundation[kk]);
        }
        for (kk = 0; kk < help.length; ++kk) {
            help[kk] = new Help(context);
            help[kk].setOnClickListener(this);
            addView(help[kk]);
        }

        // Index order matters: newGame maps each suit to a fixed foundation index.
        foundation[0].setId(R.id.foundation_1);
        foundation[1].setId(R.id.foundation_2);
        foundation[2].setId(R.id.foundation_3);
        foundation[3].setId(R.id.foundation_4);
        help[0].setId(R.id.help_stack_1);
        help[1].setId(R.id.help_stack_2);
        help[2].setId(R.id.help_stack_3);
        help[3].setId(R.id.help_stack_4);
    }

    protected Point calcStackDimensions(int gameWidth, int gameHeight) {
        // Six columns: the stock, an empty gap and four foundations. The needed height is one pile
        // plus one and a half piles for the help row. E.g. 600x1000 gives 100 wide by 150 high,
        // since 150+225=375 fits; at height 300 it falls back to 120 high by 80 wide.
        int stackW = gameWidth / 6;
        int stackH = stackW * 3 / 2;
        int spreadH = stackH;

        if (stackH + spreadH * 3 / 2 > gameHeight) {
            // Taking 2/5 of the height makes a pile plus one and a half piles exactly fill it, and
            // keeps the 2:3 card ratio.
            stackH = gameHeight * 2 / 5;
            stackW = stackH * 2 / 3;
        }

        return new Point(stackW, stackH);
    }

    /******* Layout ***********************************************************/

    protected void onMeasure(int widthMSpec, int heightMSpec) {
        int measuredW = MeasureSpec.getSize(widthMSpec);
        int measuredH = MeasureSpec.getSize(heightMSpec);
        setMeasuredDimension(measuredW, measuredH);
        Log.v(TAG, "Measure: " + measuredW + ", " + measuredH);

        // Every Stack child is forced to the same exact size.
        Point stackSize = calcStackDimensions(measuredW, measuredH);
        int stackWidthMSpec = MeasureSpec.makeMeasureSpec(stackSize.x, MeasureSpec.EXACTLY);
        int stackHeightMSpec = MeasureSpec.makeMeasureSpec(stackSize.y, MeasureSpec.EXACTLY);

        int childCount = getChildCount();
        for (int kk = 0; kk < childCount; ++kk) {
            View child = getChildAt(kk);
            if (child instanceof Stack) {
                child.measure(stackWidthMSpec, stackHeightMSpec);
            }
        }
    }

    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        int viewW = r - l + 1;
        int viewH = b - t + 1;

        Point stackSize = calcStackDimensions(viewW, viewH);
        // Centers the six-column grid; the second column stays empty as a gap after the stock.
        int borderX = (viewW - stackSize.x * 6) / 2;

        int x = borderX;
        int y = 0;
        stock.layout(x, y, x + stackSize.x - 1, y + stackSize.y - 1);

        x += stackSize.x * 2;
        for (Stack stack : foundation) {
            stack.layout(x, y, x + stackSize.x - 1, y + stackSize.y - 1);
            x += stackSize.x;
        }

        x = borderX + stackSize.x * 2;
        // The help row starts half a pile below the top row and sits directly under the four
        // foundations.
        y = stackSize.y * 3 / 2;
        for (Stack stack : help) {
            stack.layout(x, y, x + stackSize.x - 1, y + stackSize.y - 1);
            x += stackSize.x;
        }
    }

    /******* Game play ********************************************************/

    public void newGame() {
        super.newGame();

        // Each drawn card goes on top of the previous one, so the first non-ace drawn ends up at
        // the bottom of the stock.
        Deck deck = new Deck(getContext());
        deck.shuffle();
        while (! deck.isEmpty()) {
            CardView card = deck.removeTopCard();
            // Aces go face up to foundations in the order hearts, diamonds, clubs, spades.
            if (card.pip == Pip.Ace) {
                card.show();
                switch (card.suit) {
                    case Heart: foundation[0].placeCardOnTop(card); break;
                    case Diamond: foundation[1].placeCardOnTop(card); break;
                    case Club: foundation[2].placeCardOnTop(card); break;
                    case Spade: foundation[3].placeCardOnTop(card); break;
                }
            } else {
                stock.placeCardOnTop(card);
            }
        }

        onGameStateChanged();

        Log.v(TAG, toString());
    }

    public boolean isWin() {
        for (Stack stack : foundation) {
            if (!stack.isFull()) return false;
        }
        return true;
    }

    /**
     * Not lost while the stock has cards or still accepts a gather (acceptCard(null), the same
     * test onClick uses), or once won.
     */
    public boolean isLost() {
        if (! stock.isEmpty()) return false;
        if (stock.acceptCard(null)) return false;
        if (isWin()) return false;

        // Otherwise lost unless some help pile's top card fits some foundation.
        for (Stack stackDst : foundation) {
            for (Stack stackSrc : help) {
                if (stackSrc.isEmpty()) continue;
                CardView topCard = stackSrc.getTopCard();
                if (stackDst.acceptCard(topCard)) return false;
            }
        }

        return true;
    }

    public void onClick(View v) {
        if (v == stock) {
            // Deals one face-up card per help pile in order and stops when the stock runs out, so
            // with two cards left only the first two help piles get one.
            if (! stock.isEmpty()) {
                for (Stack stack : help) {
                    if (stock.isEmpty()) break;
                    CardView card = stock.removeTopCard();
                    card.show();
                    stack.placeCardOnTop(card);
                }
                onGameStateChanged();
            } else if (stock.acceptCard(null)) {
                List<CardView> cards = new ArrayList<CardView>();
                for (Stack stack : help) {
                    cards.addAll(stack.removeAllCards());
                }
                stock.placeCardsOnTop(cards);
                onGameStateChanged();
            }
        } else {
            super.onClick(v);
        }
    }

}
