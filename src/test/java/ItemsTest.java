/*
 * JUnit checks of the tools other than the gun. Each test loads a phase through the shared support
 * class, puts the hero on a tile and presses digit keys: 0 cycles the held tool and 5 uses it. It
 * then reads the tool, the map grid (indexed map[row][column]) and the hero's pixel position, with
 * tiles 16 pixels wide.
 */
import static org.junit.Assert.assertEquals;

import org.junit.Test;

/**
 * The axe, the rope and the ladder.
 */
public class ItemsTest extends GameTestSupport
{
    @Test
    public void walkingOverItemsTakesThemAndZeroSwitchesAmongThoseHeld()
    {
        // Pressing 0 in phase 0 still leaves the gun selected.
        playPhase(0);
        press(GameCanvas.digit0);
        assertEquals(GameController.toolGun, game.tool);
        playPhase(6);
        // The R13 run walks over the item at row 10, column 3, which reads '.' once taken;
        // afterwards 0 steps rope, ladder, then back to gun.
        playKeys("R13");
        assertEquals('.', game.map[10][3]);
        press(GameCanvas.digit0);
        assertEquals(GameController.toolRope, game.tool);
        press(GameCanvas.digit0);
        assertEquals(GameController.toolLadder, game.tool);
        press(GameCanvas.digit0);
        assertEquals(GameController.toolGun, game.tool);
    }

    @Test
    public void axeBreaksTheBoxJustAhead()
    {
        playPhase(2);
        placeHero(4, 11);
        frames(1);
        press(GameCanvas.digit0);
        press(GameCanvas.digit5);
        assertEquals('B', game.map[11][9]);
        // With the hero's right edge on column 9's left edge (144 - width), the box is just ahead,
        // so the blow clears map[11][9] while the 'B' above it on row 10 stays.
        game.hero.x = 9 * 16 - Hero.width;
        press(GameCanvas.digit5);
        assertEquals('.', game.map[11][9]);
        assertEquals('B', game.map[10][9]);
    }

    @Test
    public void ropeCatchesAPillarWithinReachAndPullsTheHeroOver()
    {
        playPhase(4);
        placeHero(3, 10);
        frames(1);
        press(GameCanvas.digit0);
        // From column 6 no pillar is in reach, so x stays 98 (6*16+2); from column 8 the rope
        // pulls the hero to x = 210 on column 13, with y kept at row 10 (160).
        placeHero(6, 10);
        press(GameCanvas.digit5);
        frames(10);
        assertEquals(6 * 16 + 2, game.hero.x);
        placeHero(8, 10);
        press(GameCanvas.digit5);
        frames(10);
        assertEquals(13 * 16 + 2, game.hero.x);
        assertEquals(10 * 16, game.hero.y);
    }

    @Test
    public void ladderClimbsOntoTheLedgeJustAhead()
    {
        playPhase(3);
        placeHero(4, 11);
        frames(1);
        press(GameCanvas.digit0);
        assertEquals(GameController.toolLadder, game.tool);
        // With no ledge just ahead, 5 leaves x at 66; with the right edge at 160 the hero is
        // lifted so its feet rest on row 8 (y = 128 - height) and x becomes 162.
        press(GameCanvas.digit5);
        assertEquals(4 * 16 + 2, game.hero.x);
        game.hero.x = 10 * 16 - Hero.width;
        press(GameCanvas.digit5);
        assertEquals(8 * 16 - Hero.height, game.hero.y);
        assertEquals(10 * 16 + 2, game.hero.x);
    }
}
