/*
 * Card model with a fixed pip and suit and a visibility flag that starts false. showCard and
 * hideCard set the flag and then forward the change to the view attached by bind, if that view
 * still exists.
 */
package eu.dorlerio.solitare.model;

import eu.dorlerio.solitare.Pip;
import eu.dorlerio.solitare.Suit;

import java.lang.ref.WeakReference;

public class PlayingCard implements ICardForModel {
    private final Pip pip;
    private final Suit suit;
    private boolean visible;

    /**
     * Held weakly so the card does not keep its view from garbage collection. It starts empty, so
     * get() returns null and notifications are skipped until bind is called.
     */
    private WeakReference<ICardView> viewReference = new WeakReference<>(null);

    public PlayingCard(Pip pip, Suit suit) {
        this.pip = pip;
        this.suit = suit;
        this.visible = false;
    }

    @Override
    public Pip getPip() {
        return pip;
    }

    @Override
    public Suit getSuit() {
        return suit;
    }

    @Override
    public CardColor getColor() {
        // The colour comes from the suit, so cards of one suit share it.
        return suit.cardColor;
    }

    @Override
    public boolean isVisible() {
        return visible;
    }

    @Override
    public boolean isHidden() {
        return !visible;
    }

    @Override
    public void showCard() {
        visible = true;
        ICardView view = viewReference.get();
        if (view != null) view.showCard();
    }

    @Override
    public void hideCard() {
        visible = false;
        ICardView view = viewReference.get();
        if (view != null) view.hideCard();
    }

    @Override
    public void bind(ICardView view) {
        // Replaces any earlier binding, so only the latest view is notified.
        this.viewReference = new WeakReference<>(view);
    }
}
