import java.io.InputStream;

import javax.microedition.lcdui.Graphics;
import javax.microedition.rms.RecordStore;

/**
 * The game in play: the phase map, the hero, the tank, energy, lives, tools and the people to
 * rescue. GameCanvas loads a phase through load, calls update and render once a frame while
 * play runs, and hands on the keys.
 *
 * A map is a text file /map<phase>.txt, one character a 16-pixel tile: '#' ground and walls,
 * '=' a platform, 'B' a box, 'I' a pillar, 'F' a fire, 'P' a person, 'H' a hydrant, 'A' the axe,
 * 'R' the rope, 'L' the ladder and 'S' the hero's start.
 */
public final class GameController
{
    public static final int tileSize = 16;
    public static final byte maxLives = 3;
    public static final byte maxEnergy = 3;
    public static final byte maxWater = 5;
    /** the rope's reach and the ladder's height, in tiles */
    public static final int ropeReach = 6;
    public static final int ladderHeight = 4;

    /** the tools in hand, in the order digit0 switches them */
    public static final byte toolGun = 0;
    public static final byte toolAxe = 1;
    public static final byte toolRope = 2;
    public static final byte toolLadder = 3;
    static final String toolTiles = ".ARL";
    static final String[] toolNames = { "水枪", "斧头", "绳索", "梯子" };
    /** the tiles drawn whole from an image, and their images */
    static final String imageTiles = "#BFPHI";
    static final int[] tileImages = { 8, 9, 11, 14, 15, 27 };

    /** the Motorola key code of the up arrow, which jumps in play */
    public static final int keyJump = -1;

    static final String saveStore = "firedog";

    public static byte phase = 0;
    public byte phaseStep = 0;
    public byte lives = maxLives;
    public byte energy = maxEnergy;
    public byte water = maxWater;
    public boolean active = false;
    public Hero hero = new Hero(this);

    boolean[] toolsHeld = new boolean[4];
    public byte tool = toolGun;

    byte[][] map;
    int mapWidth;
    int mapHeight;
    /** where the last spray or rope ends, for drawing it */
    int shotEndX;

    public void newGame()
    {
        reset();
    }

    /**
     * Ends the game in progress; the next start is a fresh game at phase 0 with full lives.
     */
    public void reset()
    {
        active = false;
        phase = 0;
        phaseStep = 0;
        lives = maxLives;
    }

    /**
     * The loading screen calls this with steps 0 to 11. Step 0 reads the phase's map and sets the
     * hero frozen at its start; step 11 ends loading, starts play and saves the game.
     */
    public void load(int step)
    {
        if (step == 0)
        {
            active = false;
            if (lives <= 0)
            {
                lives = maxLives;
            }
            readMap(phase);
            energy = maxEnergy;
            water = maxWater;
            tool = toolGun;
            toolsHeld = new boolean[4];
            toolsHeld[toolGun] = true;
            GameCanvas.hitTaken = 0;
            GameCanvas.sprayFrames = 0;
            GameCanvas.instance.dialogIndex = 0;
            hero.frozen = true;
            hero.setAction((byte)1);
            followHero();
        }
        else if (step == 11)
        {
            active = true;
            saveGame();
        }
    }

    private void readMap(int mapPhase)
    {
        byte[] data = new byte[2048];
        int length = 0;
        try
        {
            InputStream in = getClass().getResourceAsStream("/map" + mapPhase + ".txt");
            int n;
            while ((n = in.read(data, length, data.length - length)) > 0)
            {
                length += n;
            }
            in.close();
        }
        catch (Exception e)
        {
        }
        // The maps are rectangles of rows that each end in a newline.
        mapWidth = 0;
        while (mapWidth < length && data[mapWidth] != '\n')
        {
            mapWidth++;
        }
        mapHeight = length / (mapWidth + 1);
        map = new byte[mapHeight][mapWidth];
        GameCanvas.peopleLeft = 0;
        for (int row = 0; row < mapHeight; ++row)
        {
            for (int col = 0; col < mapWidth; ++col)
            {
                byte tile = data[row * (mapWidth + 1) + col];
                if (tile == 'S')
                {
                    hero.x = col * tileSize + (tileSize - Hero.width) / 2;
                    hero.y = (row + 1) * tileSize - Hero.height;
                    tile = '.';
                }
                else if (tile == 'P')
                {
                    GameCanvas.peopleLeft++;
                }
                map[row][col] = tile;
            }
        }
    }

    /**
     * The tile at a column and row. Beyond the left and right edges is wall; above and below the
     * map is open.
     */
    public byte tileAt(int col, int row)
    {
        if (col < 0 || col >= mapWidth)
        {
            return '#';
        }
        if (row < 0 || row >= mapHeight)
        {
            return '.';
        }
        return map[row][col];
    }

    public boolean isSolid(int col, int row)
    {
        byte tile = tileAt(col, row);
        return tile == '#' || tile == 'B';
    }

    public void update()
    {
        if (!active)
        {
            return;
        }
        if (GameCanvas.peopleLeft == 0)
        {
            // The phase is cleared. After phase 6 the last dialog comes first, then the ending.
            if (phase == 6 && GameCanvas.instance.dialogIndex != 1)
            {
                openDialog(1);
            }
            else
            {
                phase++;
                GameCanvas.setState(GameCanvas.stateFade);
            }
            return;
        }
        if (phase == 0 && phaseStep < 9 && hero.inputEnabled)
        {
            // the tutorial: dialogs 2 to 10, one each time play resumes
            openDialog(2 + phaseStep++);
            return;
        }

        hero.update();
        if (GameCanvas.sprayFrames > 0)
        {
            GameCanvas.sprayFrames--;
        }
        if (hero.y >= mapHeight * tileSize)
        {
            loseLife();
            return;
        }

        boolean touchingFire = false;
        for (int row = hero.y / tileSize; row <= (hero.y + Hero.height - 1) / tileSize; ++row)
        {
            for (int col = hero.x / tileSize; col <= (hero.x + Hero.width - 1) / tileSize; ++col)
            {
                byte tile = tileAt(col, row);
                int item = toolTiles.indexOf(tile);
                if (tile == 'F')
                {
                    touchingFire = true;
                }
                else if (tile == 'P')
                {
                    map[row][col] = '.';
                    GameCanvas.peopleLeft--;
                }
                else if (tile == 'H')
                {
                    water = maxWater;
                }
                else if (item > 0)
                {
                    map[row][col] = '.';
                    toolsHeld[item] = true;
                }
            }
        }
        // One hit a touch: hitTaken stays set until the hero is clear of fire.
        if (touchingFire && GameCanvas.hitTaken == 0)
        {
            GameCanvas.hitTaken = 1;
            if (energy == 0)
            {
                loseLife();
                return;
            }
            energy--;
        }
        else if (!touchingFire)
        {
            GameCanvas.hitTaken = 0;
        }
        followHero();
    }

    private void openDialog(int index)
    {
        GameCanvas.instance.dialogIndex = (byte)index;
        GameCanvas.setState(GameCanvas.stateDialog);
    }

    private void loseLife()
    {
        lives--;
        GameCanvas.setState(GameCanvas.stateFade);
    }

    /**
     * The camera centres on the hero and stays within the map.
     */
    private void followHero()
    {
        int cameraX = hero.x + Hero.width / 2 - GameCanvas.screenWidth / 2;
        int cameraY = hero.y + Hero.height / 2 - GameCanvas.screenHeight / 2;
        cameraX = Math.max(0, Math.min(cameraX, mapWidth * tileSize - GameCanvas.screenWidth));
        cameraY = Math.max(0, Math.min(cameraY, mapHeight * tileSize - GameCanvas.screenHeight));
        Viewport.setPosition(cameraX, cameraY);
    }

    public void keyPressed(int keyCode)
    {
        if (!hero.inputEnabled)
        {
            return;
        }
        switch (keyCode)
        {
        case GameCanvas.keyLeft:
        case GameCanvas.digit4:
            GameCanvas.keyHeld = true;
            hero.walkDir = -1;
            break;

        case GameCanvas.keyRight:
        case GameCanvas.digit6:
            GameCanvas.keyHeld = true;
            hero.walkDir = 1;
            break;

        case GameCanvas.digit1:
            hero.jump(-1);
            break;

        case GameCanvas.digit3:
            hero.jump(1);
            break;

        case keyJump:
            hero.jump(0);
            break;

        case GameCanvas.digit0:
            do
            {
                tool = (byte)((tool + 1) % toolsHeld.length);
            } while (!toolsHeld[tool]);
            break;

        case GameCanvas.digit5:
            useTool();
            break;
        }
    }

    public void keyReleased()
    {
        GameCanvas.keyHeld = false;
        hero.walkDir = 0;
    }

    /**
     * The column just ahead of the hero.
     */
    private int aheadColumn()
    {
        return hero.facing > 0 ? (hero.x + Hero.width) / tileSize : (hero.x + tileSize - 1) / tileSize - 1;
    }

    private void useTool()
    {
        int col = aheadColumn();
        int row = (hero.y + Hero.height / 2) / tileSize;
        switch (tool)
        {
        case toolGun:
            if (water > 0)
            {
                water--;
                GameCanvas.sprayFrames = 3;
                // The range grows with energy; the water stops at the first fire or wall.
                int range = 2 + energy;
                for (int idx = 0; idx < range && !isSolid(col, row); ++idx, col += hero.facing)
                {
                    if (tileAt(col, row) == 'F')
                    {
                        map[row][col] = '.';
                        break;
                    }
                }
                shotEndX = col * tileSize + (hero.facing > 0 ? 0 : tileSize);
            }
            break;

        case toolAxe:
            if (tileAt(col, row) == 'B')
            {
                map[row][col] = '.';
            }
            break;

        case toolRope:
            for (int idx = 0; idx < ropeReach && !isSolid(col, row); ++idx, col += hero.facing)
            {
                if (tileAt(col, row) == 'I')
                {
                    hero.pullTo(col * tileSize + (tileSize - Hero.width) / 2);
                    shotEndX = col * tileSize + tileSize / 2;
                    break;
                }
            }
            break;

        case toolLadder:
            // The ledge is the wall just ahead at the hero's feet, at most ladderHeight tiles high.
            row = (hero.y + Hero.height - 1) / tileSize;
            for (int top = row; isSolid(col, row) && top > row - ladderHeight; --top)
            {
                if (!isSolid(col, top - 1))
                {
                    hero.x = col * tileSize + (tileSize - Hero.width) / 2;
                    hero.y = top * tileSize - Hero.height;
                    break;
                }
            }
            break;
        }
    }

    /**
     * Restarts the saved phase with the saved lives; throws, leaving play as it was, when nothing
     * is saved.
     */
    public void loadSavedGame() throws Exception
    {
        RecordStore store = RecordStore.openRecordStore(saveStore, false);
        byte[] saved;
        try
        {
            saved = store.getRecord(1);
        }
        finally
        {
            store.closeRecordStore();
        }
        phase = saved[0];
        lives = saved[1];
        load(0);
        load(11);
        hero.frozen = false;
        hero.setAction((byte)9);
    }

    private void saveGame()
    {
        byte[] saved = { phase, lives };
        try
        {
            RecordStore store = RecordStore.openRecordStore(saveStore, true);
            if (store.getNumRecords() == 0)
            {
                store.addRecord(saved, 0, saved.length);
            }
            else
            {
                store.setRecord(1, saved, 0, saved.length);
            }
            store.closeRecordStore();
        }
        catch (Exception e)
        {
        }
    }

    /**
     * Moves the graphics to the camera, clears the screen and queues the map and the hero below
     * depth 100, and the HUD when hud is true.
     */
    public void render(Graphics graphics, boolean hud)
    {
        graphics.translate(-Viewport.x - graphics.getTranslateX(), -Viewport.y - graphics.getTranslateY());
        GameCanvas.instance.clearScreen(graphics, 0x303848);
        if (map == null)
        {
            return;
        }
        int firstCol = Viewport.x / tileSize;
        int firstRow = Viewport.y / tileSize;
        for (int row = firstRow; row <= firstRow + GameCanvas.screenHeight / tileSize && row < mapHeight; ++row)
        {
            for (int col = firstCol; col <= firstCol + GameCanvas.screenWidth / tileSize && col < mapWidth; ++col)
            {
                renderTile(map[row][col], col * tileSize, row * tileSize);
            }
        }
        Renderer.drawImageArea(1, hero.x, hero.y, 0, 0, Hero.width, Hero.height, Graphics.TOP | Graphics.LEFT,
                               (byte)(hero.facing < 0 ? 2 : 0), 20);
        if (GameCanvas.sprayFrames > 0 || hero.pullTargetX >= 0)
        {
            // the water's jet, or the rope while it pulls
            int fromX = hero.x + (hero.facing > 0 ? Hero.width : 0);
            Renderer.drawRect(Renderer.kindRect, Math.min(fromX, shotEndX), hero.y + 6, Math.abs(shotEndX - fromX), 3, true,
                              Graphics.TOP | Graphics.LEFT, hero.pullTargetX >= 0 ? 0xc8a060 : 0x66ccff, 21);
        }
        if (hud)
        {
            renderHud();
        }
    }

    private void renderTile(byte tile, int x, int y)
    {
        int image = imageTiles.indexOf(tile);
        int item = toolTiles.indexOf(tile);
        if (image >= 0)
        {
            Renderer.drawImageArea(tileImages[image], x, y, 0, 0, tileSize, tileSize, Graphics.TOP | Graphics.LEFT, (byte)0, 10);
        }
        else if (tile == '=')
        {
            Renderer.drawImageArea(8, x, y, 0, 0, tileSize, 5, Graphics.TOP | Graphics.LEFT, (byte)0, 10);
        }
        else if (item > 0)
        {
            Renderer.drawImageArea(25, x, y, item * tileSize, 0, tileSize, tileSize, Graphics.TOP | Graphics.LEFT, (byte)0, 10);
        }
    }

    /**
     * Icons from image 29 (water, energy, tool, people, lives, 12 pixels each) with their
     * figures, and the tool in hand from image 25.
     */
    private void renderHud()
    {
        int[] figures = { water, energy, -1, GameCanvas.peopleLeft, lives };
        int x = Viewport.x + 2;
        for (int idx = 0; idx < figures.length; ++idx)
        {
            Renderer.drawImageArea(29, x, Viewport.y + 2, idx * 12, 0, 12, 12, Graphics.TOP | Graphics.LEFT, (byte)0, 90);
            x += 13;
            if (figures[idx] >= 0)
            {
                Renderer.drawString(Renderer.kindString, String.valueOf(figures[idx]), x, Viewport.y + 1, Graphics.TOP | Graphics.LEFT, 0xffffff, 90);
                x += 13;
            }
            else
            {
                Renderer.drawImageArea(25, x, Viewport.y, tool * tileSize, 0, tileSize, tileSize, Graphics.TOP | Graphics.LEFT, (byte)0, 90);
                Renderer.drawString(Renderer.kindString, toolNames[tool], x + 17, Viewport.y + 1, Graphics.TOP | Graphics.LEFT, 0xffffff, 90);
                x += 47;
            }
        }
    }
}
