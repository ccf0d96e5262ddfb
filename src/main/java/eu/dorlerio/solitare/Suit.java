package eu.dorlerio.solitare;

import android.content.Context;
import android.graphics.drawable.Drawable;

import eu.dorlerio.solitare.model.CardColor;

import java.util.HashMap;
import java.util.Map;

public enum Suit
{

    Heart(R.drawable.heart, 0xFFFF0000),
    Diamond(R.drawable.diamond, 0xFFFF0000),
    Club(R.drawable.club, 0xFF000000),
    Spade(R.drawable.spade, 0xFF000000),
    JokerRed(R.drawable.joker_red, 0xFFFF0000),
    JokerBlack(R.drawable.joker_black, 0xFF000000);


    public final int color;
    public final CardColor cardColor;
    public final int id;

    Suit(int id, int color) {
        this.id = id;
        this.color = color;

        if (color == 0xFF000000) {
            cardColor = CardColor.BLACK;
        } else {
            cardColor = CardColor.RED;
        }
    }

    static Map<Suit, Drawable> pictureCache = new HashMap<Suit, Drawable>();

    static Drawable getPicture(Context context, Suit suit, int size) {
        Drawable d = pictureCache.get(suit);
        if (d == null) {
            d = context.getResources().getDrawable(suit.id);
            pictureCache.put(suit, d);
        }
        return d;
    }
}
