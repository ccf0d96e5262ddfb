/*
 * Declares a sequence of string states with a current position that can be added to, cleared, and
 * stepped forward or backward.
 */
package eu.dorlerio.solitare.interfaces;

public interface IGameState {
	public String getCurrentState();
	public void addNewState(String state);
	public void clear();
	public boolean hasNextState();
	public boolean hasCurrentState();
	public String toNextState();
	public boolean hasPreviousState();
	public String toPreviousState();
}
