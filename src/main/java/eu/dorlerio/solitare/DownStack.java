/*
 * A pile that stacks its cards vertically with a fanned offset, giving face-up cards twice the
 * spacing of face-down ones. Measuring gives each card 95 percent of the pile width and lets the
 * card choose its height. Layout centres the cards horizontally and spreads them through the
 * height left over. When selected, the pile outlines the area its cards cover using selectedPaint.
 */
package eu.dorlerio.solitare;

import android.content.Context;
import android.graphics.Canvas;
import android.util.AttributeSet;
import android.util.Log;
import android.view.View;

import eu.dorlerio.solitare.pile.Stack;

public class DownStack extends Stack
{
    private static final String tag = DownStack.class.getName();

    public DownStack(Context context)
    {
        super(context);
    }

    public DownStack(Context context, AttributeSet attrs)
    {
        super(context, attrs);
    }

    public DownStack(Context context, AttributeSet attrs, int defStyle)
    {
        super(context, attrs, defStyle);
    }


    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec)
    {
        assert MeasureSpec.getMode(widthMeasureSpec) == MeasureSpec.EXACTLY;
        assert MeasureSpec.getMode(heightMeasureSpec) == MeasureSpec.AT_MOST;

        final int parentWidth = MeasureSpec.getSize(widthMeasureSpec);
        final int parentHeight = MeasureSpec.getSize(heightMeasureSpec);
        Log.v(tag, "Measure: " + parentWidth + ", " + parentHeight + "(max)");
        // A pile 200 pixels wide gets cards 190 pixels wide.
        final int childWidth = 95 * parentWidth / 100;
        final int childHeight = parentHeight;

        //set card dimensions - width slightly narrower than the stack, height unconstrained
        final int childCount = getChildCount();
        final int childWidthSpec = MeasureSpec.makeMeasureSpec(childWidth, MeasureSpec.EXACTLY);
        // UNSPECIFIED lets each card pick its own height for the given width.
        final int childHeightSpec = MeasureSpec.makeMeasureSpec(childHeight, MeasureSpec.UNSPECIFIED);

        for (int i = 0; i < childCount; ++i)
        {
            final View child = getChildAt(i);
            child.measure(childWidthSpec, childHeightSpec);
        }

        setMeasuredDimension(parentWidth, parentHeight);
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b)
    {
        Log.v(tag, "Layout: " + l + ", " + t + ", " + r + ", " + b);
        final int childCount = getChildCount();

        if (childCount < 1)
        {
            return;
        }

        float posX = 0;
        float posY = 0;
        final View firstChild = getChildAt(0);
        final int childWidth = firstChild.getMeasuredWidth();
        final int childHeight = firstChild.getMeasuredHeight();

        // posX is the side gap around the centred card, and it is reused as the top offset.
        posX = (getMeasuredWidth() - childWidth) / 2;
        float spaceForFans = getMeasuredHeight() - childHeight - 2 * posX;
        spaceForFans = spaceForFans < 0 ? 0 : spaceForFans;

        if (childCount > 1)
        {
            // The divisor is one unit for each card after the first plus visibleCardCount(),
            // matching the one or two steps the loop below takes per card. Example: a pile 600
            // high with cards 150 high, a gap of 5, and five cards of which two are face-up leaves
            // 440 to spread over 6 units, about 73 each.
            spaceForFans /= visibleCardCount() + childCount - 1;
        }

        // The step is capped at a tenth of the card height, so the example above ends at 15.
        spaceForFans = Math.min(spaceForFans, childHeight / 10);

        // face-up cards get twice the vertical offset of face-down ones
        for (int i = 0; i < childCount; ++i)
        {
            final CardView c = (CardView) getChildAt(i);
            c.layout((int) posX, (int) (posY + posX), (int) (posX + childWidth),
                     (int) (posY + posX + childHeight));
            posY += spaceForFans;

            if (c.isVisible())
            {
                posY += spaceForFans;
            }
        }
    }

    @Override
    public void onDraw(Canvas canvas)
    {
        if (this.isSelected())
        {
            final int childCount = this.getChildCount();

            if (childCount < 1)
            {
                return;
            }

            final View firstCard = getChildAt(0);
            final View lastCard = getChildAt(childCount - 1);

            // The height adds the first card's top offset to the last card's bottom, leaving the
            // same margin below the pile as above it.
            canvas.drawRect(0, 0, getWidth() - 1,
                            lastCard.getBottom() + firstCard.getTop() - 1, selectedPaint);
        }
    }
}
