/*
 * Runs Clock patience on thirteen Hour stacks laid out as a clock face on a five-by-five grid. The
 * twelve outer piles form a ring and work[12] sits in the centre. newGame deals the deck
 * round-robin and shows the centre's top card. A click on an outer hour asks it to pull a card
 * from the centre. A King on top of the centre is cycled by moving the centre's bottom card to its
 * top. onMeasure gives every hour the same square, and onLayout reads those measured sizes back.
 */
package eu.dorlerio.solitare.clock;

import android.content.Context;
import android.graphics.Point;
import android.util.Log;
import android.view.View;

import eu.dorlerio.solitare.CardView;
import eu.dorlerio.solitare.Deck;
import eu.dorlerio.solitare.Dimensions;
import eu.dorlerio.solitare.Game;
import eu.dorlerio.solitare.Pip;
import eu.dorlerio.solitare.R;
import eu.dorlerio.solitare.pile.Stack;

import java.util.List;

public class Clock extends Game {

    private static final String TAG = Clock.class.getName();

    protected Dimensions dimensions = new Dimensions(0, 0, 5, 5);

    public Clock(Context context) {
        super(context);
        // Each Hour gets its array index. Hour.transfer and isWin compare that index with pip
        // ordinals, so index and clock position must stay in step.
        work = new Hour[13];
        for (int i = 0; i < work.length; i++) {
            work[i] = new Hour(context, i);
            addView(work[i]);
            work[i].setOnClickListener(this);
        }
        work[0].setId(R.id.hour_1);
        work[1].setId(R.id.hour_2);
        work[2].setId(R.id.hour_3);
        work[3].setId(R.id.hour_4);
        work[4].setId(R.id.hour_5);
        work[5].setId(R.id.hour_6);
        work[6].setId(R.id.hour_7);
        work[7].setId(R.id.hour_8);
        work[8].setId(R.id.hour_9);
        work[9].setId(R.id.hour_10);
        work[10].setId(R.id.hour_11);
        work[11].setId(R.id.hour_12);
        work[12].setId(R.id.hour_13);
    }

    @Override
    protected Point calcStackDimensions(int gameWidth, int gameHeight) {
        // Five stacks must fit across and down, so the side is the smaller fifth. For example,
        // 1000×1500 gives min(200, 300) = 200.
        int stackWidth = Math.min(gameWidth / 5, gameHeight / 5);
        return new Point(stackWidth, stackWidth);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int width = MeasureSpec.getSize(widthMeasureSpec);
        int height = MeasureSpec.getSize(heightMeasureSpec);
        // The game takes the full offered size whatever the spec mode. It then measures every hour
        // as an exact square with the same side that calcStackDimensions computes.
        setMeasuredDimension(width, height);
        Log.v(TAG, "Measure: " + width + ", " + height);
        int stackWidth = Math.min(width / 5,
                height / 5);
        // Transfer measurements to all stacks
        int stackWidthMeasureSpec = MeasureSpec.makeMeasureSpec(stackWidth, MeasureSpec.EXACTLY);
        int stackHeightMeasureSpec = MeasureSpec.makeMeasureSpec(stackWidth, MeasureSpec.EXACTLY);
        for (View stack : work)
            stack.measure(stackWidthMeasureSpec, stackHeightMeasureSpec);
    }

    private int maxWidth(View... views) {
        int width = 0;
        for (View view : views) width = Math.max(width, view.getMeasuredWidth());
        return width;
    }

    private int maxHeight(View... views) {
        int height = 0;
        for (View view : views) height = Math.max(height, view.getMeasuredHeight());
        return height;
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        // Bounds are treated as inclusive, hence the +1 here and the -1 on each right and bottom
        // edge below.
        int widthDim = r - l + 1;
        int heightDim = b - t + 1;
        int leftMargin, topMargin;

        // Each column and row is as wide or tall as its largest hour. With 200-pixel hours, r - l
        // = 1000 and b - t = 1500 give leftMargin (1001 - 1000) / 2 = 0 and topMargin (1501 -
        // 1000) / 2 = 250.
        int column1Width = maxWidth(work[9], work[8], work[7]);
        int column2Width = maxWidth(work[10], work[6]);
        int column3Width = maxWidth(work[11], work[12], work[5]);
        int column4Width = maxWidth(work[0], work[4]);
        int column5Width = maxWidth(work[1], work[2], work[3]);

        int row1Height = maxHeight(work[10], work[11], work[0]);
        int row2Height = maxHeight(work[9], work[1]);
        int row3Height = maxHeight(work[8], work[12], work[2]);
        int row4Height = maxHeight(work[7], work[3]);
        int row5Height = maxHeight(work[6], work[5], work[4]);

        leftMargin = (widthDim - (column1Width + column2Width + column3Width + column4Width + column5Width)) / 2;
        topMargin = (heightDim - (row1Height + row2Height + row3Height + row4Height + row5Height)) / 2;

        int x = leftMargin + column1Width;
        int y = topMargin;

        // Placement runs clockwise from work[0] at the top of column four. Then 1 to 3 go down
        // column five, 4 to 6 leftward along the bottom row, and 7 to 9 up column one. 10 and 11
        // fill the top row, and work[12] the middle cell.
        work[10].layout(x, y, x + column2Width - 1, y + row1Height - 1);
        x += column2Width;
        work[11].layout(x, y, x + column3Width - 1, y + row1Height - 1);
        x += column3Width;
        work[0].layout(x, y, x + column4Width - 1, y + row1Height - 1);
        x = leftMargin;
        y += row1Height;
        work[9].layout(x, y, x + column1Width - 1, y + row2Height - 1);
        x += column1Width + column2Width + column3Width + column4Width;
        work[1].layout(x, y, x + column5Width - 1, y + row2Height - 1);
        x = leftMargin;
        y += row2Height;
        work[8].layout(x, y, x + column1Width - 1, y + row3Height - 1);
        x += column1Width + column2Width;
        work[12].layout(x, y, x + column3Width - 1, y + row3Height - 1);
        x += column3Width + column4Width;
        work[2].layout(x, y, x + column5Width - 1, y + row3Height - 1);
        x = leftMargin;
        y += row3Height;
        work[7].layout(x, y, x + column1Width - 1, y + row4Height - 1);
        x += column1Width + column2Width + column3Width + column4Width;
        work[3].layout(x, y, x + column5Width - 1, y + row4Height - 1);
        x = leftMargin + column1Width;
        y += row4Height;
        work[6].layout(x, y, x + column2Width -1, y + row5Height - 1);
        x += column2Width;
        work[5].layout(x, y, x + column3Width - 1, y + row5Height - 1);
        x += column3Width;
        work[4].layout(x, y, x + column4Width - 1, y + row5Height - 1);
    }

    @Override
    public void newGame() {
        super.newGame();
        Deck deck = new Deck(getContext());
        deck.shuffle();
        int i = 0;
        while (!deck.isEmpty()) {
            CardView card  = deck.removeTopCard();
            // Card i goes to work[i % 13]. If the count doesn't divide evenly, the lower indices
            // get the extra cards.
            work[i % work.length].placeCardOnTop(card);
            i++;
        }
        // The centre's top card is the only card this method shows.
        work[work.length - 1].getTopCard().show();
        onGameStateChanged();
        Log.v(TAG, toString());
    }

    @Override
    public void onClick(View view) {
        if (view instanceof Hour) {
            Hour hour = (Hour)view;
            // An outer hour pulls from the centre, and Hour.transfer decides whether the centre's
            // top card belongs there.
            if (hour.hour != work.length - 1) {
                if (hour.transfer(work[work.length - 1])) onGameStateChanged();
            } else {
                // 13
                CardView card = hour.getTopCard();
                // With a King on top, the centre's bottom card moves above it and is shown. The
                // King stays in the pile, second from the top.
                if (card.pip == Pip.King) {
                    hour.placeCardOnTop(hour.removeBottomCard());
                    hour.getTopCard().show();
                    onGameStateChanged();
                }
            }
        }
    }

    @Override
    public boolean isWin() {
        // Every hour must show at least four cards, each with a pip ordinal equal to the hour's
        // index.
        for (int i = 0; i < work.length; i++) {
            List<CardView> cards = work[i].getVisibleCards();
            if (cards.size() < 4) return false;
            for (CardView card : cards) {
                if (card.pip.ordinal() != i) return false;
            }
        }

        return true;
    }

    @Override
    public boolean isLost() {
        boolean lost = false;

        // Returns false at the first centre card that is hidden or not a King. So a loss needs
        // every centre card to be a shown King, or an empty centre, and the board not already won.
        for (CardView card : work[work.length - 1].getAllCards()) {
            if (!card.isHidden() && card.pip == Pip.King) continue;
            return lost;
        }

        if (!isWin()) lost = true;

        return lost;
    }
}
