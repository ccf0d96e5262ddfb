/*
 * Defines four suits plus a red and a black joker. Each is tied to a drawable resource and an
 * Android color, has a CardColor derived from that color, and shares a lazily filled cache of
 * loaded drawables.
 */
package eu.dorlerio.solitare;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.Drawable;

import eu.dorlerio.solitare.model.CardColor;

import java.util.HashMap;
import java.util.Map;

public enum Suit
{

    Heart(R.drawable.heart, Color.RED),
    Diamond(R.drawable.diamond, Color.RED),
    Club(R.drawable.club, Color.BLACK),
    Spade(R.drawable.spade, Color.BLACK),
    JokerRed(R.drawable.joker_red, Color.RED),
    JokerBlack(R.drawable.joker_black, Color.BLACK);


    public final int color;
    public final CardColor cardColor;
    public final int id;

    Suit(int id, int color) {
        this.id = id;
        this.color = color;

        // Only an exact Color.BLACK maps to BLACK; any other color, here only Color.RED, maps to
        // RED.
        if (color == Color.BLACK) {
            cardColor = CardColor.BLACK;
        } else {
            cardColor = CardColor.RED;
        }
    }

    static Map<Suit, Drawable> pictureCache = new HashMap<Suit, Drawable>();

    /**
     * Checks the shared cache first. On a miss it loads the suit's drawable from the given context
     * and stores it, so later calls for that suit return the first loaded drawable whatever
     * context they pass.
     */
    static Drawable getPicture(Context context, Suit suit, int size) {
        Drawable d = pictureCache.get(suit);
        if (d == null) {
            d = context.getResources().getDrawable(suit.id);
            pictureCache.put(suit, d);
        }
        return d;
    }
}
