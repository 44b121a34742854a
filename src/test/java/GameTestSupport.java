import static org.junit.Assert.assertEquals;

import org.junit.BeforeClass;

/**
 * Starts the game as the README does, headless in the emulator, once for each test class (each
 * runs in a JVM of its own), then takes over GameMIDlet's frame loop so that a test steps the
 * frames itself: the same repaint and serviceRepaints, without the 100 ms wait.
 */
public abstract class GameTestSupport
{
    static GameCanvas canvas;
    static GameController game;
    /** the states the start went through, in order */
    static StringBuffer startStates = new StringBuffer();

    @BeforeClass
    public static void startGame() throws Exception
    {
        org.microemu.app.Headless.main(new String[] { "--device", "device/device.xml", "--rms", "memory",
                                                      "--appclassloader", "system", "GameMIDlet" });
        for (int idx = 0; idx < 200 && (GameMIDlet.instance == null || GameMIDlet.instance.loop == null); ++idx)
        {
            Thread.sleep(50);
        }
        // The loop ends when it is no longer the current one; its last frame has long ended after
        // the wait.
        GameMIDlet.instance.loop = null;
        Thread.sleep(300);
        canvas = GameMIDlet.instance.canvas;
        game = canvas.game;
        GameCanvas.setState(GameCanvas.stateLogoA);
        for (int idx = 0; idx < 40 && GameCanvas.currentState != GameCanvas.stateMainMenu; ++idx)
        {
            startStates.append(GameCanvas.currentState).append(' ');
            frames(1);
        }
        startStates.append(GameCanvas.currentState);
    }

    static void frames(int count)
    {
        for (int idx = 0; idx < count; ++idx)
        {
            canvas.repaint();
            canvas.serviceRepaints();
        }
    }

    /** a key press and release, then one frame */
    static void press(int keyCode)
    {
        canvas.keyPressed(keyCode);
        canvas.keyReleased(keyCode);
        frames(1);
    }

    /** frames until the state is reached; fails after the limit */
    static void framesUntil(byte state, int limit)
    {
        for (int idx = 0; idx < limit && GameCanvas.currentState != state; ++idx)
        {
            frames(1);
        }
        assertEquals(state, GameCanvas.currentState);
    }

    /** the main menu with its cursor on an item */
    static void mainMenu(int item)
    {
        GameCanvas.setState(GameCanvas.stateMainMenu);
        frames(1);
        for (int idx = 0; idx < item; ++idx)
        {
            press(GameCanvas.keyRight);
        }
    }

    /**
     * Play of a phase as the loading screen leaves it, the hero ready for keys; the tutorial is
     * skipped.
     */
    static void playPhase(int phase)
    {
        GameController.phase = (byte)phase;
        game.lives = GameController.maxLives;
        game.phaseStep = 9;
        game.load(0);
        game.load(11);
        game.hero.frozen = false;
        game.hero.setAction((byte)9);
        GameCanvas.setState(GameCanvas.statePlay);
        frames(1);
    }

    /** the hero standing in a tile, facing right */
    static void placeHero(int col, int row)
    {
        game.hero.x = col * GameController.tileSize + 2;
        game.hero.y = row * GameController.tileSize;
        game.hero.facing = 1;
    }

    /**
     * Plays keys: each token is a key and a number of frames. R and L walk (4, 6) for that many
     * frames; 1, 3 and U jump; 5 uses the tool, 0 switches it; W only waits.
     */
    static void playKeys(String script)
    {
        int start = 0;
        while (start < script.length())
        {
            int end = script.indexOf(' ', start);
            if (end < 0)
            {
                end = script.length();
            }
            char key = script.charAt(start);
            int count = Integer.parseInt(script.substring(start + 1, end));
            int keyCode = key == 'R' ? GameCanvas.digit6 : key == 'L' ? GameCanvas.digit4 : key == 'U' ? GameController.keyJump : key;
            if (key != 'W')
            {
                canvas.keyPressed(keyCode);
            }
            if (key != 'R' && key != 'L')
            {
                canvas.keyReleased(keyCode);
            }
            frames(count);
            canvas.keyReleased(keyCode);
            start = end + 1;
        }
    }
}
