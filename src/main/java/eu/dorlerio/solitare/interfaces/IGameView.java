/*
 * Declares three callbacks on a view: turning keep-screen-on on and off, and signalling a win.
 */
package eu.dorlerio.solitare.interfaces;

public interface IGameView {
	public void enableKeepScreenOn();

	public void disableKeepScreenOn();

	public void win();
}
