/*
 * Hosts one solitaire game view at a time, swapped into the slot held by the layout's game_view
 * id, and lets the user pick the game from a navigation drawer. makeGame builds a game by
 * reflection from a fully qualified class name through its Context constructor, then either loads
 * a saved state string from the Bundle or deals a new game. onSaveInstanceState writes that class
 * name and state string back. Menu actions and drawer picks act on whichever view holds game_view
 * at that moment. Events arrive as Handler messages on the main looper: a state change refreshes
 * undo and redo, a win or loss opens a dialog, and keep-screen-on requests set a window flag that
 * a delayed message later clears.
 */
package eu.dorlerio.solitare;

import android.content.Context;
import android.content.res.Configuration;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.support.v4.view.GravityCompat;
import android.support.v4.widget.DrawerLayout;
import android.support.v7.app.ActionBarDrawerToggle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.util.Log;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import com.google.android.gms.ads.AdView;

import eu.dorlerio.solitare.agnes.Agnes;
import eu.dorlerio.solitare.athena.Athena;
import eu.dorlerio.solitare.clock.Clock;
import eu.dorlerio.solitare.freecell.Freecell;
import eu.dorlerio.solitare.interfaces.IGameView;
import eu.dorlerio.solitare.jukon.Jukon;
import eu.dorlerio.solitare.klondike.Klondike;
import eu.dorlerio.solitare.scuffle.Scuffle;
import eu.dorlerio.solitare.thief.Thief;
import eu.dorlerio.solitare.ui.GameLostDialog;
import eu.dorlerio.solitare.ui.GameWinDialog;

import java.lang.reflect.Constructor;
import java.util.ArrayList;
import java.util.List;

public class MainActivity extends AppCompatActivity implements AdapterView.OnItemClickListener, Handler.Callback, IGameView {

    protected static final String TAG = MainActivity.class.getName();
    public static final String GAME_TYPE = TAG + ".GAME_TYPE";

    /**
     * Fully qualified class names. The order here is the drawer order, and index 0 is the game
     * used at startup and for out-of-range picks. Each class needs a public constructor taking a
     * Context and must be a Game view, or makeGame logs an error and stops.
     */
    public static final String[] games = new String[] {
        Freecell.class.getName(),
        Klondike.class.getName(),
        Clock.class.getName(),
        Thief.class.getName(),
        Jukon.class.getName(),
        Agnes.class.getName(),
        Athena.class.getName(),
        Scuffle.class.getName()
    };

    /**
     * Bound to the main looper, so handleMessage runs on the UI thread, where window flags and
     * menus can be changed.
     */
    public final Handler messageHandler = new Handler(Looper.getMainLooper(), this);
    /**
     * The what codes that handleMessage switches on. They are checked only after the GameState
     * change event.
     */
    public static final int
            ENABLE_KEEP_SCREEN_ON = 15,
            DISABLE_KEEP_SCREEN_ON = 20,
            EVENT_WIN = 30,
            EVENT_LOST = 40;

    protected DrawerLayout drawerLayout;
    protected ListView drawerList;
    protected ActionBarDrawerToggle drawerToggle;

    @Override
    public boolean handleMessage(Message msg) {
        boolean handled = true;

        // Only a change from the current GameState instance refreshes the menu.
        // invalidateOptionsMenu leads to onPrepareOptionsMenu, which reads undo and redo
        // availability again. A message with that code from some other state object falls to the
        // switch instead.
        if (msg.what == GameState.EVENT_GAME_STATE_CHANGED && msg.obj == GameState.state()) {
            invalidateOptionsMenu();
        }
        else switch (msg.what)
        {
            case DISABLE_KEEP_SCREEN_ON:
                disableKeepScreenOn();
                break;
            case ENABLE_KEEP_SCREEN_ON:
                enableKeepScreenOn();
                break;
            case EVENT_WIN:
                win();
                break;
            case EVENT_LOST:
                lost();
                break;
            default:
                handled = false;
                break;
        }

        return handled;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);
        setContentView(R.layout.main_activity);

        AdView adView = findViewById(R.id.adView);
        AdBanner.start(adView);

        Toolbar toolbar = findViewById(R.id.application_toolbar);
        setSupportActionBar(toolbar);

        drawerLayout = findViewById(R.id.drawer_layout);
        drawerLayout.setDrawerTitle(GravityCompat.START, "Select game");

        drawerList = findViewById(R.id.left_drawer);
        List<String> game_names = new ArrayList<String>(games.length);
        for (String game : games) {
            // The drawer label is the simple class name, taken after the last dot:
            // "eu.dorlerio.solitare.klondike.Klondike" becomes "Klondike". The list position
            // equals the index into games, and onItemClick relies on that.
            String name = game.substring(game.lastIndexOf('.') + 1);
            game_names.add(name);
        }
        ArrayAdapter<String> gamesDrawerAdapter = new ArrayAdapter<String>(this, R.layout.drawer_list_item, game_names);
        drawerList.setAdapter(gamesDrawerAdapter);
        drawerList.setOnItemClickListener(this);

        // Switches the toolbar title between the app name and "Select game" as the drawer closes
        // and opens.
        drawerToggle = new ActionBarDrawerToggle(this, drawerLayout, R.string.menu_new_game, R.string.app_name) {
            public void onDrawerClosed(View view) {
                super.onDrawerClosed(view);
                getSupportActionBar().setTitle(R.string.app_name);

            }

            public void onDrawerOpened(View drawerView) {
                super.onDrawerOpened(drawerView);
                getSupportActionBar().setTitle("Select game");
            }
        };
        drawerLayout.setDrawerListener(drawerToggle);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setHomeButtonEnabled(true);

        // Asks for index 0, but a GAME_TYPE saved in the Bundle overrides it inside makeGame, so a
        // recreated activity brings back the game that was showing.
        makeGame(0, savedInstanceState);
    }

    @Override
    public void onPostCreate(Bundle savedInstanceState) {
        super.onPostCreate(savedInstanceState);
        // Called after restore so the toggle's icon matches whether the drawer is open.
        drawerToggle.syncState();
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        drawerToggle.onConfigurationChanged(newConfig);
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        MenuInflater inflater = getMenuInflater();
        inflater.inflate(R.menu.toolbar_menu, menu);
        return true;
    }

    @Override
    public boolean onPrepareOptionsMenu(Menu menu) {
        GameState state = GameState.state();
        menu.findItem(R.id.action_undo).setEnabled(state.hasPreviousState());
        menu.findItem(R.id.action_redo).setEnabled(state.hasNextState());
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {

        boolean handled = true;

        // The drawer toggle handles the home button before any game action is tried.
        if (drawerToggle.onOptionsItemSelected(item))
            return handled;

        // Looked up on every call because makeGame replaces the view. If no view has the id, the
        // item is reported as handled and nothing happens.
        Game game = findViewById(R.id.game_view);
        if (game != null) {
            switch (item.getItemId()) {
                case R.id.action_new_game:
                    game.newGame();
                    break;
                case R.id.action_undo:
                    game.undo();
                    break;
                case R.id.action_redo:
                    game.redo();
                    break;
                default:
                    handled = super.onOptionsItemSelected(item);
                    break;
            }
        }
        return handled;
    }

    @Override
    public void onItemClick(AdapterView parent, View view, int position, long id) {
        // A null Bundle skips restore, so a drawer pick always deals a fresh game, even if the
        // game type is the same.
        makeGame(position, null);
        drawerLayout.closeDrawer(drawerList);
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        View gameView = findViewById(R.id.game_view);
        // Stores the class name under GAME_TYPE and the game's toString under that class name.
        // makeGame reads both back.
        if (gameView instanceof Game) {
            Game game = (Game) gameView;
            String key = game.getClass().getName();
            outState.putString(GAME_TYPE, key);
            outState.putString(key, game.toString());
        }
    }

    protected void makeGame(int index, Bundle savedInstanceState) {
        if (index < 0 || index >= games.length)
            index = 0;

        String key = null;
        if (savedInstanceState !=null)  {
            key = savedInstanceState.getString(GAME_TYPE);
        }

        // A saved type takes priority. The index is used only when there is no Bundle or it has no
        // GAME_TYPE.
        if (key == null) {
            key = games[index];
        }


        Game game;

        try {
            Log.v(TAG, "Instatiate class: " + key);
            Class<?> gameClass = Class.forName(key);
            Constructor<Game> constructor = (Constructor<Game>) gameClass.getConstructor(new Class[]{Context.class});
            game = constructor.newInstance(this);
        } catch (Exception ex) {
            Log.e(TAG, "Instantiation error: " + ex.getMessage());
            return;
        }

        String savedState = null;
        if (savedInstanceState != null) {
            // Reads the state under the class name that was actually built, which is the key
            // onSaveInstanceState used.
            savedState = savedInstanceState.getString(game.getClass().getName());
        }

        if (savedState != null) {
            game.load(savedState);
            // In the restore branch, the loaded GameState is pointed at this activity's handler so
            // its events reach this instance.
            GameState.state().setHandler(messageHandler);
        } else {
            game.newGame();
        }

        // The new game takes over the old view's id, layout params and child index. Later
        // findViewById(R.id.game_view) calls then find it in the same slot. On the first call the
        // old view is the layout's placeholder; after that it is the previous game.
        View toReplace = findViewById(R.id.game_view);
        ViewGroup parent = (ViewGroup) toReplace.getParent();
        int idx = parent.indexOfChild(toReplace);
        parent.removeView(toReplace);

        game.setId(toReplace.getId());
        game.setLayoutParams(toReplace.getLayoutParams());
        game.setBackgroundColor(Color.rgb(0x88, 0xCC, 0));
        game.setBackgroundResource(R.drawable.playfield_background);
        parent.addView(game, idx);
    }

    @Override
    public void win() {
        new GameWinDialog(this);
    }

    public void lost() {
        new GameLostDialog(this);
    }

    /**
     * Deals again on the view now in the slot; does nothing if that view is not a Game.
     */
    public void newGame() {
        View gameView = findViewById(R.id.game_view);
        if (gameView instanceof Game) {
            Game game = (Game)gameView;
            game.newGame();
        }
    }

    @Override
    public void enableKeepScreenOn() {
        // Each call restarts the timer. The pending disable message is dropped and a new one is
        // posted 5 * 60 * 1000 = 300000 ms later, so the screen stays on until five minutes after
        // the last request.
        messageHandler.removeMessages(DISABLE_KEEP_SCREEN_ON);
        messageHandler.sendEmptyMessageDelayed(DISABLE_KEEP_SCREEN_ON, 5 * 60 * 1000);
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);

    }

    @Override
    public void disableKeepScreenOn() {
        getWindow().clearFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
    }
}
