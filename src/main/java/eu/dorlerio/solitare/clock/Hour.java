/*
 * A single clock pile that sizes itself square and fans its cards left to right. It accepts a card
 * only from the centre pile, and only when that card's pip ordinal equals this pile's index.
 */
package eu.dorlerio.solitare.clock;

import android.content.Context;
import android.util.Log;
import android.view.View;

import eu.dorlerio.solitare.CardView;
import eu.dorlerio.solitare.DownStack;
import eu.dorlerio.solitare.pile.Stack;

public class Hour extends DownStack {

    private static final String TAG = Hour.class.getName();

    /**
     * Position on the clock, counted from 0. The value 12 marks the centre pile, which transfer
     * checks on its source.
     */
    protected final int hour;

    public Hour(Context context, int hour) {
        super(context);
        this.hour = hour;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int width = 0, height = 0;

        if (MeasureSpec.getMode(widthMeasureSpec) == MeasureSpec.EXACTLY)
            width = MeasureSpec.getSize(widthMeasureSpec);

        if (MeasureSpec.getMode(heightMeasureSpec) == MeasureSpec.EXACTLY)
            height = MeasureSpec.getSize(heightMeasureSpec);

        // A side not given exactly is copied from the other, so one exact side still yields a
        // square. If neither side is exact, both stay 0.
        width = width > 0 ? width : height;
        height = height > 0 ? height : width;

        Log.v(TAG, "Measure: " + width + " (" + MeasureSpec.getMode(widthMeasureSpec) + "), " + height + " (" + MeasureSpec.getMode(heightMeasureSpec) + ")");
        setMeasuredDimension(width, height);

        int cardHeight = height * 93 / 100;

        int childCount = getChildCount();

        // Cards get exactly 93% of the height, and at most the full width, so each card's own
        // measure picks its width.
        int cardWidthMeasureSpec = MeasureSpec.makeMeasureSpec(width, MeasureSpec.AT_MOST);
        int cardHeightMeasureSpec = MeasureSpec.makeMeasureSpec(cardHeight, MeasureSpec.EXACTLY);

        for (int i = 0; i < childCount; i++) {
            View view = getChildAt(i);
            if (view instanceof CardView)
                view.measure(cardWidthMeasureSpec, cardHeightMeasureSpec);
        }
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        Log.v(TAG, "Layout: " + l + ", " + t + ", " + r + ", " + b);
        int width = r - l + 1;
        int height = b - t + 1;

        int cardHeight = height * 93 / 100;
        int cardWidth = cardHeight * 2 / 3;
        int margin = (height - cardHeight) / 2;

        int childCount = getChildCount();
        if (childCount < 1) return;

        // Spreads four cards across the inner width. For a 200×200 pile: cardHeight 186, cardWidth
        // 124, margin 7, offsetStep (200 - 14 - 124) / 3 = 20, so cards sit at offsets 0, 20, 40
        // and 60.
        int offsetStep = (width - margin * 2 - cardWidth) / 3;

        for (int i = 0, offset = 0; i < childCount; i++) {
            View view = getChildAt(i);
            if (view instanceof CardView) {
                view.layout(margin + offset + 1, margin + 1,
                        margin + offset + 1 + cardWidth - 1, margin + 1 + cardHeight - 1);
                offset += offsetStep;
            }
        }
    }

    @Override
    public boolean transfer(Stack source) {
        boolean transferred = false;

        if (source instanceof Hour) {
            Hour from = (Hour)source;
            if (from.hour == 12) {
                CardView card = source.getTopCard();
                // After super.transfer, this hour gives up its bottom card, shown, to the centre
                // as the next card to play.
                if (card.pip.ordinal() == hour) {
                    super.transfer(source);
                    CardView cardView = removeBottomCard();
                    cardView.show();
                    source.placeCardOnTop(cardView);
                    transferred = true;
                }
            }
        }

        return transferred;
    }
}
