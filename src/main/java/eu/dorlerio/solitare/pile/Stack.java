/*
 * Base pile: a ViewGroup whose children are CardViews, with the last child as the top card, all
 * laid out on the same spot so only the top one shows. Cards leave through the remove calls, which
 * save each card's window location. They arrive through placeCardOnTop, which adds the card and
 * animates it from that saved spot. transfer moves one card when the overridable IStackRule hooks
 * and isFull allow it. toString and load turn the pile into a dot-separated string and back.
 */
package eu.dorlerio.solitare.pile;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;

import eu.dorlerio.solitare.CardView;

import java.util.ArrayList;
import java.util.List;
import java.util.regex.Pattern;

public class Stack extends ViewGroup implements IStackRule, Animation.AnimationListener {

    private static final String tag = Stack.class.getName();
    /**
     * Shared by every pile: the count of card animations started and not yet ended, used to
     * stagger their start times.
     */
    protected static int animationCounter = 0;
    protected static final Paint selectedPaint = new Paint();
    protected static final Paint emptyPaint = new Paint();
    static {
        selectedPaint.setStyle(Paint.Style.FILL);
        selectedPaint.setColor(Color.GRAY);
        emptyPaint.setStyle(Paint.Style.FILL);
        emptyPaint.setColor(Color.rgb(0, 128, 0));
    }

    public Stack(Context context) {
        super(context);
        init(context);
    }

    public Stack(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public Stack(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
    }

    protected void init(Context context) {
        // A ViewGroup skips onDraw by default. This turns it on so the slot and the selection
        // highlight get painted.
        setWillNotDraw(false);
    }


    @Override
    public String toString() {
        StringBuilder data = new StringBuilder();
        int childCount = getChildCount();
        for (int i = 0; i < childCount; i++) {
            if (i > 0) data.append('.');
            CardView card = (CardView) getChildAt(i);
            data.append(card.toString());
        }
        return data.toString();
    }

    public void load(String data) {
        removeAllViews();
        // Null or empty data leaves the pile empty.
        if (data == null || data.length() == 0) return;
        // split takes a regex, so the dot is quoted. An unquoted "." would match every character.
        String[] cardsData = data.split(Pattern.quote("."));
        for (String cardData :  cardsData) {
            addView(new CardView(getContext(), cardData));
        }
    }

    @Override
    protected void onMeasure(int widthSpec, int heightSpec) {
        int width = MeasureSpec.getSize(widthSpec);
        int height = MeasureSpec.getSize(heightSpec);
        Log.v(tag, "Measure: " + width + ", " + height);
        // Takes the full size offered and passes the same specs on to each card child.
        setMeasuredDimension(width, height);
        int childCount = getChildCount();
        for (int i = 0; i < childCount; i++) {
            View child = getChildAt(i);
            if (child instanceof CardView) {
                child.measure(widthSpec, heightSpec);
            }
        }
    }

    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        Log.v(tag, "Layout: " + left + ", " + top + ", " + right + ", " + bottom);
        // Every visible card gets the same rectangle: 95% of the pile width, a height 1.5 times
        // that, and an equal border. For width 100 that is a 95 × 142.5 card with a 2.5 border, so
        // layout(2, 2, 97, 144). The pile's own height is not used.
        float cardWidth = 0.95f * getWidth();
        float cardHeight = 3 * cardWidth / 2;
        float border = (getWidth() - cardWidth) / 2;

        int childCount = getChildCount();
        for (int i = 0; i < childCount; i++) {
            View child = getChildAt(i);
            if (child.getVisibility() == View.VISIBLE) {
                child.layout((int) border, (int) border, (int) (border + cardWidth), (int) (border + cardHeight));
            }
        }
    }

    @Override
    public void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (isSelected()) {
            // Selection fills the whole pile grey, and the empty-slot shape is then drawn over it.
            canvas.drawRect(0, 0, getWidth() - 1, getHeight() - 1, selectedPaint);
        }
        // Inset and corner radius scale with size: a 100 × 150 pile gives 250 / 40 = 6.
        int border = (getWidth() + getHeight()) / 40;
        canvas.drawRoundRect(new RectF(border, border, getWidth() - border - 1, getHeight() - border - 1),
                border, border, emptyPaint);
    }

    public boolean isEmpty() {
        return getChildCount() == 0;
    }

    public boolean isFull() {
        return false;
    }

    public int cardCount() {
        return getChildCount();
    }

    /**
     * Counts from the lowest visible card up to the top, which assumes face-down cards lie under
     * face-up ones. For 7 cards whose first visible one is at index 4 it returns 3; with none
     * visible it returns 0.
     */
    public int visibleCardCount() {
        int i = 0;
        int childCount = getChildCount();
        for (; i < childCount; i++) {
            CardView card = (CardView) getChildAt(i);
            if (card.isVisible()) {
                break;
            }
        }
        return childCount - i;
    }

    public void placeCardOnTop(CardView card) {
        int[] oldLocation = card.getSavedLocation();
        int[] newLocation = new int[2];
        // The target spot is read before addView: the pile itself when empty, or else the current
        // top card, whose spot the new card will take.
        if (isEmpty()) {
            getLocationInWindow(newLocation);
        } else {
            getTopCard().getLocationInWindow(newLocation);
        }
        // Starts offset by the distance from the saved old spot and slides to 0 horizontally and 1
        // px vertically.
        TranslateAnimation animation = new TranslateAnimation(
                (oldLocation[0] - newLocation[0]), 0, (oldLocation[1] - newLocation[1]), 1);
        // Each new animation starts 10 ms after the one before it that is still pending.
        // onAnimationEnd lowers the shared counter again.
        animation.setStartOffset(animationCounter++ * 10);
        animation.setDuration(100);
        animation.setAnimationListener(this);
        card.clearAnimation();
        addView(card);
        ViewParent parent = getParent();
        if (parent != null) {
            // Raises this pile above its siblings so the moving card is not drawn under other
            // piles.
            parent.bringChildToFront(this);
        }
        card.startAnimation(animation);
    }

    public void placeCardsOnTop(List<CardView> cards) {
        for (CardView card : cards) {
            placeCardOnTop(card);
        }
    }

    /**
     * Precondition: the pile is not empty, because getChildAt(-1) returns null.
     */
    public CardView getTopCard() {
        return (CardView) getChildAt(getChildCount() - 1);
    }

    /**
     * i counts down from the top: 0 is the top card and 1 is the one below it.
     */
    public CardView getTopCard(int i) {
        return (CardView) getChildAt(getChildCount() - 1 - i);
    }

    public List<CardView> getTopCards(int count) {
        List<CardView> result = new ArrayList<>();
        for (int i = 0; i < count && i < cardCount(); i++) {
            CardView card = getTopCard(i);
            // Inserting at the front keeps the result in bottom-to-top order. A count above the
            // card count is capped.
            result.add(0, card);
        }
        return result;
    }

    /**
     * Collects the unbroken face-up run from the top down, stopping at the first hidden card, and
     * returns it bottom to top.
     */
    public List<CardView> getVisibleCards() {
        List<CardView> result = new ArrayList<>();
        int childCount = getChildCount();
        for (int i = childCount - 1; i >= 0; i--) {
            CardView card = (CardView) getChildAt(i);
            if (card.isHidden()) {
                break;
            } else {
                result.add(0, card);
            }
        }
        return result;
    }

    public List<CardView> getAllCards() {
        List<CardView> result = new ArrayList<>();
        int childCount = getChildCount();
        for (int i = 0; i < childCount; i++) {
            View child = getChildAt(i);
            if (child instanceof CardView) {
                CardView card = (CardView) child;
                result.add(card);
            }
        }
        return result;
    }

    public CardView removeTopCard() {
        CardView card = getTopCard();
        card.clearAnimation();
        // Saves the window position before removal so placeCardOnTop can animate from it. The pile
        // must not be empty.
        card.saveLocation();
        removeView(card);
        return card;
    }

    public CardView getBottomCard() {
        return (CardView) getChildAt(0);
    }

    public CardView removeBottomCard() {
        CardView card = (CardView) getChildAt(0);
        card.saveLocation();
        card.setAnimation(null);
        removeView(card);
        return card;
    }

    /**
     * Removes up to count cards, stopping early if the pile empties, and returns them in their
     * original bottom-to-top order.
     */
    public List<CardView> removeTopCards(int count) {
        List<CardView> result = new ArrayList<>();
        for (int i = 0; i < count && !isEmpty(); i++) {
            CardView card = removeTopCard();
            result.add(0, card);
        }
        return result;
    }

    public List<CardView> removeAllCards() {
        List<CardView> result = new ArrayList<>();
        // Taking cards from the bottom yields a bottom-to-top list, so placeCardsOnTop rebuilds
        // the same order on another pile.
        while (!isEmpty()) {
            result.add(removeBottomCard());
        }
        return result;
    }

    public void clear() {
        removeAllViews();
    }

    public boolean transfer(Stack source) {
        boolean moved = false;
        // Moves one card only if this pile accepts the source, the source has a card and this pile
        // has room.
        if (acceptStack(source) && source != null && !source.isEmpty()) {
            if (!isFull()) {
                placeCardOnTop(source.removeTopCard());
                moved = true;
            }
        }
        return moved;
    }

    @Override
    public boolean acceptStack(Stack stack) {
        // override in concrete subclasses
        return true;
    }

    @Override
    public boolean acceptCard(CardView card) {
        // override in concrete subclasses
        return true;
    }

    @Override
    public boolean acceptCards(List<CardView> cards) {
        boolean accepted = false;
        // A run is judged by its lowest card only. A null or empty list gives false.
        if (cards != null && cards.size() > 0) {
            CardView bottomCard = cards.get(0);
            accepted = acceptCard(bottomCard);
        }
        return accepted;
    }

    @Override
    public int maxGetCount() {
        // By default every card may be taken.
        return cardCount();
    }

    @Override
    public void onAnimationStart(Animation animation) { }

    @Override
    public void onAnimationEnd(Animation animation) {
        // Kept from going below zero.
        if (animationCounter > 0) animationCounter--;
    }

    @Override
    public void onAnimationRepeat(Animation animation) { }
}
