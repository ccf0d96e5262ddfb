/*
 * Adds the two calls that change a card's visibility to the read-only card interface.
 */
package eu.dorlerio.solitare.model;

public interface ICardForModel extends ICardForView {
    void showCard();
    void hideCard();
}
