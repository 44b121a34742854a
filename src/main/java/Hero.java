/**
 * The fire dog. x and y are its top left corner on the map, in pixels. Action 1 is the pose it is
 * frozen in while a phase opens; action 9 is play under the player's keys.
 */
public final class Hero
{
    public static final int width = 12;
    public static final int height = 16;
    static final int walkSpeed = 4;
    static final int jumpSpeed = 13;
    static final int gravity = 2;
    static final int maxFall = 12;
    static final int pullSpeed = 8;

    GameController game;
    public int x;
    public int y;
    int vx;
    int vy;
    public int facing = 1;
    /** -1 or 1 while a walk key is held, else 0 */
    public int walkDir;
    boolean onGround;
    /** where the rope pulls the hero to, or -1 */
    int pullTargetX = -1;

    public byte action;
    public int actionTimer;
    public boolean frozen;
    public boolean inputEnabled;

    public Hero(GameController owner)
    {
        game = owner;
    }

    /**
     * Starts an action with its timer at 0 and the hero at rest; only action 9 takes keys.
     */
    public void setAction(byte newAction)
    {
        action = newAction;
        actionTimer = 0;
        inputEnabled = (newAction == 9);
        walkDir = 0;
        vx = 0;
        pullTargetX = -1;
    }

    public void jump(int direction)
    {
        if (onGround)
        {
            vy = -jumpSpeed;
            vx = direction * walkSpeed;
            if (direction != 0)
            {
                facing = direction;
            }
            onGround = false;
        }
    }

    public void pullTo(int targetX)
    {
        pullTargetX = targetX;
    }

    public void update()
    {
        actionTimer++;
        if (frozen)
        {
            return;
        }
        if (pullTargetX >= 0)
        {
            // The rope pulls straight across; a wall on the way ends the pull.
            int oldX = x;
            int dx = pullTargetX - x;
            moveX(Math.max(-pullSpeed, Math.min(pullSpeed, dx)));
            if (x == pullTargetX || x == oldX)
            {
                pullTargetX = -1;
            }
            vy = 0;
            return;
        }
        if (walkDir != 0)
        {
            vx = walkDir * walkSpeed;
            facing = walkDir;
        }
        else if (onGround)
        {
            vx = 0;
        }
        vy = Math.min(vy + gravity, maxFall);
        moveX(vx);
        moveY(vy);
    }

    private void moveX(int dx)
    {
        x += dx;
        int top = y / GameController.tileSize;
        int bottom = (y + height - 1) / GameController.tileSize;
        int col = dx > 0 ? (x + width - 1) / GameController.tileSize : floorTile(x);
        for (int row = top; dx != 0 && row <= bottom; ++row)
        {
            if (game.isSolid(col, row))
            {
                x = dx > 0 ? col * GameController.tileSize - width : (col + 1) * GameController.tileSize;
                break;
            }
        }
    }

    private void moveY(int dy)
    {
        int oldBottom = y + height;
        y += dy;
        int left = x / GameController.tileSize;
        int right = (x + width - 1) / GameController.tileSize;
        onGround = false;
        if (dy > 0)
        {
            int row = (y + height - 1) / GameController.tileSize;
            for (int col = left; col <= right; ++col)
            {
                // A platform holds the hero only when it comes down onto its top.
                if (game.isSolid(col, row)
                    || (game.tileAt(col, row) == '=' && oldBottom <= row * GameController.tileSize))
                {
                    y = row * GameController.tileSize - height;
                    vy = 0;
                    onGround = true;
                    break;
                }
            }
        }
        else if (dy < 0)
        {
            int row = floorTile(y);
            for (int col = left; col <= right; ++col)
            {
                if (game.isSolid(col, row))
                {
                    y = (row + 1) * GameController.tileSize;
                    vy = 0;
                    break;
                }
            }
        }
    }

    private static int floorTile(int pixel)
    {
        return pixel >= 0 ? pixel / GameController.tileSize : (pixel + 1) / GameController.tileSize - 1;
    }
}
