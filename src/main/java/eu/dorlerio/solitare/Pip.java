/*
 * Card ranks from ace to king plus a joker, each holding the short symbol used to print it.
 */
package eu.dorlerio.solitare;

public enum Pip
{
    Ace("A"),
    Two("2"),
    Three("3"),
    Four("4"),
    Five("5"),
    Six("6"),
    Seven("7"),
    Eight("8"),
    Nine("9"),
    Ten("10"),
    Jack("J"),
    Queen("Q"),
    King("K"),
    Joker("*");

    public final String symbol;

    Pip(String symbol) {
        this.symbol = symbol;
    }
}
