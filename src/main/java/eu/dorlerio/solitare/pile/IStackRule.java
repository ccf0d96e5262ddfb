/*
 * Rules a pile applies to moves: which source piles and cards it takes, and how many cards may be
 * taken from it.
 */
package eu.dorlerio.solitare.pile;

import eu.dorlerio.solitare.CardView;

import java.util.List;

public interface IStackRule {
    boolean acceptStack(Stack stack);
    boolean acceptCard(CardView card);
    boolean acceptCards(List<CardView> cards);
    int maxGetCount();
}
