/*
 * An Agnes variant of Klondike. It keeps the parent's layout and piles, but removes the waste and
 * replaces the seven work piles with AgnesWork piles that send clicks to this view. A deal builds
 * a triangle of cards on the work piles, puts the rest in the stock, and moves the next stock card
 * onto a foundation. That card's pip becomes the start pip for every foundation. Tapping the stock
 * deals one card onto each work pile while cards remain.
 */
package eu.dorlerio.solitare.agnes;

import android.content.Context;
import android.view.View;

import eu.dorlerio.solitare.CardView;
import eu.dorlerio.solitare.Deck;
import eu.dorlerio.solitare.Dimensions;
import eu.dorlerio.solitare.R;
import eu.dorlerio.solitare.klondike.Klondike;
import eu.dorlerio.solitare.pile.Foundation;
import eu.dorlerio.solitare.pile.Stack;

public class Agnes extends Klondike {

    final private static String TAG = Agnes.class.getName();

    protected Dimensions dimensions = new Dimensions(0,0, 7, 3);

    public Agnes(Context context) {

        super(context);

        removeView(waste);

        for (Stack w : work) {
            removeView(w);
        }
        for (int i = 0; i < work.length; i++) {
            // Replaced in place, so the array keeps its length and indices for the parent's code
            // that iterates work.
            work[i] = new AgnesWork(context);
        }
        for (View w : work) {
            addView(w);
        }
        for (View w : work) {
            w.setOnClickListener(this);
        }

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
        Deck pack = new Deck(getContext());
        pack.shuffle();

        // Pile j gets one card for each i from 0 to j, so it ends with j+1 cards: one on pile 0,
        // seven on pile 6, 28 in total.
        for (int i = 0; i < work.length; i++) {
            for (int j = i; j < work.length; j++)
            {
                work[j].placeCardOnTop(pack.removeTopCard());
            }
        }
        for (Stack w : work) {
            w.getTopCard().show();
        }

        while (!pack.isEmpty()) {
            stock.placeCardOnTop(pack.removeTopCard());
        }
        stock.getTopCard().show();

        // Turn first card from Stock and set pip for foundation
        CardView card = stock.removeTopCard();
        for (Foundation f : foundation) {
            f.setStartPip(card.pip);
        }
        foundation[0].placeCardOnTop(card);
        onGameStateChanged();
    }

    @Override
    public void onClick(View v) {
        if (v == stock) {
            // Deals from left to right and stops when the stock runs out, so on the last round the
            // rightmost piles may get no card.
            for (Stack w : work) {
                if (stock.isEmpty()) break;
                w.placeCardOnTop(stock.removeTopCard().show());
            }
            onGameStateChanged();
        } else {
            super.onClick(v);
        }
    }

    @Override
    public void load(String state) {
        super.load(state);
        // The first load runs with the default start pip. If foundation 0 holds cards, its bottom
        // card gives the real start pip, so everything is cleared, every foundation gets that pip,
        // and the state is loaded again.
        if (!foundation[0].isEmpty()) {
            CardView card = foundation[0].getBottomCard();
            clear();
            for (Foundation f : foundation) {
                f.setStartPip(card.pip);
            }
            super.load(state);
        }
    }
}
