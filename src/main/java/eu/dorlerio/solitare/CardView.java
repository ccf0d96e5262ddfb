/*
 * A playing-card view for one pip and suit, shown either face-down or face-up. When hidden, it
 * stretches the card-back drawable over the whole view. When shown, it draws the pip symbol in two
 * opposite corners and the suit picture three times, using rectangles and a text size worked out
 * in onSizeChanged. toString writes pip, suit and visibility joined by dashes, and the String
 * constructor parses that form back.
 */
package eu.dorlerio.solitare;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.RectF;
import android.graphics.Typeface;
import android.graphics.drawable.Drawable;

import eu.dorlerio.solitare.ui.BaseCardView;

import java.util.regex.Pattern;

public class CardView extends BaseCardView
{
    @SuppressWarnings("unused")
    private static final String TAG = CardView.class.getName();

    public final Pip pip;
    public final Suit suit;
    protected boolean visible;
    protected final RectF backBrushRect = new RectF();
    protected final Rect suitRect = new Rect();
    protected final Rect smallUpSuitRect = new Rect();
    protected final Rect smallLeftSuitRect = new Rect();
    protected Drawable cardBack;
    protected final Paint backBrushPaint = new Paint();
    protected final Paint pipsPaint = new Paint();
    /**
     * saveLocation fills this array in place, and getSavedLocation hands out the same array, so a
     * later save overwrites what callers already hold.
     */
    protected int[] location = new int[2];

    public CardView(Context context, Pip pip, Suit suit)
    {
        super(context);

        this.pip = pip;
        this.suit = suit;
        visible = false;
        setContentDescription(pip.toString() + " " + suit.toString());

        cardBack = getResources().getDrawable(R.drawable.card_back);

        backBrushPaint.setStyle(Paint.Style.FILL);
        backBrushPaint.setColor(Color.BLUE);

        pipsPaint.setTextAlign(Paint.Align.LEFT);
        pipsPaint.setTypeface(Typeface.MONOSPACE);
        pipsPaint.setAntiAlias(true);
    }

    /**
     * Expects pip name, suit name and visibility at indexes 0 to 2; Boolean.valueOf gives true
     * only for "true" in any letter case, and anything else leaves the card face-down.
     */
    private CardView(Context context, String[] params)
    {
        this(context, Pip.valueOf(params[0]), Suit.valueOf(params[1]));
        visible = Boolean.valueOf(params[2]);
    }

    /**
     * Reverses toString: "Joker-JokerRed-true" becomes a face-up red joker.
     */
    public CardView(Context context, String source)
    {
        this(context, source.split(Pattern.quote("-")));
    }

    public boolean isVisible()
    {
        return visible;
    }

    public boolean isHidden()
    {
        return !visible;
    }

    public CardView show()
    {
        visible = true;
        invalidate();
        return this;
    }

    public CardView hide()
    {
        visible = false;
        invalidate();
        return this;
    }

    @Override
    public String toString()
    {
        return pip.toString() + "-" + suit.toString() + "-" + visible;
    }

    @Override
    protected void onSizeChanged(int newWidth, int newHeight, int oldWidth, int oldHeight)
    {
        super.onSizeChanged(newWidth, newHeight, oldWidth, oldHeight);
        backBrushRect.set(cornerRadius,
                          cornerRadius,
                          newWidth - cornerRadius - 1,
                          newHeight - cornerRadius - 1);
        // Pip text is one fifth of the card height, using integer division: a 150-pixel card gets
        // text size 30.
        pipsPaint.setTextSize(newHeight / 5);

        suitRect
                .set((int) (2 * cornerRadius),
                     (int) (4 * cornerRadius),
                     (int) (newWidth - 2 * cornerRadius - 1),
                     (int) (newHeight - 4 * cornerRadius - 1));

        // Places a small suit square about one fifth of the height wide in the top-right corner;
        // for a 100 by 150 card it is left 72, top 4, right 96, bottom 28. The next rectangle
        // mirrors it bottom-left: 4, 122, 28, 146.
        smallUpSuitRect.set((int) (newWidth - newHeight / 5. + 2), 4, newWidth - 4,
                            (int) (newHeight / 5. - 2));
        smallLeftSuitRect.set(4, (int) (newHeight * 4 / 5. + 2), (int) (newHeight / 5. - 2),
                              newHeight - 4);
    }

    @Override
    public void onDraw(Canvas canvas)
    {
        super.onDraw(canvas);
        if (!visible)
        {
            cardBack.setBounds(0, 0, getWidth(), getHeight());
            cardBack.draw(canvas);
        }
        else
        {
            final Rect r = new Rect();
            // Text bounds are measured from the baseline, so r.top is negative; drawing at margin
            // minus r.top puts the glyph's top edge margin pixels below the view top.
            pipsPaint.getTextBounds(pip.symbol, 0, pip.symbol.length(), r);
            float margin = cornerRadius / 2;

            pipsPaint.setColor(suit.color);
            pipsPaint.setTextAlign(Paint.Align.LEFT);
            canvas.drawText(pip.symbol, margin - r.left, margin - r.top, pipsPaint);

            pipsPaint.setTextAlign(Paint.Align.RIGHT);
            // Right-aligned in the opposite corner, with the baseline lifted by r.bottom so any
            // descent stays margin pixels above the bottom edge.
            canvas.drawText(pip.symbol, getWidth() - margin, getHeight() - margin - r.bottom,
                            pipsPaint);

            // One drawable is reused for all three pictures; each setBounds moves it before the
            // next draw.
            final Drawable d = Suit.getPicture(getContext(), suit, 0);
            d.setBounds(suitRect);
            d.draw(canvas);

            d.setBounds(smallUpSuitRect);
            d.draw(canvas);

            d.setBounds(smallLeftSuitRect);
            d.draw(canvas);
        }
    }

    public void saveLocation()
    {
        getLocationInWindow(location);
    }

    public int[] getSavedLocation()
    {
        return location;
    }
}
