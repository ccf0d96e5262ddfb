/*
 * The two colours a card can have, read through getColor.
 */
package eu.dorlerio.solitare.model;

public enum CardColor {
    BLACK, RED;
}
