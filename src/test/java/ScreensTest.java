/*
 * JUnit checks of the screens around play and of moving and pausing in play. Tests open main-menu
 * entries through the support class, press keys and step frames. They then read the canvas's
 * static currentState and step (the highlighted entry or page), the music player's tune, which
 * reads -1 while paused or with the sound off, and the hero and viewport. The settings test turns
 * the sound off and back on within the same method, so later tests find it on.
 */
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import javax.microedition.lcdui.Image;

import org.junit.Test;

/**
 * The screens outside play, and moving, pausing and the in-game menu in play.
 */
public class ScreensTest extends GameTestSupport
{
    @Test
    public void startShowsTheThreeSplashesForNineFramesThenTheMenu()
    {
        // startStates holds the state recorded from launch: runs of ten entries each for -3, -2
        // and -1, the three splashes, then 2, the main menu.
        assertEquals("-3 -3 -3 -3 -3 -3 -3 -3 -3 -3 -2 -2 -2 -2 -2 -2 -2 -2 -2 -2 -1 -1 -1 -1 -1 -1 -1 -1 -1 -1 2",
                     startStates.toString());
    }

    @Test
    public void mainMenuBrowsesWrappingAndPlaysTheTune()
    {
        mainMenu(0);
        // keyLeft on entry 0 wraps to the last entry, 5; two keyRight presses wrap through 0 to 1,
        // and tune 0 keeps playing.
        press(GameCanvas.keyLeft);
        assertEquals(5, GameCanvas.step);
        press(GameCanvas.keyRight);
        press(GameCanvas.keyRight);
        assertEquals(1, GameCanvas.step);
        assertEquals(0, canvas.musicPlayer.tune);
    }

    @Test
    public void storyScrollsAndSelectStartsPlay()
    {
        mainMenu(0);
        press(GameCanvas.keySelect);
        // Three frames after select the story is shown with yline at 12; a second select skips to
        // loading, and play begins within 100 frames.
        frames(3);
        assertEquals(GameCanvas.stateStory, GameCanvas.currentState);
        assertEquals(12, canvas.yline);
        press(GameCanvas.keySelect);
        assertEquals(GameCanvas.stateLoading, GameCanvas.currentState);
        framesUntil(GameCanvas.statePlay, 100);
        assertTrue(game.active);
    }

    @Test
    public void newGameLoadsPhaseZeroPlaysTheIntroThenFreesTheHero()
    {
        // Lives are lowered first so that the assertion shows New game restoring maxLives.
        game.lives = 1;
        mainMenu(1);
        press(GameCanvas.keySelect);
        assertEquals(GameController.maxLives, game.lives);
        framesUntil(GameCanvas.stateIntroScene, 12);
        assertEquals(0, GameController.phase);
        assertTrue(game.active);
        // The hero stays frozen with action 1 until statePhaseStart gives way to statePlay, which
        // frees it with action 9.
        framesUntil(GameCanvas.statePhaseStart, 41);
        assertTrue(game.hero.frozen);
        assertEquals(1, game.hero.action);
        framesUntil(GameCanvas.statePlay, 27);
        assertFalse(game.hero.frozen);
        assertEquals(9, game.hero.action);
    }

    @Test
    public void helpTurnsFourPagesAndGoesBack()
    {
        mainMenu(2);
        press(GameCanvas.keySelect);
        assertEquals(GameCanvas.stateHelp, GameCanvas.currentState);
        for (int idx = 0; idx < 4; ++idx)
        {
            // Help stops at its last page, 3, instead of wrapping, since four presses from page 0
            // still read 3; keyAction leaves help.
            press(GameCanvas.keyRight);
        }
        assertEquals(3, GameCanvas.step);
        press(GameCanvas.keyLeft);
        assertEquals(2, GameCanvas.step);
        press(GameCanvas.keyAction);
        assertEquals(GameCanvas.stateMainMenu, GameCanvas.currentState);
    }

    @Test
    public void aboutGoesBackOnASoftKey()
    {
        mainMenu(3);
        press(GameCanvas.keySelect);
        assertEquals(GameCanvas.stateAbout, GameCanvas.currentState);
        // keyConfirm, a soft key, leaves About.
        press(GameCanvas.keyConfirm);
        assertEquals(GameCanvas.stateMainMenu, GameCanvas.currentState);
    }

    @Test
    public void settingsSwitchTheSoundAndTheTune()
    {
        mainMenu(4);
        press(GameCanvas.keySelect);
        // keyLeft sets soundOption to 1 and stops the tune at once.
        press(GameCanvas.keyLeft);
        assertEquals(1, canvas.soundOption);
        assertEquals(-1, canvas.musicPlayer.tune);
        // with the sound off, no way back to play starts the tune
        playPhase(1);
        // Pausing and resuming, the game menu's first entry, and its second entry, which returns
        // to play, all leave the tune at -1.
        press(GameCanvas.keyAction);
        press(GameCanvas.keyAction);
        assertEquals(-1, canvas.musicPlayer.tune);
        press(GameCanvas.keyConfirm);
        press(GameCanvas.keySelect);
        assertEquals(-1, canvas.musicPlayer.tune);
        press(GameCanvas.keyConfirm);
        press(GameCanvas.keyRight);
        press(GameCanvas.keySelect);
        assertEquals(GameCanvas.statePlay, GameCanvas.currentState);
        assertEquals(-1, canvas.musicPlayer.tune);
        mainMenu(4);
        press(GameCanvas.keySelect);
        // keyRight sets soundOption back to 0 and the tune restarts at 0.
        press(GameCanvas.keyRight);
        assertEquals(0, canvas.soundOption);
        assertEquals(0, canvas.musicPlayer.tune);
        press(GameCanvas.keySelect);
    }

    @Test
    public void heroWalksJumpsLandsAndStopsAtWalls()
    {
        playPhase(1);
        Hero hero = game.hero;
        int startY = hero.y;
        playKeys("R20");
        // the wall of two tiles at column 5 stops the walk
        assertEquals(5 * 16 - Hero.width, hero.x);
        // U3 lifts the hero above its start height and W10 lets it land back on it.
        playKeys("U3");
        assertTrue(hero.y < startY);
        playKeys("W10");
        assertEquals(startY, hero.y);
        // After jumping onto the wall and walking on, the hero passes x = 112 and the viewport has
        // scrolled right.
        playKeys("312 R10");
        assertTrue(hero.x > 7 * 16);
        assertTrue(Viewport.x > 0);
        // Walking left then waiting stops the hero in place, still facing left (-1).
        playKeys("L2 W1");
        int stopped = hero.x;
        frames(2);
        assertEquals(stopped, hero.x);
        assertEquals(-1, hero.facing);
    }

    @Test
    public void leftSoftKeyPausesAndResumesAndHidingPauses()
    {
        playPhase(1);
        // keyAction pauses and silences the tune; pressing it again resumes play with tune 0.
        press(GameCanvas.keyAction);
        assertEquals(GameCanvas.statePausedScreen, GameCanvas.currentState);
        assertEquals(-1, canvas.musicPlayer.tune);
        press(GameCanvas.keyAction);
        assertEquals(GameCanvas.statePlay, GameCanvas.currentState);
        assertEquals(0, canvas.musicPlayer.tune);
        // hideNotify pauses just as keyAction does; after showNotify, two frame steps advance
        // frameCount once and the game stays paused.
        canvas.hideNotify();
        assertEquals(GameCanvas.statePausedScreen, GameCanvas.currentState);
        int played = GameCanvas.frameCount;
        canvas.showNotify();
        frames(2);
        assertEquals(played + 1, GameCanvas.frameCount);
        assertEquals(GameCanvas.statePausedScreen, GameCanvas.currentState);
    }

    @Test
    public void rightSoftKeyOpensTheMenuWhoseHelpReturnsAndMainMenuResets()
    {
        playPhase(1);
        press(GameCanvas.keyConfirm);
        assertEquals(GameCanvas.stateGameMenu, GameCanvas.currentState);
        // the menu is drawn: the screen is cleared to black
        Image shot = Image.createImage(GameCanvas.screenWidth, GameCanvas.screenHeight);
        canvas.paint(shot.getGraphics());
        int[] pixel = new int[1];
        // The pixel at (88, 40) is read with alpha masked off.
        shot.getRGB(pixel, 0, 1, 88, 40, 1, 1);
        assertEquals(0, pixel[0] & 0xffffff);
        press(GameCanvas.keySelect);
        assertEquals(GameCanvas.statePlay, GameCanvas.currentState);
        // The game menu's third entry opens help, whose select returns to the game menu, not the
        // main menu; keyLeft then lands on entry 3, which goes to the main menu and ends the game.
        press(GameCanvas.keyConfirm);
        press(GameCanvas.keyRight);
        press(GameCanvas.keyRight);
        press(GameCanvas.keySelect);
        assertEquals(GameCanvas.stateHelp, GameCanvas.currentState);
        press(GameCanvas.keySelect);
        assertEquals(GameCanvas.stateGameMenu, GameCanvas.currentState);
        press(GameCanvas.keyLeft);
        assertEquals(3, GameCanvas.step);
        press(GameCanvas.keySelect);
        assertEquals(GameCanvas.stateMainMenu, GameCanvas.currentState);
        assertFalse(game.active);
    }
}
