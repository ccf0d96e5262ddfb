/*
 * An abstract playfield that holds the piles (stock, waste, foundations, work and help stacks) as
 * child views; subclasses choose the stack size and place the stacks. A tap selects a source
 * stack, and a tap on a second stack asks it to take cards from the first. Each successful move
 * serializes all piles into one string and pushes it into the GameState history, which undo and
 * redo read back through load. Win, loss and keep-screen-on events go to the hosting MainActivity
 * through its message handler.
 */
package eu.dorlerio.solitare;

import android.content.Context;
import android.graphics.Point;
import android.os.Handler;
import android.os.Message;
import android.util.AttributeSet;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;

import eu.dorlerio.solitare.pile.Foundation;
import eu.dorlerio.solitare.pile.Stack;
import eu.dorlerio.solitare.pile.Stock;

import java.util.regex.Pattern;

public abstract class Game extends ViewGroup implements View.OnClickListener
{
    public static final String STACK_SEPARATOR = "|";
    private static final String TAG = Game.class.getName();
    protected Stock stock;
    protected Waste waste;
    protected Foundation[] foundation;
    protected Stack[] work;
    protected Stack[] help;
    protected Stack selectedStack;

    public Game(Context context)
    {
        super(context);
        // Lets the view group draw itself, and lets cards paint outside their stack's bounds.
        setWillNotDraw(false);
        setBackgroundResource(R.drawable.playfield_background);
        setClipChildren(false);
    }

    public Game(Context context, AttributeSet attrs)
    {
        super(context, attrs);
    }

    public Game(Context context, AttributeSet attrs, int defStyle)
    {
        super(context, attrs, defStyle);
    }

    @Override
    protected abstract void onLayout(boolean changed, int l, int t, int r, int b);

    @Override
    protected void onMeasure(final int widthMeasureSpec, final int heightMeasureSpec)
    {
        final int widthSize = MeasureSpec.getSize(widthMeasureSpec);
        final int heightSize = MeasureSpec.getSize(heightMeasureSpec);

        setMeasuredDimension(widthSize, heightSize);

        // Every Stack child gets the same exact size from the subclass; other children are not
        // measured.
        final Point childSize = calcStackDimensions(getMeasuredWidth(), getMeasuredHeight());

        final int widthSpec = MeasureSpec.makeMeasureSpec(childSize.x, MeasureSpec.EXACTLY);
        final int heightSpec = MeasureSpec.makeMeasureSpec(childSize.y, MeasureSpec.EXACTLY);

        final int childCount = getChildCount();
        for (int i = 0; i < childCount; ++i)
        {
            final View child = getChildAt(i);
            if (!(child instanceof Stack))
            {
                continue;
            }
            child.measure(widthSpec, heightSpec);
        }
    }

    protected abstract Point calcStackDimensions(int width, int height);

    /**
     * The context must be a MainActivity, or the cast throws ClassCastException. The handler is
     * attached before the history is cleared, so the change signal from clear reaches it.
     */
    public void newGame()
    {
        Analytics.logSelectGame(this.getClass().getSimpleName());
        clear();
        final GameState s = GameState.state();
        final MainActivity mainActivity = (MainActivity) getContext();
        s.setHandler(mainActivity.messageHandler);
        s.clear();
    }

    protected void clear()
    {
        //clear every child stack
        final int childCount = getChildCount();
        for (int i = 0; i < childCount; ++i)
        {
            final View v = getChildAt(i);
            if (!(v instanceof Stack))
            {
                continue;
            }
            final Stack s = (Stack) v;
            s.clear();
        }
    }

    /**
     * Piles are written in a fixed order (stock, waste, foundations, work, help), null ones are
     * skipped, and load reads them back in the same order.
     */
    @Override
    public String toString()
    {
        //serialize every stack, each followed by STACK_SEPARATOR
        String saveString = "";
        saveString = appendStack(saveString, stock);
        saveString = appendStack(saveString, waste);

        if (foundation != null)
        {
            for (Stack s : foundation)
            {
                saveString = appendStack(saveString, s);
            }
        }
        if (work != null)
        {
            for (Stack s : work)
            {
                saveString = appendStack(saveString, s);
            }
        }
        if (help != null)
        {
            for (Stack s : help)
            {
                saveString = appendStack(saveString, s);
            }
        }

        return saveString;
    }

    private String appendStack(String saveString, Stack s)
    {
        if (s != null)
        {
            saveString += s.toString() + STACK_SEPARATOR;
        }
        return saveString;
    }

    public void load(String stateString)
    {
        clear();
        // Quoted because a bare | is regex alternation, and split would then break the string
        // between every character.
        final String separatorPattern = Pattern.quote(STACK_SEPARATOR);

        final String[] stacksStrings = stateString.split(separatorPattern);
        int index = 0;
        index = loadStack(stock, stacksStrings, index);
        index = loadStack(waste, stacksStrings, index);
        if (foundation != null)
        {
            for (Stack s : foundation)
            {
                index = loadStack(s, stacksStrings, index);
            }
        }
        if (work != null)
        {
            for (Stack s : work)
            {
                index = loadStack(s, stacksStrings, index);
            }
        }
        if (help != null)
        {
            for (Stack s : help)
            {
                index = loadStack(s, stacksStrings, index);
            }
        }
    }

    /**
     * Consumes one entry for each non-null stack and returns the next index; a null stack consumes
     * nothing. Once the entries run out, the index becomes -1 and stays there, so the remaining
     * stacks stay as clear left them.
     */
    public int loadStack(Stack stack, String[] stacksStrings, int index)
    {
        if (index >= 0 && index < stacksStrings.length)
        {
            if (stack != null)
            {
                stack.load(stacksStrings[index]);
                index++;
            }
        }
        else
        {
            index = -1;
        }
        return index;
    }

    protected void unselect()
    {
        if (selectedStack != null)
        {
            selectedStack.setSelected(false);
            selectedStack = null;
        }
    }

    protected void selectStack(Stack newSelected)
    {
        unselect();
        newSelected.setSelected(true);
        selectedStack = newSelected;
    }

    /**
     * Click rules: with nothing selected, the tapped stack is selected; tapping the selection
     * again clears it. If the selection is empty or the tapped stack is full, the tapped stack
     * becomes the selection instead. Otherwise the tapped stack takes cards from the selection; on
     * success the new state is recorded and the selection cleared, and on failure the tapped stack
     * is selected.
     */
    @Override
    public void onClick(View v)
    {
        try
        {
            if (!(v instanceof Stack))
            {
                return;
            }
            Stack newSelected = (Stack) v;

            if (selectedStack == null)
            {
                selectStack(newSelected);
            }
            else if (selectedStack == newSelected)
            {
                unselect();
            }
            else if (selectedStack.isEmpty() || newSelected.isFull())
            {
                selectStack(newSelected);
            }
            else
            {
                //transfer cards to selected
                boolean moved = newSelected.transfer(selectedStack);
                if (moved)
                {
                    onGameStateChanged();
                    unselect();
                }
                else
                {
                    selectStack(newSelected);
                }
            }
        }
        finally
        {
            // Runs on every path, including the early return, and logs the whole serialized game.
            Log.v(TAG, toString());
        }
    }

    /**
     * Records the position as the newest history entry; keep-screen-on is posted whether or not
     * the game has ended.
     */
    public void onGameStateChanged()
    {
        GameState.state().addNewState(this.toString());

        if (isWin())
        {
            postMessageToUI(MainActivity.EVENT_WIN);
        }
        if (isLost())
        {
            postMessageToUI(MainActivity.EVENT_LOST);
        }
        postMessageToUI(MainActivity.ENABLE_KEEP_SCREEN_ON);
    }

    /**
     * Defaults for subclasses to override; here no position ends the game.
     */
    public boolean isWin()
    {
        return false;
    }

    public boolean isLost()
    {
        return false;
    }

    public boolean postMessageToUI(int messageID)
    {
        final MainActivity mainActivity = (MainActivity) getContext();
        final Handler messageHandler = mainActivity.messageHandler;
        final Message msg = messageHandler.obtainMessage(messageID);
        // Returns whether the message was queued.
        return messageHandler.sendMessage(msg);
    }

    public boolean undo()
    {
        if (!GameState.state().hasPreviousState())
        {
            return false;
        }
        else
        {
            final String prevState = GameState.state().toPreviousState();
            // Loading restores the stacks without calling onGameStateChanged, so the history is
            // only moved through, not extended.
            load(prevState);
        }
        return true;
    }

    public boolean redo()
    {
        if (!GameState.state().hasNextState())
        {
            return false;
        }
        else
        {
            final String nextState = GameState.state().toNextState();
            load(nextState);
        }
        return true;
    }
}
