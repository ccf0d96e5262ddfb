/*
 * Read-only card queries, plus bind, which attaches the view that should hear about show and hide
 * changes.
 */
package eu.dorlerio.solitare.model;

import eu.dorlerio.solitare.Pip;
import eu.dorlerio.solitare.Suit;

public interface ICardForView {
    void bind(ICardView view);
    CardColor getColor();
    Pip getPip();
    Suit getSuit();
    boolean isVisible();
    boolean isHidden();
}
