/*
 * Single-card holding cell: it counts as full once it has any child, and it takes cards only from
 * a FreecellWork pile.
 */
package eu.dorlerio.solitare.pile;

import android.content.Context;
import android.util.AttributeSet;

import eu.dorlerio.solitare.freecell.FreecellWork;

public class HelpStack extends Stack {

    public HelpStack(Context context) {
        super(context);
    }

    public HelpStack(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public HelpStack(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    public boolean transfer(Stack source) {
        boolean moved = false;
        if (!(source instanceof FreecellWork)) {
            // nothing to do
        } else {
            // Only the source type is checked here. The source needs at least one card, as
            // removeTopCard requires.
            placeCardOnTop(source.removeTopCard());
            moved = true;
        }
        return moved;
    }

    @Override
    public boolean isFull() {
        return getChildCount() > 0;
    }

}
