/*
 * Holds draw commands as parallel arrays indexed by entry slot, so a frame can queue them in any
 * order and paint them later by depth. Every draw method goes through add, which claims a slot and
 * writes the fields all kinds share, then stores only the extra fields its own kind reads. render
 * reads those fields back by kind. srcX and srcY hold either an image's source offset or a round
 * rectangle's arc sizes, and fill serves both rectangle kinds. loadImage and render share the
 * image cache, so an image dropped by releaseImage is reloaded the next time either needs it.
 */
import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

/**
 * The game's draw queue. Each draw call queues an entry with a depth; GameCanvas sorts order[] by
 * depth once a frame, paints every entry with render and empties the queue. Images are loaded from
 * /<id>.png once and kept until released.
 */
public final class Renderer
{
    public static final byte kindRoundRect = 0;
    public static final byte kindRect = 1;
    public static final byte kindImage = 2;
    public static final byte kindString = 4;

    /**
     * Once a frame has queued 600 entries, add returns -1 and each draw method drops its entry
     * without any error.
     */
    static final int capacity = 600;

    public static int count = 0;
    /**
     * add sets each slot to its own index, so entries that are never sorted paint in the order
     * they were queued.
     */
    public static int[] order = new int[capacity];
    public static int[] depth = new int[capacity];

    static byte[] kind = new byte[capacity];
    static int[] imageId = new int[capacity];
    static int[] posX = new int[capacity];
    static int[] posY = new int[capacity];
    static int[] width = new int[capacity];
    static int[] height = new int[capacity];
    static int[] srcX = new int[capacity];
    static int[] srcY = new int[capacity];
    static int[] anchor = new int[capacity];
    static byte[] transform = new byte[capacity];
    static int[] color = new int[capacity];
    static boolean[] fill = new boolean[capacity];
    static String[] text = new String[capacity];

    /**
     * Image ids index this array directly, so only ids 0 to 39 can be loaded.
     */
    static Image[] images = new Image[40];

    public static Image loadImage(int id)
    {
        if (images[id] == null)
        {
            try
            {
                // When a load fails the slot stays null, so the next call tries again and render
                // skips the entry.
                images[id] = Image.createImage("/" + id + ".png");
            }
            catch (Exception e)
            {
                images[id] = null;
            }
        }
        return images[id];
    }

    public static void releaseImage(int id)
    {
        images[id] = null;
    }

    /**
     * Takes the next free entry, or -1 when the queue is full.
     */
    private static int add(byte entryKind, int x, int y, int w, int h, int entryAnchor, int entryColor, int entryDepth)
    {
        if (count >= capacity)
        {
            return -1;
        }
        // The slot's other fields still hold values from earlier frames; this is harmless because
        // each draw method overwrites the fields its kind reads.
        int idx = count++;
        order[idx] = idx;
        depth[idx] = entryDepth;
        kind[idx] = entryKind;
        posX[idx] = x;
        posY[idx] = y;
        width[idx] = w;
        height[idx] = h;
        anchor[idx] = entryAnchor;
        color[idx] = entryColor;
        return idx;
    }

    public static void drawImageArea(int id, int x, int y, int sx, int sy, int w, int h, int imgAnchor, byte trans, int entryDepth)
    {
        int idx = add(kindImage, x, y, w, h, imgAnchor, 0, entryDepth);
        if (idx >= 0)
        {
            imageId[idx] = id;
            srcX[idx] = sx;
            srcY[idx] = sy;
            transform[idx] = trans;
        }
    }

    public static void drawRegion(int id, int x, int y, short[] rect, int imgAnchor, byte trans, int entryDepth)
    {
        // rect is the source region as x, y, width and height.
        drawImageArea(id, x, y, rect[0], rect[1], rect[2], rect[3], imgAnchor, trans, entryDepth);
    }

    public static void drawImage(int id, int x, int y, int imgAnchor, byte trans, int entryDepth)
    {
        Image img = loadImage(id);
        if (img != null)
        {
            // The image is loaded here to learn its size, so the whole image is queued at its
            // natural size; nothing is queued when it cannot be loaded.
            drawImageArea(id, x, y, 0, 0, img.getWidth(), img.getHeight(), imgAnchor, trans, entryDepth);
        }
    }

    public static void drawString(byte entryKind, String str, int x, int y, int strAnchor, int strColor, int entryDepth)
    {
        int idx = add(entryKind, x, y, 0, 0, strAnchor, strColor, entryDepth);
        if (idx >= 0)
        {
            text[idx] = str;
        }
    }

    public static void drawRect(byte entryKind, int x, int y, int w, int h, boolean filled, int rectAnchor, int rectColor, int entryDepth)
    {
        int idx = add(entryKind, x, y, w, h, rectAnchor, rectColor, entryDepth);
        if (idx >= 0)
        {
            fill[idx] = filled;
        }
    }

    public static void drawRoundRect(byte entryKind, int x, int y, int w, int h, int arcWidth, int arcHeight, boolean filled, int rectAnchor, int rectColor, int entryDepth)
    {
        int idx = add(entryKind, x, y, w, h, rectAnchor, rectColor, entryDepth);
        if (idx >= 0)
        {
            fill[idx] = filled;
            // The arc sizes reuse the source-offset fields, which round rectangles otherwise leave
            // unused.
            srcX[idx] = arcWidth;
            srcY[idx] = arcHeight;
        }
    }

    /**
     * Paints entry idx. Rectangles are placed by their top left corner; images and strings use
     * their MIDP anchor. Empty rectangles and regions draw nothing.
     */
    public static void render(Graphics graphics, int idx)
    {
        // The color is set for every entry; image entries carry 0 from add and do not use it.
        graphics.setColor(color[idx]);
        switch (kind[idx])
        {
        case kindRoundRect:
            if (fill[idx])
            {
                graphics.fillRoundRect(posX[idx], posY[idx], width[idx], height[idx], srcX[idx], srcY[idx]);
            }
            else
            {
                graphics.drawRoundRect(posX[idx], posY[idx], width[idx], height[idx], srcX[idx], srcY[idx]);
            }
            break;

        case kindRect:
            if (fill[idx])
            {
                graphics.fillRect(posX[idx], posY[idx], width[idx], height[idx]);
            }
            else
            {
                graphics.drawRect(posX[idx], posY[idx], width[idx], height[idx]);
            }
            break;

        case kindImage:
            Image img = loadImage(imageId[idx]);
            if (img != null && width[idx] > 0 && height[idx] > 0)
            {
                // transform is a Sprite transform constant; for example, GameController passes 2,
                // Sprite.TRANS_MIRROR, to flip the hero when it faces left.
                graphics.drawRegion(img, srcX[idx], srcY[idx], width[idx], height[idx], transform[idx],
                                    posX[idx], posY[idx], anchor[idx]);
            }
            break;

        case kindString:
            graphics.drawString(text[idx], posX[idx], posY[idx], anchor[idx]);
            break;
        }
    }
}
