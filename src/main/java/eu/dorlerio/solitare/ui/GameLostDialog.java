package eu.dorlerio.solitare.ui;

import eu.dorlerio.solitare.MainActivity;
import eu.dorlerio.solitare.R;

/**
 * Says the game is lost and offers a new one.
 */
public class GameLostDialog {

	public GameLostDialog(MainActivity activity) {
		GameWinDialog.show(activity, R.string.game_lost);
	}
}
