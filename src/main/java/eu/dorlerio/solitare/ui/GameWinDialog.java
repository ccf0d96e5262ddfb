/*
 * Shows an alert titled with the app name and a given message; its positive button starts a new
 * game on the activity, while its negative button only dismisses the alert.
 */
package eu.dorlerio.solitare.ui;

import android.app.AlertDialog;
import android.content.DialogInterface;

import eu.dorlerio.solitare.MainActivity;
import eu.dorlerio.solitare.R;

/**
 * Says the game is won and offers a new one.
 */
public class GameWinDialog {

	public GameWinDialog(MainActivity activity) {
		show(activity, R.string.game_win);
	}

	/**
	 * Package-private so the lost-game dialog can reuse it with its own message; the constructors
	 * only call this and keep nothing.
	 */
	static void show(final MainActivity activity, int message) {
		new AlertDialog.Builder(activity)
				.setTitle(R.string.app_name)
				.setMessage(message)
				.setPositiveButton(R.string.menu_new_game, new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface dialog, int which) {
						activity.newGame();
					}
				})
				.setNegativeButton(android.R.string.cancel, null)
				.show();
	}
}
