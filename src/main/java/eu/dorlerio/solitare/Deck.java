/*
 * Fills a Stack with one CardView for each non-joker pip and suit, giving each card a view ID from
 * the cards_ids resource array. The two-argument constructor then appends up to two jokers, and
 * shuffle reorders the cards at random.
 */
package eu.dorlerio.solitare;

import android.content.Context;

import eu.dorlerio.solitare.pile.Stack;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class Deck extends Stack
{
    public Deck(Context ctx)
    {
        super(ctx);

        final int[] cardsIDs = ctx.getResources().getIntArray(R.array.cards_ids);

        for (final Suit s : Suit.values())
        {
            if (s == Suit.JokerRed || s == Suit.JokerBlack)
            {
                continue;
            }
            for (final Pip p : Pip.values())
            {
                if (p == Pip.Joker)
                {
                    continue;
                }
                final CardView c = new CardView(ctx, p, s);
                // The ID table holds four entries per pip: pip ordinal 2 with suit ordinal 3 reads
                // entry 11.
                int id = cardsIDs[p.ordinal() * 4 + s.ordinal()];
                c.setId(id);
                addView(c);
            }
        }
    }

    public Deck(Context ctx, int numJokers)
    {
        this(ctx);

        final int[] cardsIDs = ctx.getResources().getIntArray(R.array.cards_ids);

        // Zero or a negative count adds no joker, 1 adds the red one, and 2 or more adds both.
        if (numJokers > 0)
        {
            final CardView cr = new CardView(ctx, Pip.Joker, Suit.JokerRed);
            int id = cardsIDs[Pip.Joker.ordinal() * 4];
            cr.setId(id);
            addView(cr);
        }
        if (numJokers > 1)
        {
            final CardView cb = new CardView(ctx, Pip.Joker, Suit.JokerBlack);
            int id = cardsIDs[Pip.Joker.ordinal() * 4 + 1];
            cb.setId(id);
            addView(cb);
        }
    }

    public void shuffle()
    {
        final List<CardView> allCards = new ArrayList<>();
        //remove all cards and collect them in the list
        while (!isEmpty())
        {
            allCards.add(removeTopCard());
        }
        // Every card is detached first and then added back as a child in the new random order.
        Collections.shuffle(allCards);
        for (final CardView c : allCards)
        {
            addView(c);
        }
    }
}
