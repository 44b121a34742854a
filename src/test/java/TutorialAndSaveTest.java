/*
 * JUnit checks of phase 0's tutorial dialogs and of restoring the saved game from the in-game
 * menu. Setting phaseStep to 0 restarts the tutorial sequence, after which one frame of play opens
 * the next dialog, and pressing 5 pages through it. The save test restores through the game menu's
 * second entry, then deletes the RecordStore named by saveStore.
 */
import static org.junit.Assert.assertEquals;

import javax.microedition.rms.RecordStore;

import org.junit.Test;

/**
 * The dialogs of phase 0 and the saved game.
 */
public class TutorialAndSaveTest extends GameTestSupport
{
    @Test
    public void phaseZeroOpensDialogsTwoToTenOnce()
    {
        playPhase(0);
        game.phaseStep = 0;
        for (int dialog = 2; dialog <= 10; ++dialog)
        {
            frames(1);
            assertEquals(GameCanvas.stateDialog, GameCanvas.currentState);
            assertEquals(dialog, canvas.dialogIndex);
            for (int idx = 0; idx < 40 && GameCanvas.currentState == GameCanvas.stateDialog; ++idx)
            {
                press(GameCanvas.digit5);
            }
            assertEquals(GameCanvas.statePlay, GameCanvas.currentState);
        }
        // Once dialog 10 is closed no further dialog opens; loading 0 and then 11 and forcing hero
        // action 9 opens none in the next frame either.
        frames(3);
        assertEquals(GameCanvas.statePlay, GameCanvas.currentState);
        game.load(0);
        game.load(11);
        game.hero.setAction((byte)9);
        frames(1);
        assertEquals(GameCanvas.statePlay, GameCanvas.currentState);
    }

    @Test
    public void inGameMenuRestoresTheSavedPhaseAndLives() throws Exception
    {
        playPhase(3);
        // Phase and lives are changed after loading, so the restore visibly brings back phase 3
        // and maxLives, with the hero at x = 18 (1*16+2) and action 9.
        GameController.phase = 5;
        game.lives = 1;
        placeHero(8, 11);
        press(GameCanvas.keyConfirm);
        press(GameCanvas.keyRight);
        press(GameCanvas.keySelect);
        assertEquals(GameCanvas.statePlay, GameCanvas.currentState);
        assertEquals(3, GameController.phase);
        assertEquals(GameController.maxLives, game.lives);
        assertEquals(1 * 16 + 2, game.hero.x);
        assertEquals(9, game.hero.action);

        // Deleting the store removes the saved game, so the same menu path has nothing to restore.
        RecordStore.deleteRecordStore(GameController.saveStore);
        game.lives = 2;
        press(GameCanvas.keyConfirm);
        press(GameCanvas.keyRight);
        press(GameCanvas.keySelect);
        // without a saved game the menu stays up and the game is untouched
        assertEquals(GameCanvas.stateGameMenu, GameCanvas.currentState);
        assertEquals(3, GameController.phase);
        assertEquals(2, game.lives);
    }
}
