/*
 * Callback a card view implements so a card model can tell it the card was shown or hidden.
 */
package eu.dorlerio.solitare.model;

public interface ICardView {
    void showCard();
    void hideCard();
}
