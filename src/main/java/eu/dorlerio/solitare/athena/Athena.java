/*
 * Sets up the Athena variant on the Klondike board. The constructor swaps in a different stock and
 * Athena-rule work stacks. newGame deals the tableau and the stock. isWin checks only the
 * foundations.
 */
package eu.dorlerio.solitare.athena;

import android.content.Context;

import eu.dorlerio.solitare.CardView;
import eu.dorlerio.solitare.Deck;
import eu.dorlerio.solitare.R;
import eu.dorlerio.solitare.klondike.Klondike;
import eu.dorlerio.solitare.pile.Stack;
import eu.dorlerio.solitare.pile.Stock;

public class Athena extends Klondike {

    private static final String TAG = Athena.class.getSimpleName();

    public Athena(Context context) {
        super(context);

        // Each replacement goes in at the child index its predecessor held, so child order stays
        // as the parent built it. The click listener is set on every new view so its clicks reach
        // this game.
        int index = indexOfChild(stock);
        removeView(stock);
        stock = new Stock(context, 3);
        addView(stock, index);
        stock.setOnClickListener(this);

        for (int i = 0; i < work.length; i++) {
            index = indexOfChild(work[i]);
            removeViewAt(index);
            work[i] = new AthenaWork(context);
            addView(work[i], index);
            work[i].setOnClickListener(this);
        }
        // Ids are set only after all seven replacements; this code indexes work[0] to work[6].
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

        Deck deck = new Deck(getContext());
        deck.shuffle();

        // Four rounds each deal one card to every work stack. Cards from rounds 2 and 4 are shown,
        // so each stack runs hidden, shown, hidden, shown from bottom to top. All remaining cards
        // then go to the stock.
        for (int i = 1; i <= 4; i++) {
            for (Stack workStack : work) {
                CardView card = deck.removeTopCard();
                if (i % 2 == 0)
                    card.show();

                workStack.placeCardOnTop(card);
            }
        }

        while (!deck.isEmpty())
            stock.placeCardOnTop(deck.removeTopCard());

        onGameStateChanged();
    }

    @Override
    public boolean isWin() {
        // A win needs every foundation pile to report full, so one pile that is not full ends the
        // check.
        for (Stack pile : foundation) {
            if (!pile.isFull()) return false;
        }
        return true;
    }
}
