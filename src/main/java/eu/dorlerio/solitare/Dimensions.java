/*
 * Sizes a grid of cardsH by cardsV stacks to fit a width by height area, keeping each stack at a
 * 2:3 aspect ratio.
 */
package eu.dorlerio.solitare;

public class Dimensions
{
    public final int stackWidth;
    public final int stackHeight;
    public final int verticalMargin;
    public final int horizontalMargin;
    public final int maxStackWidth;
    public final int maxStackHeight;
    public final int cardWidth;
    public final int cardHeight;

    public Dimensions(final int width, final int height, final int cardsH, final int cardsV)
    {
        int w = width / cardsH;
        int h = w * 3 / 2;

        // If the width-based height overflows, height decides instead: 700 by 500 with a 7 by 4
        // grid first gives 100 by 150, which is too tall, so the stacks become 83 by 125.
        if (h * cardsV > height)
        {
            h = height / cardsV;
            w = h * 2 / 3;
        }

        this.stackWidth = w;
        this.stackHeight = h;
        this.maxStackWidth = 2 * stackWidth;
        this.maxStackHeight = height - stackHeight * cardsV;
        this.horizontalMargin = (width - stackWidth * cardsH) / 2;
        this.verticalMargin = 0;
        this.cardWidth = stackWidth * 95 / 100;
        this.cardHeight = stackHeight * 95 / 100;
    }
}
