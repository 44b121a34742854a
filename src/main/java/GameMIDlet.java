import javax.microedition.lcdui.Display;
import javax.microedition.midlet.MIDlet;

/**
 * The start: creates the GameCanvas once, shows it and runs the frame loop, one frame about every
 * 100 ms.
 */
public final class GameMIDlet extends MIDlet implements Runnable
{
    static final int frameTime = 100;

    static GameMIDlet instance;
    GameCanvas canvas;
    volatile Thread loop;

    public GameMIDlet()
    {
        instance = this;
    }

    protected void startApp()
    {
        if (canvas == null)
        {
            canvas = new GameCanvas();
        }
        Display.getDisplay(this).setCurrent(canvas);
        if (loop == null)
        {
            loop = new Thread(this);
            loop.start();
        }
    }

    public void run()
    {
        // A loop runs while it is the current one, so a pause and a restart never leave two.
        while (loop == Thread.currentThread())
        {
            long start = System.currentTimeMillis();
            canvas.repaint();
            canvas.serviceRepaints();
            long rest = frameTime - (System.currentTimeMillis() - start);
            try
            {
                Thread.sleep(rest > 0 ? rest : 1);
            }
            catch (InterruptedException e)
            {
            }
        }
    }

    protected void pauseApp()
    {
        stopLoop();
    }

    protected void destroyApp(boolean unconditional)
    {
        stopLoop();
        canvas.musicPlayer.stop();
    }

    private void stopLoop()
    {
        loop = null;
    }

    /**
     * The first call shows the thanks text (stateThanks); the call that screen makes on its
     * eighth frame ends the MIDlet.
     */
    public static void quit()
    {
        if (GameCanvas.currentState != GameCanvas.stateThanks)
        {
            GameCanvas.setState(GameCanvas.stateThanks);
        }
        else
        {
            instance.destroyApp(true);
            instance.notifyDestroyed();
        }
    }
}
