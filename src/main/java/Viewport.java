/**
 * The camera: the map position drawn at the screen's top left corner. Screens that are not play
 * draw at Viewport.x and Viewport.y plus an offset after translating the graphics by the negated
 * position.
 */
public final class Viewport
{
    public static int x = 0;
    public static int y = 0;

    public static void setPosition(int newX, int newY)
    {
        x = newX;
        y = newY;
    }
}
