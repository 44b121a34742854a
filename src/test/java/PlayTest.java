/*
 * JUnit checks of the play rules. Each test drives the game through the support class's phase
 * loading, key presses and frame stepping. It then reads the controller's water, energy, lives and
 * phase, the canvas's current state and the renderer's queue of drawn items. Losing a life and
 * rescuing the last person both pass through stateFade, so tests step frames up to a limit until
 * the next state is reached. The last test replays fixed key strings through all seven phases.
 */
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import javax.microedition.lcdui.Image;

import org.junit.Test;

/**
 * Water, fire, lives, rescue, the HUD, the ending and the seven phases.
 */
public class PlayTest extends GameTestSupport
{
    /** keys that clear each phase, as playKeys reads them */
    static final String[] clearingKeys = {
        "R6 51 R30",
        "R20 312 R3 312 R8 R7 W6 55 R6",
        "R6 51 R30 01 51 R8 01 51 R28",
        "R9 51 R30 01 51 R20 W8 01 51 R8",
        "R2 51 R29 01 512 01 51 R18",
        "R4 R20 01 51 R13 01 01 51 R20 01 01 51 R10 R8 W8 01 51 R10 W2",
        "R2 51 R25 01 512 R12 01 01 51 R13 01 01 51 W5"
    };

    @Test
    public void sprayPutsOutTheFirstFireInRangeWhileTheTankHoldsWater()
    {
        playPhase(0);
        placeHero(3, 10);
        game.map[10][6] = 'F';
        game.energy = 0;
        press(GameCanvas.digit5);
        // with no energy the range is two tiles: columns 3 and 4
        assertEquals(4, game.water);
        assertEquals('F', game.map[10][6]);
        // At full energy the spray reaches column 6, clears that fire and stops there, so the fire
        // at column 7 remains.
        game.energy = GameController.maxEnergy;
        press(GameCanvas.digit5);
        assertEquals('.', game.map[10][6]);
        assertEquals('F', game.map[10][7]);
        // With an empty tank, pressing 5 neither sprays nor takes water below 0.
        game.water = 0;
        press(GameCanvas.digit5);
        assertEquals(0, game.water);
        assertEquals('F', game.map[10][7]);
        // Standing on column 5 of row 10 refills the tank to maxWater within one frame.
        placeHero(5, 10);
        frames(1);
        assertEquals(GameController.maxWater, game.water);
    }

    @Test
    public void fireTakesOneEnergyATouchAndAtZeroALife()
    {
        playPhase(0);
        // Three frames of contact with the fire cost only one energy; stepping away to column 9
        // and back makes a new touch, which costs one more.
        placeHero(7, 10);
        frames(3);
        assertEquals(2, game.energy);
        placeHero(9, 10);
        frames(1);
        placeHero(7, 10);
        frames(1);
        assertEquals(1, game.energy);
        // At zero energy a further touch costs a life instead and starts the fade; after
        // reloading, the phase is 0 again with full energy.
        game.energy = 0;
        placeHero(9, 10);
        frames(1);
        placeHero(7, 10);
        frames(1);
        assertEquals(2, game.lives);
        assertEquals(GameCanvas.stateFade, GameCanvas.currentState);
        framesUntil(GameCanvas.stateLoading, 30);
        frames(1);
        assertEquals(0, GameController.phase);
        assertEquals(GameController.maxEnergy, game.energy);
    }

    @Test
    public void fallingOutWithTheLastLifeOpensTheGameOverMenu()
    {
        // At column 10 of phase 4 the hero falls out of the map; with one life left, lives reach 0
        // and the fade leads to the game-over menu, whose first entry reloads the same phase with
        // maxLives.
        playPhase(4);
        game.lives = 1;
        placeHero(10, 10);
        framesUntil(GameCanvas.stateFade, 20);
        assertEquals(0, game.lives);
        framesUntil(GameCanvas.stateGameOverMenu, 30);
        press(GameCanvas.keySelect);
        assertEquals(GameCanvas.stateLoading, GameCanvas.currentState);
        assertEquals(GameController.maxLives, game.lives);
        assertEquals(4, GameController.phase);

        playPhase(4);
        game.lives = 1;
        placeHero(10, 10);
        framesUntil(GameCanvas.stateGameOverMenu, 50);
        // keyRight picks the second entry, which returns to the main menu.
        press(GameCanvas.keyRight);
        press(GameCanvas.keySelect);
        assertEquals(GameCanvas.stateMainMenu, GameCanvas.currentState);
    }

    @Test
    public void rescuingTheLastPersonClearsThePhase()
    {
        playPhase(1);
        // The first rescue leaves one person and play goes on; the second, at column 15, advances
        // the phase to 2, fades, and the next intro has an 18-tile-wide map.
        placeHero(10, 9);
        frames(1);
        assertEquals(1, GameCanvas.peopleLeft);
        assertEquals(GameCanvas.statePlay, GameCanvas.currentState);
        placeHero(15, 11);
        frames(2);
        assertEquals(2, GameController.phase);
        assertEquals(GameCanvas.stateFade, GameCanvas.currentState);
        framesUntil(GameCanvas.stateIntroScene, 40);
        assertEquals(18, game.mapWidth);
    }

    @Test
    public void hudShowsWaterEnergyToolPeopleAndLives()
    {
        playPhase(2);
        game.water = 4;
        game.energy = 1;
        // Rendering with false queues no text; with true it queues water, energy, the tool's
        // label, people and lives in that order.
        Image screen = Image.createImage(GameCanvas.screenWidth, GameCanvas.screenHeight);
        game.render(screen.getGraphics(), false);
        String without = queuedTexts();
        game.render(screen.getGraphics(), true);
        assertEquals("", without);
        assertEquals("4 1 水枪 2 3 ", queuedTexts());
    }

    private static String queuedTexts()
    {
        // Joins the text of each queued string entry in queue order, each followed by a space,
        // then sets count to 0 so the next render starts from an empty queue; that is why the
        // first render's texts are read before the second render.
        StringBuffer texts = new StringBuffer();
        for (int idx = 0; idx < Renderer.count; ++idx)
        {
            if (Renderer.kind[idx] == Renderer.kindString)
            {
                texts.append(Renderer.text[idx]).append(' ');
            }
        }
        Renderer.count = 0;
        return texts.toString();
    }

    @Test
    public void clearingPhaseSixShowsTheLastDialogThenTheEndAndTheMenu()
    {
        playPhase(6);
        // Rescues at column 16 of row 10 and column 19 of row 6 open dialog 1 instead of a fade;
        // up to 20 presses of 5 page through it, after which the phase becomes 7, the end text
        // shows and the main menu follows with the game inactive.
        placeHero(16, 10);
        frames(1);
        placeHero(19, 6);
        frames(2);
        assertEquals(GameCanvas.stateDialog, GameCanvas.currentState);
        assertEquals(1, canvas.dialogIndex);
        for (int idx = 0; idx < 20 && GameCanvas.currentState == GameCanvas.stateDialog; ++idx)
        {
            press(GameCanvas.digit5);
        }
        frames(1);
        assertEquals(7, GameController.phase);
        framesUntil(GameCanvas.stateEndText, 30);
        framesUntil(GameCanvas.stateMainMenu, 30);
        assertFalse(game.active);
    }

    @Test
    public void everyPhaseCanBeClearedWithWhatItHolds()
    {
        // No phase may cost a life; clearing shows as phase + 1 or, where a phase ends in a
        // dialog, as stateDialog.
        for (int phase = 0; phase < clearingKeys.length; ++phase)
        {
            playPhase(phase);
            playKeys(clearingKeys[phase]);
            assertEquals(GameController.maxLives, game.lives);
            assertTrue(GameController.phase == phase + 1 || GameCanvas.currentState == GameCanvas.stateDialog);
        }
    }
}
