/*
 * Checks that quit from the main menu shows the thanks screen and then ends the MIDlet, which
 * MicroEmulator's MIDletBridge then no longer reports as current.
 */
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertSame;

import org.junit.Test;
import org.microemu.MIDletBridge;

/**
 * Quitting ends the MIDlet, so it has a JVM of its own.
 */
public class QuitTest extends GameTestSupport
{
    @Test
    public void quitShowsTheThanksForEightFramesThenEndsTheMidlet()
    {
        mainMenu(0);
        // keyLeft from entry 0 wraps to the last entry, quit.
        press(GameCanvas.keyLeft);
        press(GameCanvas.keySelect);
        assertEquals(GameCanvas.stateThanks, GameCanvas.currentState);
        // After six frames step reads 7 and the MIDlet is still current; one more frame ends it.
        frames(6);
        assertEquals(7, GameCanvas.step);
        assertSame(GameMIDlet.instance, MIDletBridge.getCurrentMIDlet());
        frames(1);
        assertNotSame(GameMIDlet.instance, MIDletBridge.getCurrentMIDlet());
    }
}
