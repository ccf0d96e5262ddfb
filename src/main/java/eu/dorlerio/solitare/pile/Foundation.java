/*
 * Pile built up in a single suit from a start pip, one card at a time, with King wrapping round to
 * Ace. When it starts at Ace, an "A" marker shows while the pile is empty. transfer first checks
 * the source's top card with acceptCard and then defers to Stack.transfer for the source-pile and
 * capacity checks. The redeal flag decides whether a card may be taken back off.
 */
package eu.dorlerio.solitare.pile;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.util.Log;

import eu.dorlerio.solitare.CardView;
import eu.dorlerio.solitare.Pip;

public class Foundation extends Stack {

    private static final String tag = Foundation.class.getName();

    protected Paint paint = new Paint();
    protected Pip startPip = Pip.Ace;
    /**
     * When false, maxGetCount reports 0, so no card can be taken off.
     */
    protected final boolean redeal;

    public Foundation(Context context, boolean redeal) {
        super(context);
        this.redeal = redeal;
    }

    public Foundation(Context context) {
        this(context, true);
    }

    @Override
    public void onSizeChanged(int width, int height, int oldWidth, int oldHeight) {
        // The marker text is two thirds of the pile height, so a 150 px pile gets 100 px text.
        paint.setTextSize(2.0f * height / 3.0f);
        paint.setTextAlign(Paint.Align.LEFT);
        paint.setAntiAlias(true);
        paint.setColor(Color.rgb(0, 100, 0));
    }

    @Override
    public void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (startPip == Pip.Ace) {
            Rect r = new Rect();
            paint.getTextBounds("A", 0, 1, r);
            // Centres the glyph: with height 150 and bounds height 100 the baseline is (100 + 150)
            // / 2 = 125, so the glyph spans 25 to 125. It is drawn in onDraw, so child cards,
            // which are drawn afterwards, cover it.
            canvas.drawText("A", (getWidth() - r.width()) / 2.0f, (r.height() + getHeight()) / 2, paint);
        }
    }

    public void setStartPip(Pip newStartPip) {
        // The start pip may only change while the pile is empty, because existing cards were
        // checked against the old one. Otherwise it logs and keeps the old value.
        if (!isEmpty()) {
            Log.e(tag, "Can't set Start Pip when stack is not empty.");
        } else {
            startPip = newStartPip;
        }
    }

    @Override
    public boolean isFull() {
        // Thirteen cards make a full suit run.
        return cardCount() >= 13;
    }

    @Override
    public boolean transfer(Stack source) {
        boolean moved = false;
        if (!source.isEmpty()) {
            CardView card = source.getTopCard();
            if (acceptCard(card)) {
                moved = super.transfer(source);
            }
        }
        return moved;
    }

    @Override
    public boolean acceptStack(Stack stack) {
        return !(stack instanceof Stock);
    }

    @Override
    public boolean acceptCard(CardView card) {
        boolean accepted = true;
        if (isEmpty()) {
            if (card.pip != startPip) accepted = false;
        } else {
            CardView topCard = getTopCard();
            // On a non-empty pile the card must match the top card's suit and have an ordinal
            // exactly one above it, e.g. ordinal 4 on ordinal 3. An Ace on a King is also allowed,
            // so a run that starts above Ace can wrap round.
            if (card.suit != topCard.suit) {
                accepted = false;
            } else if ((topCard.pip == Pip.King && card.pip == Pip.Ace) ||
                    card.pip.ordinal() - topCard.pip.ordinal() == 1) {
                // ok
            } else accepted = false;
        }
        return accepted;

    }

    @Override
    public int maxGetCount() {
        // A single card may be taken back off only when the pile has one and redealing is on.
        return (!isEmpty() && redeal) ? 1 : 0;
    }

}
