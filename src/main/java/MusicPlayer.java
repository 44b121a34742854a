import java.io.InputStream;

import javax.microedition.media.Manager;
import javax.microedition.media.Player;

/**
 * Loops one tune at a time through MMAPI. The menus call play every frame, so playing the tune
 * that already plays does nothing. Media errors are swallowed: without sound the game plays
 * silently.
 */
public final class MusicPlayer
{
    private Player player;
    int tune = -1;

    public void play(int tuneId)
    {
        if (tune == tuneId)
        {
            return;
        }
        stop();
        // The tune is marked as playing even when the player fails, so a machine without sound
        // does not retry on every frame.
        tune = tuneId;
        try
        {
            InputStream in = getClass().getResourceAsStream("/" + tuneId + ".mid");
            player = Manager.createPlayer(in, "audio/midi");
            player.setLoopCount(-1);
            player.start();
        }
        catch (Exception e)
        {
            player = null;
        }
    }

    public void stop()
    {
        if (player != null)
        {
            try
            {
                player.close();
            }
            catch (Exception e)
            {
            }
            player = null;
        }
        tune = -1;
    }
}
