/*
 * Holds the undo and redo history of serialized game positions as one shared instance: the current
 * string plus two lists with the nearest entry at index 0. Each change notifies a weakly held
 * handler with EVENT_GAME_STATE_CHANGED and this object.
 */
package eu.dorlerio.solitare;

import android.os.Handler;
import android.os.Message;

import eu.dorlerio.solitare.interfaces.IGameState;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;

public class GameState implements IGameState
{
    public static final GameState state = new GameState();
    public static final int EVENT_GAME_STATE_CHANGED = 157;
    private String currState;
    private List<String> prevStates = new ArrayList<>();
    private List<String> nextStates = new ArrayList<>();
    /**
     * Starts empty, so signals are dropped until setHandler is called; the weak reference does not
     * keep the handler alive.
     */
    private WeakReference<Handler> eventHandler = new WeakReference<>(null);

    private void signalHandler()
    {
        final Handler h = eventHandler.get();
        if (h != null)
        {
            final Message m = h.obtainMessage(EVENT_GAME_STATE_CHANGED, this);
            h.sendMessage(m);
        }
    }

    @Override
    public void clear()
    {
        prevStates.clear();
        nextStates.clear();
        currState = null;
        signalHandler();
    }

    @Override
    public boolean hasPreviousState()
    {
        return !prevStates.isEmpty();
    }

    @Override
    public boolean hasCurrentState()
    {
        return currState != null;
    }

    @Override
    public boolean hasNextState()
    {
        return !nextStates.isEmpty();
    }

    @Override
    public String getCurrentState()
    {
        if (currState == null)
        {
            throw new IllegalStateException("There is no current state (yet).");
        }

        return currState;
    }

    @Override
    public void addNewState(String newState)
    {
        // After A, B and C are added, the current state is C and the previous list is [B, A]; any
        // redo entries are dropped.
        if (currState != null)
        {
            prevStates.add(0, currState);
        }

        nextStates.clear();
        currState = newState;
        signalHandler();
    }

    @Override
    public String toPreviousState()
    {
        if (!hasPreviousState())
        {
            // Callers check hasPreviousState first, as Game.undo does.
            throw new IllegalStateException("There is not previous state");
        }

        // Undo from C moves C onto the next list and restores B; a following addNewState would
        // discard C.
        if (currState != null)
        {
            nextStates.add(0, currState);
        }
        currState = prevStates.remove(0);
        signalHandler();
        return currState;
    }

    @Override
    public String toNextState()
    {
        if (!hasNextState())
        {
            throw new IllegalArgumentException("There is no next state.");
        }

        // Mirrors toPreviousState: the current entry goes back onto the previous list.
        if (currState != null)
        {
            prevStates.add(0, currState);
        }
        currState = nextStates.remove(0);
        signalHandler();
        return currState;
    }

    public void setHandler(Handler handler)
    {
        this.eventHandler = new WeakReference<>(handler);
    }

    public static GameState state()
    {
        return state;
    }
}
