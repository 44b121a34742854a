/*
 * Runs a MIDP full-screen game as a state machine on one Canvas: currentState selects what paint
 * draws each frame and how keyPressed reacts to a key. Most screens advance by counting frames in
 * the shared static step, which setState resets, so timed screens such as logos, loading,
 * transitions and the dialog box move on by themselves through setState or a simulated keyPressed.
 * During play, paint calls GameController.update and render. Every frame ends by depth-sorting and
 * drawing the entries listed in Renderer.order. Pausing follows hideNotify, showNotify and
 * pausedFlag, and the soundOff flag set on the settings screen gates every music start.
 */
import javax.microedition.lcdui.Canvas;
import javax.microedition.lcdui.Font;
import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

public final class GameCanvas extends Canvas
{
    /**
     * Fixed logical screen size. The layout arithmetic in this class uses these values and never
     * asks the canvas for its size.
     */
    public static final int screenWidth = 176;
    public static final int screenHeight = 208;
    /**
     * Created once when the class loads. paint selects largeFont at the start of every frame, and
     * some screens switch to smallFont for their own text.
     */
    protected static final Font smallFont = Font.getFont(Font.FACE_SYSTEM, Font.STYLE_PLAIN, Font.SIZE_SMALL);
    protected static final Font plainFont = Font.getFont(Font.FACE_SYSTEM, Font.STYLE_PLAIN, Font.SIZE_MEDIUM);
    protected static final Font largeFont = Font.getFont(Font.FACE_SYSTEM, Font.STYLE_PLAIN, Font.SIZE_LARGE);
    /**
     * The MIDP number-key codes are narrowed to byte, which they fit, so keyPressed can use them
     * as case labels next to the int key constants.
     */
    public static final byte digit0 = KEY_NUM0;
    public static final byte digit1 = KEY_NUM1;
    public static final byte digit2 = KEY_NUM2;
    public static final byte digit3 = KEY_NUM3;
    public static final byte digit4 = KEY_NUM4;
    public static final byte digit5 = KEY_NUM5;//喷水键
    public static final byte digit6 = KEY_NUM6;
    public static final byte digit7 = KEY_NUM7;
    public static final byte digit8 = KEY_NUM8;
    public static final byte digit9 = KEY_NUM9;
    /**
     * State ids. The three negative ones are the logo screens, which go from stateLogoA to
     * stateLogoB to stateLogoC and then to stateMainMenu, either on any key or after ten frames.
     */
    protected static final byte stateLogoA = -3;
    protected static final byte stateLogoB = -2;
    protected static final byte stateLogoC = -1;
    protected static final byte stateStory = 0;
    protected static final byte stateLoading = 1;
    protected static final byte stateMainMenu = 2;
    protected static final byte stateGameMenu = 3;
    protected static final byte stateSettings = 4;
    protected static final byte stateHelp = 5;
    protected static final byte stateAbout = 6;
    protected static final byte statePlay = 7;
    protected static final byte stateGameOverMenu = 8;
    protected static final byte statePausedScreen = 9;
    protected static final byte stateDialog = 10;
    protected static final byte stateGameFrame = 11;
    protected static final byte stateIntroStory = 13;
    protected static final byte stateIntroScene = 14;
    protected static final byte stateFade = 15;
    protected static final byte statePhaseStart = 16;
    protected static final byte stateEnding = 17;
    protected static final byte stateEndText = 18;
    protected static final byte stateThanks = 19;
    /**
     * Index of the first seven-character line shown in the dialog box. The dialog key handler
     * advances it by two, one page.
     */
    byte textOffset;
    /**
     * Drawn one per row, 20 pixels apart, by drawAbout.
     */
    private final static String[] aboutLines = {
            "示例无线代理发行",
            "发行商网站：",
            "http://mbox.publisher.example",
            "客服电话：010-00000000",
            "客服邮箱：",
            "support@publisher.example",
            "开发:示例工作室",
            "www.studio.example"
    };
    /**
     * drawHelp shows these six to a page, and the array length sets the page count.
     */
    static final String[] helpTexts = {//help界面字幕
            "按键说明",
            "方向键左或数字键4-左移",
            "方向键右或数字键6-右移",
            "数字键1-左跳",
            "数字键3-右跳",
            "方向键上-上跳",
            "数字5-喷水",
            "数字键0切换道具",
            "本游戏有3种道具",
            "分别是斧头，绳索，梯子",
            "切换道具成功后",
            "按数字键5使用道具",
            "斧头可以用来劈",
            "碎箱子开辟出路",
            "切换成绳索道具",
            "时,可射出绳索",
            "抓住柱子,然后",
            "把主角拉过去",
            "切换成梯子可以使主",
            "角爬到高处",
            "客服电话",
            "010-00000000",
            "客服E-mail",
            "support@publisher.example"
    };

    /**
     * Index into the settings value labels: 0 shows sound on and 1 shows sound off.
     */
    int soundOption=0;

    /**
     * Per-state frame counter, menu cursor or page number, reset to 0 by setState. Screens read
     * and change it directly.
     */
    static int step=0;
    static int frame=0;
    /**
     * Incremented for each frame painted in statePlay, stateGameFrame and stateDialog. drawLoading
     * sets it back to 0.
     */
    public static int frameCount=0;    
    /**
     * Set true by any key press and false by any release.
     */
    static boolean keyDownFlag;
    int lastKey;

    boolean leftPressed = false;
    boolean rightPressed = false;
    GameController game;
    static GameCanvas instance;
    /**
     * Starts at the first logo. previousState is the screen that stateHelp and stateAbout return
     * to.
     */
    static byte currentState = stateLogoA;
    static byte previousState = stateLogoB;
    static boolean introPending = true;

    /**
     * Raw key codes that are compared directly with the keyCode passed to keyPressed, without
     * mapping through getGameAction.
     */
    public static final int keyNone    = -1;
    public static final int keyDown =-6;
    public static final int keyLeft=-2;
    public static final int keyRight =-5;
    public static final int keyAction= -21;
    public static final int keyConfirm= -22;
    public static final int keySelect= -20;
    public static final int keyClear= -11;

    public static int hitTaken=0;
    public static int Rescue=0;
    public static int sprayFrames=0;
    public static int elapsed=0;
    public static int lives=0;
    public static int peopleLeft;
    public static boolean soundOn=false;
    public static boolean keyHeld=false;

    /**
     * drawArrowAnimation turns back at bounceLimit - 6, so the menu arrows swing between offsets 0
     * and 10. bouncingUp is true while the offset is falling back toward 0.
     */
    public static final int bounceLimit=16;
    boolean bouncingUp=false;
    byte bounceOffset= 0;
    public static boolean paused=false;

    /**
     * soundOff is checked before every play call in this class.
     */
    MusicPlayer musicPlayer= new MusicPlayer();
    boolean soundOff=false;
    public static boolean gameOver=false;

    /**
     * Publishes this canvas as the static instance before the GameController is built, so the
     * reference is already set while that constructor runs.
     */
    public GameCanvas()
    {
        super.setFullScreenMode(true);
        instance= this;
        game= new GameController();
    }

    /**
     * Every transition goes through here. It resets step to 0 because most screens reuse step as a
     * menu cursor, animation frame or page number. It remembers only one previous state, so
     * stateHelp and stateAbout can go back only one level.
     */
    public static void setState(byte newState)
    {
        step= 0;
        previousState= currentState;
        currentState= newState;
    }

    /**
     * Image 19 is drawn at the viewport origin. Main-menu option 0 releases it before the story
     * starts.
     */
    private void drawHeader(Graphics graphics)
    {
        Renderer.drawImage(19, Viewport.x, Viewport.y, 20, (byte)0, 0);
    }

    private void drawEndingText(Graphics graphics)
    {
        String text[] = { "感谢使用示例游戏产品", "请访问www.games.example", "或手机访问wap.games.example",
                          "获得更多娱乐！"};
        graphics.setFont(smallFont);
        for (int idx= 0; idx < text.length; ++idx)
        {
            Renderer.drawString(Renderer.kindString, text[idx], 88, 25 + idx * 20, Graphics.TOP | Graphics.HCENTER, 0x123456, 1);
        }
        if (++step > 7)
        {
            GameMIDlet.quit();
        }
    }


    /**
     * Lays out rects as a column of items from image imageId, 25 pixels apart from y 56 plus clip,
     * sliding in from the right as step grows. Each item's x is screenWidth - 10 * step + 26 + 10
     * * i + y until screenWidth - 10 * step drops below 40, and from then on it is y + 66. At step
     * 0, item 0 sits at y + 202. At step 14 the term is 36, so every item sits at y + 66.
     */
    private static void drawMenuItems(int imageId, short[][] rects, int x, int y, int clip)
    {
        int length = 10;
        int xSteps = 0;
        int yOffset = 40;
        int cy = 58;
        int padding = 25;
        for (int i = 0; i < rects.length; i++)
        {
            if((screenWidth - length * step) >= (yOffset - xSteps * i))
            {
                Renderer.drawRegion(imageId, screenWidth - length * step + 26 + length * i + y, cy + i * padding - 2 + clip, rects[i], Graphics.BOTTOM | Graphics.LEFT, (byte)0, 3);
            }
            else
            {
                Renderer.drawRegion(imageId, y + (yOffset - xSteps * i) + 26, cy + i * padding - 2 + clip, rects[i], Graphics.BOTTOM | Graphics.LEFT, (byte)0, 3);
            }
        }
    }

    /**
     * Draws the title image, the bouncing arrows and the button for the current cursor at a fixed
     * spot near the bottom. While sound is on, it calls play(0) on every frame.
     */
    private void drawMenu(Graphics graphics)
    {
        // cur maps menu cursor 0 to 5 to a row of buttonRects. Its length must match the wrap
        // limit of 5 in the stateMainMenu key handler.
        byte[] cur = { 0, 8, 3, 2, 7, 4 };    //按键对应表
        drawHeader(graphics);
        drawArrowAnimation(graphics);
        Renderer.drawRegion(21, Viewport.x + screenWidth / 2 - 20, Viewport.y + 184, buttonRects[cur[step]], Graphics.BOTTOM | Graphics.LEFT, (byte)0, 101);//item
        if(!soundOff)
        {
            musicPlayer.play(0);
        }
    }
	
    /**
     * Moves the offset one unit per frame. It climbs from 0, and the frame that reaches 10 sets
     * bouncingUp and steps back to 9. It then falls to 0. The next frame drops it to -1, which
     * clears bouncingUp, and the final check negates it to 1, so it climbs again. The left arrow
     * is drawn at minus the offset and the right one at plus it, so the pair spreads and closes
     * around the button.
     */
    public void drawArrowAnimation(Graphics graphics) 
    {
        if(((bounceOffset < bounceLimit - 5) ||(bounceOffset > 0)) && !bouncingUp) 
        {
            bounceOffset++;
        }
		
        if(bounceOffset == bounceLimit - 6) 
        {
            bouncingUp=true;
        }
		
        if(bouncingUp) 
        {
            bounceOffset--;
            if(bounceOffset < 0) 
            {
                bouncingUp=false;
            }
        }
		
        // Negation folds a negative offset back to a positive one. At 0 it has no effect.
        if(bounceOffset >= bounceLimit-6 ||bounceOffset <= 0) 
        {
            bounceOffset=(byte) -bounceOffset;
        }
        // Image 22 is the base behind the arrows. Both arrows come from image 23, the left one
        // from source x 0 and the right one from source x 9, each 8 by 13.
        Renderer.drawImageArea(22, Viewport.x + screenWidth/2 - 58, Viewport.y + 198, 0,0, 114, 41, Graphics.BOTTOM|Graphics.LEFT, (byte)0,100);//底图
        Renderer.drawImageArea(23, Viewport.x + screenWidth/2 - 30 - 8 - bounceOffset, Viewport.y + 185 ,0,0,8,13, Graphics.BOTTOM|Graphics.LEFT, (byte)0,101);
        Renderer.drawImageArea(23, Viewport.x + screenWidth/2 + 30 + bounceOffset, Viewport.y + 185 ,9,0,8,13, Graphics.BOTTOM|Graphics.LEFT, (byte)0,101);
    }
	
	
    /**
     * Maps the game-menu cursor 0 to 3, which keyPressed wraps, to rows 5, 1, 3 and 6 of
     * buttonRects. anchorx and anchory are the viewport position, so after the caller's translate
     * the button lands at a fixed screen spot.
     */
    private void drawGameMenu(Graphics graphics, int anchorx, int anchory)
    {
        byte[] cur = { 5, 1, 3, 6 };
        clearScreen(graphics, 0);
        drawArrowAnimation(graphics);
        Renderer.drawRegion(21, anchorx + screenWidth / 2 - 20, anchory + 184, buttonRects[cur[step]], Graphics.BOTTOM | Graphics.LEFT, (byte)0, 101);//item
    }
		 	
    private void drawGameOverMenu(Graphics graphics, int anchorx, int anchory)
    {
        // There are three entries, one for each stateGameOverMenu cursor position 0 to 2.
        byte[] cur = { 5, 6, 4 };//选项对应按钮
        clearScreen(graphics, 0);
        drawArrowAnimation(graphics);
        Renderer.drawRegion(21, anchorx + screenWidth / 2 - 20, anchory + 184, buttonRects[cur[step]], Graphics.BOTTOM | Graphics.LEFT, (byte)0, 101);//item
    }

    /**
     * Fills 176 by 220 pixels at the viewport origin. After paint's translate by minus the
     * viewport, this covers the screen from its top-left corner. In untranslated states it lines
     * up with the screen only while the viewport is at 0, 0.
     */
    public void clearScreen(Graphics graphics, int clearColor)
    {
        graphics.setColor(clearColor);
        graphics.fillRect(0 + Viewport.x, 0 + Viewport.y,
                          screenWidth, 220);
    }

    /**
     * Slides the closing text down 5 pixels per frame until it stops at y 104; step 21 would give
     * 105, so the cap applies from there. On the frame step passes 25, it deactivates the game,
     * switches to the main menu and then resets the GameController.
     */
    private void updateEndText()
    {
        if(++step > 25)
        {
            game.active= false;
            setState(stateMainMenu);
            game.reset();
        }
        else
        {
            int yPosition = Math.min(step * 5, 104);
            Renderer.drawString(Renderer.kindString, "游戏结束", Viewport.x + screenWidth / 2, Viewport.y + yPosition,
                        Graphics.HCENTER | Graphics.TOP, 0xf0f0ff, 0);
        }
    }

    /**
     * Draws image 5 at the screen's top-left corner.
     */
    public final void drawSplash(Graphics graphics)
    {
        Renderer.drawImage(5, 0, 0,20, (byte)0, 0);
    }

    /**
     * Picks the image for the given logo state and draws it centred on white for nine frames. On
     * the tenth call step reaches 10, and a simulated key press advances the state. The logo cases
     * of keyPressed ignore the key code, and they release the image, not this method.
     */
    private void drawLogoImage(Graphics graphics, int stateNow)
    {
        Image img= null;
        switch (stateNow)
        {
        case stateLogoA:
            img = Renderer.loadImage(24);
            break;

        case stateLogoB:
            img = Renderer.loadImage(32);
            break;

        case stateLogoC:
            img = Renderer.loadImage(5);
            break;
        }
        if (++step < 10)
        {
            clearScreen(graphics, 0xffffff);
            graphics.drawImage(img, screenWidth/2, screenHeight/2,
                               Graphics.VCENTER | Graphics.HCENTER);
        }
        else
        {
            this.keyPressed(digit0);
        }
    }

    /**
     * Draws one frame of currentState. States whose drawing adds Viewport offsets first translate
     * by minus the viewport, so those positions map to the screen. The logo, thanks, pause, play,
     * game-frame, fade, phase-start, intro-scene and dialog states are painted without that
     * translate here. Whatever the state, flushSprites at the end draws the entries listed in
     * Renderer.order and empties that list.
     */
    protected void paint(Graphics graphics)
    {
        graphics.setFont(largeFont);
        switch (currentState)
        {
        case stateStory:
            graphics.translate(-Viewport.x, -Viewport.y);
            drawStory(graphics, true);
            break;

        case stateLogoC:
        case stateLogoB:
        case stateLogoA:
            drawLogoImage(graphics, currentState);
            break;

        case stateLoading:
            graphics.translate(-Viewport.x, -Viewport.y);
            drawLoading(graphics);
            break;

        case stateMainMenu:
            graphics.translate(-Viewport.x, -Viewport.y);
            clearScreen(graphics, 0);
            drawMenu(graphics);
            // Holding phase and phaseStep at 0 while the menu shows means a game started from it
            // begins at phase 0.
            game.phase= 0;
            game.phaseStep= 0;
            break;

        case stateThanks:
            clearScreen(graphics, 0);
            drawEndingText(graphics);
            break;

        case stateSettings:
            graphics.translate(-Viewport.x, -Viewport.y);
            clearScreen(graphics,0);
            drawSettings(graphics);
            break;

        case stateHelp:
            graphics.translate(-Viewport.x, -Viewport.y);
            clearScreen(graphics,0);
            drawHelp(graphics);
            break;

        case stateAbout:
            graphics.translate(-Viewport.x, -Viewport.y);
            clearScreen(graphics,0);
            drawAbout(graphics);
            break;

        case statePlay:
            game.update();
            game.render(graphics, true);
            frameCount++;
            // Assigns currentState directly instead of calling setState, so step and previousState
            // keep their play values. pausedFlag is set by showNotify.
            if ( pausedFlag )
                currentState = statePausedScreen;
            break;

        case stateGameOverMenu:
            graphics.translate(-Viewport.x, -Viewport.y);
            drawGameOverMenu(graphics, Viewport.x, Viewport.y);
            break;

        case stateGameMenu:
            graphics.translate(-Viewport.x, -Viewport.y);
            drawGameMenu(graphics, Viewport.x, Viewport.y);
            break;

        case statePausedScreen:
            // The label is drawn without clearing first. Clearing pausedFlag here keeps the next
            // play frame from pausing again.
            graphics.setColor(0xffffff);
            graphics.drawString("暂停", screenWidth/2, screenHeight/2, Graphics.HCENTER |Graphics.TOP);
            pausedFlag = false;
            break;

        case stateGameFrame:
            game.render(graphics, false);
            frameCount++;
            break;

        case stateFade:
            drawTransition(graphics);
            break;

        case statePhaseStart:
            drawPhaseStart(graphics);
            break;

        case stateIntroScene:
            game.render(graphics, false);
            drawIntroScene(graphics);
            break;

        case stateEndText:
            graphics.translate(-Viewport.x, -Viewport.y);
            clearScreen(graphics, 0);
            updateEndText();
            break;

        case stateDialog:
            this.game.render(graphics, true);
            drawDialog(graphics, Viewport.x, Viewport.y);
            frameCount++;
            break;
        }

        flushSprites(graphics);
    }

    /**
     * For phases 0 to 6, it keeps the hero in action 1 with input disabled until actionTimer
     * passes 25. It then enters play with the hero unfrozen and set to action 9. In every phase
     * the hero is updated, the viewport x is pinned to 0 and the game is rendered, so the hero's
     * action plays on screen while the state waits.
     */
    private void drawPhaseStart(Graphics graphics)
    {
        switch (game.phase)
        {
        case 0:
        case 1:
        case 2:
        case 3:
        case 4:
        case 5:
        case 6:
            game.hero.inputEnabled= false;

            if(game.hero.action != 1)
            {
                game.hero.setAction((byte)1);
            }

            if(game.hero.actionTimer > 25)
            {
                if (introPending)
                {
                    setState(statePlay);
                    game.hero.frozen= false;
                    game.hero.setAction((byte)9);
                }
                else
                {
                    setState(statePlay);
                    game.hero.frozen= false;
                    game.hero.setAction((byte)9);
                }
            }
            break;
        }

        game.hero.update();
        Viewport.setPosition(0, Viewport.y);
        game.render(graphics, true);
    }

//load text
    private void drawLoading(Graphics graphics)
    {
        // Performs one loading step per frame. step is passed to game.load, and step 9 also loads
        // a fixed set of images. The bar width is 130 * step / 10, so step 5 draws 65 pixels. When
        // step equals 11, the state switches to stateIntroScene. frameCount is zeroed on every
        // loading frame, so the next play starts counting from 0.
        clearScreen(graphics, 0);
        frameCount=0;
        game.load(step);

        if (step == 9)
        {
            Renderer.loadImage(15);
            Renderer.loadImage(29);
            Renderer.loadImage(8);
            Renderer.loadImage(9);
            Renderer.loadImage(11);
            Renderer.loadImage(14);
            Renderer.loadImage(25);
            Renderer.loadImage(27);
            Renderer.loadImage(1);
        }

        Renderer.drawImageArea(18, Viewport.x + 16, Viewport.y + 150,  0,14,  148, 38,  Graphics.BOTTOM|Graphics.LEFT,  (byte)0,200);//背景
        // progress bar
        Renderer.drawImageArea(18, Viewport.x + 23, Viewport.y + 150-6,  0,0,  130 * step / 10, 13,  Graphics.BOTTOM|Graphics.LEFT,  (byte)0,200);
        if (step == 11)
        {
            setState(stateIntroScene);
        }

        // This increment still runs after setState(stateIntroScene) has reset step, so
        // stateIntroScene starts with step 1 rather than 0.
        step++;
    }
    
    /**
     * Runs the dialog box in two phases chosen by textDone. While text is pending, steps 0 to 3
     * open the frame, and from step 4 on the frame is full height and shows the text for
     * dialogIndex. Once the key handler sets textDone, steps 0 to 3 shrink the frame again, and
     * step 4 closes it.
     */
    private void drawDialog(Graphics graphics, int anchorx, int anchory)
    {
        if (!this.textDone)
        {
            if (step < 4)
            {
                // Each frame the top edge moves up 8 pixels and the height grows by 10: step 0
                // gives height 0 at y 190, and step 3 gives height 30 at y 166.
                drawFrame(graphics, anchorx, anchory + screenHeight - 8 - 8 * step - 10, 175, step * 10);
                textOffset = 0;
                textScroll = 0;
            }
            else
            {
                drawFrame(graphics, anchorx, anchory + screenHeight - 8 - 32 - 10, 175, 40);
                switch(dialogIndex)
                {
                case 0:
                    this.textSingle = false;
                    this.pageLines = new String[] {"fdfsdfsfa" };
                    break;

                case 1:
                    this.textSingle = false;
                    this.pageLines = new String[] {"呼，终于把避雷针升起来了，这样小镇就安全了~~" };
                    break;

                case 2:
                    this.textSingle = false;
                    this.pageLines = new String[] {"只有把避雷针升起来才能使得小镇安全！我一定要做到！" };
                    break;

                case 3:
                    this.textSingle = false;
                    this.pageLines = new String[] {"太好了，你可以告诉我我头上的指示图标是什么意思吗？" };
                    break;

                case 4:
                    this.textSingle = false;
                    this.pageLines = new String[] {"这是水槽，如果水洒完了就需要去消防栓那里去补充水，不然你将无法救人，而且连自身都难保。" };
                    break;

                case 5:
                    this.textSingle = false;
                    this.pageLines = new String[] {"哇，要是不知道的话，我就惨了." };
                    break;

                case 6:
                    this.textSingle = false;
                    this.pageLines = new String[] {"这是能量，目前是满的，能量越多，水枪的射程越大，被火烧到1下就会减少1个能量，当能量为0的时候就很危险了，再受到伤害就完了！！" };
                    break;

                case 7:
                    this.textSingle = false;
                    this.pageLines = new String[] {"哦！是这样啊~" };
                    break;

                case 8:
                    this.textSingle = false;
                    this.pageLines = new String[] {"这个表示你当前在使用的道具，当你拿到新的道具，例如绳枪，斧头时按0键就可以切换到使用该道具状态,斧头可以劈开箱子来开路，但小心别把用来垫脚的箱子都劈坏了哦，不然只能重新开始了。" };
                    break;

                case 9:
                    this.textSingle = false;
                    this.pageLines = new String[] {"这是需要救的人的人数，当人全部救完后才算完成任务。好了，后面的就靠你自己了~" };
                    break;

                case 10:
                    this.textSingle = false;
                    this.pageLines = new String[] {"嗯，我不会让大家失望的！" };
                    break;
                }

                if (!this.textSingle)
                {
                    // two lines of seven characters per page
                    for (int idx = textOffset; idx < textOffset + 2; ++idx)
                    {
                        // (length + 6) / 7 is the number of seven-character lines, rounded up, so
                        // this test is true on the last line, which takes the rest of the string
                        // and ends the loop. A 22-character text has 4 lines, with the last at
                        // index 3. textOffset 0 shows characters 0 to 6 and 7 to 13, and
                        // textOffset 2 shows 14 to 20 and then substring(21).
                        if (idx >= (pageLines[0].toCharArray().length + 6) / 7 - 1)
                        {
                            Renderer.drawString(Renderer.kindString, pageLines[0].substring(idx * 7), anchorx + 88, anchory + screenHeight - 8 - 28 + 19 * (idx - textOffset) - 10, Graphics.TOP | Graphics.HCENTER, 0xaabbcc, 103);
                            break;
                        }
                        Renderer.drawString(Renderer.kindString, pageLines[0].substring(idx * 7, idx * 7 + 7), anchorx + 88, anchory + screenHeight - 8 - 28 + 19 * (idx - textOffset) - 10, Graphics.TOP | Graphics.HCENTER, 0xaabbcc, 103);
                    }
                }
                else
                {
                    // Single-text layout: the line, with a yes and no row beneath it.
                    Renderer.drawString(Renderer.kindString, pageLines[0], anchorx + 88, anchory + screenHeight - 8 - 28, Graphics.TOP | Graphics.HCENTER, 0xffffff, 103);
                    Renderer.drawString(Renderer.kindString, "是          否", anchorx + 88, anchory + screenHeight - 8 - 28 + 19, Graphics.TOP | Graphics.HCENTER, 0xffffff, 103);
                }
            }
        }
        else
        {
            if (step < 4)
            {
                drawFrame(graphics, anchorx, anchory + screenHeight - 20 - 5 * (4 - step) - 10, 175, (4 - step) * 10);
            }
            else
            {
                // Indices 1 to 10 return to play with the hero set to action 9. setState zeroes
                // step, and the statement at the end of the method then makes it 1.
                if ((dialogIndex == 1) || (dialogIndex == 2) || (dialogIndex == 3) || (dialogIndex == 4)
                    || (dialogIndex == 5) || (dialogIndex == 6) || (dialogIndex == 7)|| (dialogIndex == 8)
                    || (dialogIndex == 9) || (dialogIndex == 10))
                {
                    setState(statePlay);
                    game.hero.setAction((byte)9);
                }

                // Clearing textDone makes the next pass through this method take the text branch
                // again.
                this.textDone = false;
            }
        }

        // Once step passes 100 it drops back to 5, which stays above 4. The text phase therefore
        // keeps drawing, and the key handler's step > 4 test stays true.
        step = (step > 100 ? 5 : step + 1);
    }

    /**
     * step is raised before use, so the first frame draws two black bars 4 pixels wide, one from
     * each edge, and they grow 4 pixels per frame. At step 23 each bar is 92 wide, and together
     * they cover the 176-pixel width. At step 24 the next state is chosen: phase 7 leads to the
     * end text, no lives left leads to the game-over menu, and anything else leads to loading.
     */
    private void drawTransition(Graphics graphics)
    {
        step++;
        Viewport.setPosition(0, 0);
        if (step < 24)
        {
            Renderer.drawRect(Renderer.kindRect, 0, 0, step * 4, 220, true, Graphics.LEFT | Graphics.TOP, 0, 200);
            Renderer.drawRect(Renderer.kindRect, screenWidth - step * 4, 0, step * 4, 220, true, Graphics.LEFT | Graphics.TOP, 0, 200);
        }
        else
        {
            if (GameController.phase == 7)
            {
                setState(stateEndText);
            }
            else
            if(game.lives <= 0)
            {
                setState(stateGameOverMenu);
            }
            else
            {
                setState(stateLoading);
            }
        }
    }

    /**
     * In phase 0 it first shows a 16-frame cutscene. Its cur table picks one of the three
     * introFrameRects strips of image 26 for each frame, and the image is released on frame 15.
     * The scene then opens from the centre; later phases only do the opening. Each opening draws
     * two black halves whose inner edges move apart 4 pixels per frame.
     */
    private void drawIntroScene(Graphics graphics)
    {
        if (game.phase == 0)
        {
            byte[] cur = { 0,0,1,2,1,0,1,2,1,0,1,2,1,0,1,2 };
            if (step < 16)
            {
                Renderer.loadImage(26);
                clearScreen(graphics, 0xffffff);
                Renderer.drawRect(Renderer.kindRect, Viewport.x, Viewport.y, screenWidth, screenHeight, true, Graphics.LEFT | Graphics.TOP, 0, 300);//背景
                Renderer.drawRegion(26, Viewport.x + 10, Viewport.y + 56, introFrameRects[cur[step]], Graphics.LEFT | Graphics.TOP, (byte)0, 301);
                if (step == 16 - 1)
                {
                    Renderer.releaseImage(26);
                }
            }
            else if((step < 40))
            {
                // Here (step - 17) * 4 is the gap. At step 16 each half is 92 wide and overlaps
                // the centre, at step 38 each is 4 wide, and at step 39 each is 0. Step 40 enters
                // statePhaseStart.
                Renderer.drawRect(Renderer.kindRect, Viewport.x, Viewport.y, screenWidth / 2 - (step - 16 - 1) * 4, 220, true, Graphics.LEFT | Graphics.TOP, 0, 200);
                Renderer.drawRect(Renderer.kindRect, Viewport.x + screenWidth / 2 + (step - 16 - 1) * 4, Viewport.y, screenWidth / 2 - (step - 16 - 1) * 4, 220, true, Graphics.LEFT | Graphics.TOP, 0, 201);
            }
            else
            {
                setState(statePhaseStart);
            }
        }
        else
        {
            // Without the cutscene, the same opening runs from step 1, where drawLoading leaves
            // it, to step 23, where (23 - 1) * 4 equals 88 and both halves have zero width.
            if (step < 24)
            {
                Renderer.drawRect(Renderer.kindRect, Viewport.x, Viewport.y, screenWidth / 2 - (step - 1) * 4, 220, true, Graphics.LEFT | Graphics.TOP, 0, 200);
                Renderer.drawRect(Renderer.kindRect, Viewport.x + screenWidth / 2 + (step - 1) * 4, Viewport.y, screenWidth / 2 - (step - 1) * 4, 220, true, Graphics.LEFT | Graphics.TOP, 0, 201);
            }
            else
            {
                setState(statePhaseStart);
            }
        }
        // This runs after any setState above, so statePhaseStart is entered with step 1.
        step++;
    }

    /**
     * Draws a heading and the aboutLines entries 20 pixels apart from y 40, centred and offset by
     * the viewport to cancel paint's translate.
     */
    private void drawAbout(Graphics graphics)
    {
        Renderer.drawString(Renderer.kindString, "关      于", Viewport.x + screenWidth/2, Viewport.y+20,
        Graphics.HCENTER | Graphics.TOP, 0xf0f0ff, 1);
        graphics.setFont(smallFont);
        for (int i = 0; i < aboutLines.length; ++i)
        {
            Renderer.drawString(Renderer.kindString, aboutLines[i], Viewport.x + screenWidth / 2, Viewport.y+40 + i * 20,
                    Graphics.HCENTER | Graphics.TOP, 0xf0f0ff, 1);
        }
    }

    /**
     * lines holds the text scrolling in drawStory and is chosen on entry while null. yline is how
     * far that text has moved up, in pixels.
     */
    String[] lines = null;
    int yline = 0;

    /**
     * Scrolls the text up 3 pixels per frame, starting at y 188, the top edge of the lower mask.
     * It stops once 188 - yline + 20 * lines.length is no longer positive. With the 14 intro
     * lines, that happens when yline reaches 468, after 156 frames. With introScene false the
     * array is empty, so the screen stays blank for the 63 frames until yline passes 188.
     */
    public void drawStory(Graphics graphics, boolean introScene)
    {
        final String[] text= {"消防狗在", "经历了多次的拯", "救行动后，被大", "家公认为英雄。", "但，邪恶的疯狂", "科学家杜兰却决", "定要破坏这个城", "市，他将自己改", "造成一个闪电魔", "鬼，到处制造火", "灾，我们的消防", "狗又一次披挂上", "阵，解救城市的", "危机！"};
        clearScreen(graphics, 0);
        graphics.setColor(0xffffff);

        int yvalue = 188;

        if (lines == null)
        {
            if (introScene)
            {
                lines = text;
            }
            else
            {
                lines = new String[0];
            }
        }
        if (yvalue - yline + 20 * lines.length > 0)
        {
            for (int i = 0; i < lines.length; i++)
            {
                graphics.drawString(lines[i], Viewport.x + screenWidth / 2, Viewport.y + screenHeight - 20 - yline + i*20,
                                    Graphics.TOP | Graphics.HCENTER);
            }
            yline += 3;
        }
        else
        {
            // Setting lines back to null makes the next entry choose its text again. yline is
            // reset only in the stateStory key handler, which is reached here through the simulated
            // keyConfirm.
            lines = null;
            if(introScene)
            {
                // keySelect then reaches keyPressed in stateLoading, which has no branch for it,
                // so it only sets keyDownFlag and lastKey.
                this.keyPressed(keyConfirm);
                this.keyPressed(keySelect);
            }
            else
                setState(stateLoading);
        }
        graphics.setColor(0x000000);
        // mask the strips above and below the scrolling text
        graphics.fillRect(0, 0, screenWidth, 30);
        graphics.fillRect(0, screenHeight - 30, screenWidth, 30);
    }

    /**
     * Selects the dialog text in drawDialog and, for 1 and 2, the portrait in drawFrame. Indices 1
     * to 10 return to play when the box closes.
     */
    byte dialogIndex;

    /**
     * Recomputed by drawHelp on every draw and read by the stateHelp key handler. It is 0 until
     * the first draw, and then keyRight cannot move the page.
     */
    private int helpPages;

    /**
     * With 24 entries and 6 per page, helpPages is (24 - 1) / 6 + 1 = 4. A step outside 0 to 3 is
     * wrapped here, so -1 becomes 3 and 4 becomes 0. The loop bound also stops at the end of
     * helpTexts if a page is not full. The << and >> marks appear only where a previous or next
     * page exists.
     */
    private void drawHelp(Graphics graphics)
    {
        int helpTextsPerPage = 6;
        helpPages = (helpTexts.length - 1)/helpTextsPerPage + 1; // grab the # of pages
        
        if(step >= helpPages || step < 0)
        {
            step = (step + helpPages) % helpPages;
        }
        int start = step * helpTextsPerPage;
        
        graphics.setFont(smallFont);
        Renderer.drawString(Renderer.kindString, "游戏帮助", screenWidth / 2 + 1 + Viewport.x, 30 + Viewport.y, Graphics.TOP | Graphics.HCENTER,
                        0xf0f0ff, 111);
        
        // Print the actual help text
        for(int i = 0; i < helpTextsPerPage && start + i < helpTexts.length;i++)
        {
            Renderer.drawString(Renderer.kindString, helpTexts[start+i], screenWidth / 2 + Viewport.x, 55 + i * 20 + Viewport.y, Graphics.TOP | Graphics.HCENTER,
                            0xf0f0ff, 111);
        }
          
        if (step != 0)
        {
            Renderer.drawString(Renderer.kindString, "<<", screenWidth / 2 - 1 + Viewport.x, 174 + Viewport.y,
                Graphics.TOP | Graphics.RIGHT, 0xf0f0ff, 111);
        }
        
        if (step != helpPages - 1)
        {
            Renderer.drawString(Renderer.kindString, ">>", screenWidth / 2 + 1 + Viewport.x, 174 + Viewport.y,
                Graphics.TOP | Graphics.LEFT, 0xf0f0ff, 111);
        }
    }

    /**
     * Draws the title and, for the single setting, its label and the value picked by soundOption:
     * yellow for on and red for off.
     */
    private void drawSettings(Graphics graphics)
    {
        clearScreen(graphics,0);
        Renderer.drawString(Renderer.kindString, "游戏设置", screenWidth / 2 + 1 + Viewport.x, 30 + Viewport.y, Graphics.TOP | Graphics.HCENTER,
                        0xf0f0ff, 1);

        String[]text={"声音"};
        String[]text2={"开","关"};

        for(int i=0;i<text.length;i++)
        {
            Renderer.drawString(Renderer.kindString, text[i], 70 + Viewport.x, 90+30*i + Viewport.y, Graphics.TOP | Graphics.HCENTER,
                        0xffff, 1);

            Renderer.drawString(Renderer.kindString, text2[soundOption], 110 + Viewport.x, 90+30*i + Viewport.y, Graphics.TOP | Graphics.HCENTER,
                        soundOption == 0 ? 0xFFFF22 : 0xFF0000, 1);

            // When soundOff is true the music is stopped on every frame. When it is false,
            // play(0) is called on every frame. keyLeft sets option 1 and keyRight sets option 0.
            if (soundOff == false)
            {
                musicPlayer.play(0);
            }
            else
            {
                musicPlayer.stop();
            }
        }

    }

    /**
     * Records the key in keyDownFlag and lastKey, then reacts according to currentState. States
     * without a case, such as loading, fade, phase start and intro scene, ignore the key
     * otherwise. The cursor menus wrap step at both ends, and confirm keys act on the step value
     * of the item shown.
     */
    public void keyPressed(int keyCode)
    {
        keyDownFlag = true;
        lastKey= keyCode;

        switch (currentState)
        {
        // Any key skips a logo. The current logo image is released before moving on to the next
        // state.
        case stateLogoA:
            Renderer.releaseImage(24);
            setState(stateLogoB);
            break;

        case stateLogoB:
            Renderer.releaseImage(32);
            setState(stateLogoC);
            break;

        case stateLogoC:
            Renderer.releaseImage(5);
            setState(stateMainMenu);
            break;

        case stateStory:
            switch (keyCode)
            {
            case keyConfirm:
            case keySelect:
                yline = 0;
                setState(stateLoading);
                break;
            }
            break;

        case stateMainMenu:
            switch (keyCode)
            {
            case keyConfirm:
            case keySelect:
                switch (step)
                {
                case 0:
                    Renderer.releaseImage(19);
                    setState(stateStory);
                    break;

                case 1:
                    // newGame runs after the switch to stateLoading, and drawLoading then calls
                    // game.load once for each step.
                    setState(stateLoading);
                    game.newGame();
                    break;

                case 2:
                    setState(stateHelp);
                    step= 0;
                    break;

                case 3:
                    setState(stateAbout);
                    break;

                case 4:
                    setState(stateSettings);
                    break;

                case 5:
                    GameMIDlet.quit();
                    break;
                }
                break;

            case keyRight:
                rightPressed = true;
                if (step < 5)
                {
                    ++step;
                }
                else
                {
                    step = 0;
                }
                break;

            case keyLeft:
                leftPressed = true;
                if (step > 0)
                {
                    --step;
                }
                else
                {
                    step = 5;
                }
            }
            break;

        case stateGameMenu:
            switch(keyCode)
            {
            case keyConfirm:
            case keySelect:
                switch (step)
                {
                case 0:
                    // Option 0 resumes play and restarts music when sound is on.
                    if (!soundOff)
                    {
                        musicPlayer.play(0);
                    }
                    setState(statePlay);
                    break;

                case 1:
                    // The state is switched only after loading, so if loadSavedGame throws, the menu
                    // stays up.
                    try
                    {
                        game.loadSavedGame();
                        if (!soundOff)
                        {
                            musicPlayer.play(0);
                        }
                        setState(statePlay);
                        break;
                    }
                    catch (Exception e)
                    {
                    }
                    break;

                case 2:
                    setState(stateHelp);
                    step= 0;
                    break;

                case 3:
                    // Option 3 resets the controller, returns to the main menu and moves the
                    // viewport back to 0, 0.
                    game.reset();
                    setState(stateMainMenu);
                    Viewport.setPosition(0, 0);
                    break;
                }
                break;

            case keyRight:
                rightPressed = true;
                if (step < 3)
                {
                    ++step;
                }
                else
                {
                    step= 0;
                }
                break;

            case keyLeft:
                leftPressed = true;
                if (step > 0)
                {
                    --step;
                }
                else
                {
                    step= 3;
                }
                break;
            }
            break;

        case stateSettings:
            switch (keyCode)
            {
            case keyConfirm:
            case keyAction:
            case keySelect:
                setState(stateMainMenu);
                break;

            // Left turns sound off and right turns it on. soundOption only moves between 0 and 1,
            // so a repeated press leaves it unchanged.
            case keyLeft:
                soundOff = true;
                if (soundOption == 0)
                {
                    soundOption++;	
                }
                break;

            case keyRight:
                soundOff=false;
                if (soundOption == 1){
                    soundOption--;
                }
                break;

            }
            break;

        case stateHelp:
            switch(keyCode)
            {
            case keyConfirm:
            case keyAction:
            case keySelect:
                // Returns to the screen help was opened from. Help opened from the game menu
                // therefore goes back to the game menu.
                step = 0;
                setState(previousState);
                break;

            case keyRight:
                // Page changes stop at the first and last page instead of wrapping.
                if (step < helpPages - 1)
                {
                    step++;
                }
                break;

            case keyLeft:
                if (step > 0)
                {
                    step--;
                }
                break;
            }
            break;

        case stateAbout:
            switch(keyCode)
            {
            case keyConfirm:
            case keyAction:
            case keySelect:
                setState(previousState);
            }
            break;

        case stateDialog:
            switch(keyCode)
            {
            case keySelect:
            case digit5:
                if( !textDone)
                {
                    if(step>4)
                    {
                        if(textOffset < ((pageLines[0].toCharArray().length - 12) / 6) )
                            textOffset+=2;
                        else
                        {
                            textDone = true;
                            step = 0;
                        }
                    }
                }
                break;
            }
            break;

        case statePlay:
            // Every key goes to the game first. keyConfirm then also opens the game menu and
            // keyAction pauses, and both stop the music.
            game.keyPressed(keyCode);

            switch (keyCode)
            {
            case keyConfirm:
                musicPlayer.stop();
                setState(stateGameMenu);
                break;

            case keyAction:
                musicPlayer.stop();
                setState(statePausedScreen);
                break;
            }
            break;

        case stateGameOverMenu:
            switch (keyCode)
            {
            case keyConfirm:
            case keySelect:
                switch (step)
                {
                // Option 0 goes straight to loading without calling newGame, option 1 goes to the
                // main menu and option 2 quits.
                case 0:
                    setState(stateLoading);
                    break;

                case 1:
                    setState(stateMainMenu);
                    break;

                case 2:
                    GameMIDlet.quit();
                    break;
                }
                break;

            case keyRight:
                rightPressed = true;
                if (step < 2)
                {
                ++step;
                }
                else
                {
                    step = 0;
                }
                break;

            case keyLeft:
                leftPressed = true;
                if (step > 0)
                {
                    --step;
                }
                else
                {
                    step = 2;
                }
                break;
            }
            break;

        // Only keyAction leaves the pause screen, and it restarts music, if sound is on, before
        // returning to play.
        case statePausedScreen:
            switch (keyCode)
            {
            case keyAction:
                if (!soundOff)
                {
                    musicPlayer.play(0);
                }
                setState(statePlay);
                break;
            }
            break;
        }
    }

    /**
     * Clears keyDownFlag on every release. During play the release is passed to the game, and on
     * the two cursor menus the left and right pressed flags are cleared.
     */
    public void keyReleased(int keyCode)
    {
        keyDownFlag = false;
        if (currentState == statePlay)
        {
            game.keyReleased();
        }
        else
        if ( (currentState == stateMainMenu) || (currentState == stateGameMenu) )
        {
            leftPressed = false;
            rightPressed = false;
        }
    }

    /**
     * Draws the box as three nested rounded rectangles: a white outline, a grey outline inset by 1
     * and a dark blue fill inset by 2, with 100, 101 and 102 as their last argument. Dialogs 1 and
     * 2 also get image 7, anchored by its bottom-left corner near the frame's top.
     */
    public void drawFrame(Graphics graphics, int anchorx, int anchory,
                                 int width, int height)
    {
        Renderer.drawRoundRect(Renderer.kindRoundRect, anchorx, anchory, width, height, 3, 3, false, Graphics.TOP|Graphics.LEFT, 0xffffff, 100);
        Renderer.drawRoundRect(Renderer.kindRoundRect, anchorx + 1, anchory + 1, width - 2, height - 2, 3, 3, false, Graphics.TOP|Graphics.LEFT, 0x8a8a8a, 101);
        Renderer.drawRoundRect(Renderer.kindRoundRect, anchorx + 2, anchory + 2, width - 3, height - 3, 3, 3, true, Graphics.TOP|Graphics.LEFT, 0x124f70, 102);
        switch (dialogIndex)
        {
        case 1:
        case 2:
            Renderer.drawImageArea(7, anchorx, anchory + 3, 0, 0, 30, 26, Graphics.BOTTOM | Graphics.LEFT, (byte)0, 200);
            break;
        }
    }

    /**
     * Sorts the Renderer entries and renders them from the lowest depth value to the highest, so
     * higher values paint over lower ones. It then sets Renderer.count to 0, so the next frame
     * starts with an empty list.
     */
    private void flushSprites(Graphics graphics)
    {
        sortSprites();

        for(int idx= 0; idx < Renderer.count; ++idx)
        {
            Renderer.render(graphics, Renderer.order[idx]);
        }

        Renderer.count = 0;
    }

    /**
     * Insertion sort of Renderer.order by Renderer.depth, ascending. The strict less-than tests
     * keep entries of equal depth in the order they were listed. For depths 200, 100 and 101, the
     * second entry moves to the front, then the third shifts past 200 only, giving 100, 101, 200.
     */
    private void sortSprites()
    {
        for (int idx= 1; idx < Renderer.count; ++idx)//需要比较的次数
        {
            if (Renderer.depth[Renderer.order[idx]] < Renderer.depth[Renderer.order[idx - 1]])//深度<
            {
                int temp = Renderer.order[idx];
                int idx2= idx - 1;
                do
                {
                    // The do-while always moves at least one entry, which the if above has shown
                    // is needed.
                    Renderer.order[idx2 + 1] = Renderer.order[idx2];//从尾部到头部循环，数组顺移
                } while(--idx2 >= 0 && Renderer.depth[temp] < Renderer.depth[Renderer.order[idx2]]);

                Renderer.order[idx2 + 1] = temp;
            }
        }
    }

    /**
     * Draws a grid of 14 rows by 13 columns of 16-pixel cells, with odd rows shifted left by 8.
     * Each cell is inset by step on every side, so the cells shrink to nothing as step goes from 0
     * to 8. At step 9 it enters statePhaseStart, and the increment after that makes the new state
     * begin at step 1.
     */
    private void drawTiles(Graphics graphics, int xOffs, int yOffs)
    {
        if (step <= 8)
        {
            for( int idx= 0; idx < 14; ++idx)
            {
                for(int idx2= 0; idx2 < 13; ++idx2)
                {
                    Renderer.drawRect(Renderer.kindRect, xOffs + idx2 * 16 - idx % 2 * 16 / 2 + step, yOffs + idx * 16 + step,
                        16 - step * 2, 16 - step * 2, true, Graphics.LEFT | Graphics.TOP, 0, Viewport.y + 221);
                }
            }
        }
        else
        {
            setState(statePhaseStart);
        }
        step++;
    }

    /**
     * Each cell is a full-height strip centred in its column and 2 * step wide, so at step 8 the
     * 16-pixel columns close up completely. step advances only while drawing, so the call after
     * step 8 sees 9 and switches to loading.
     */
    private void drawFade(Graphics graphics)
    {
        Viewport.setPosition(0, 0);
        if(step <= 8)
        {
            for( int idx= 0; idx < 14; ++idx)
            {
                for(int idx2= 0; idx2 < 13; ++idx2)
                {
                    Renderer.drawRect(Renderer.kindRect, idx2 * 16 - idx % 2 * 16 / 2 + (8 - step), idx * 16, step * 2, 16, true,
                        Graphics.LEFT | Graphics.TOP, 0, 200);
                }
            }
            ++step;
        }
        else
        {
            setState(stateLoading);
        }
    }

    /**
     * Set by showNotify. The next statePlay paint sees it and jumps to statePausedScreen, which
     * clears it.
     */
    boolean pausedFlag= false;
    /**
     * Acts only when the canvas comes back while currentState is statePausedScreen.
     */
    public void showNotify()
    {
        // resume from the pause screen; the next frame shows the pause screen again
        if(currentState == statePausedScreen)
        {
            setState(statePlay);
            pausedFlag= true;
            repaint();
        }
    }
    /**
     * Pausing on hide goes through setState, so previousState becomes statePlay.
     */
    public void hideNotify()
    {
        if(currentState == statePlay)
           setState(statePausedScreen);
    }
    public static byte soundVolume=0; 

    /**
     * Nine source regions in image 21, stacked 12 pixels apart. Each menu's cur table picks a row
     * for each cursor position.
     */
    short[][] buttonRects =
    {
        { 0, 0, 38, 12 },
        { 0, 12, 38, 12 },
        { 0, 24, 38, 12 },
        { 0, 36, 38, 12 },
        { 0, 48, 37, 12 },
        { 0, 60, 38, 12 },
        { 0, 72, 38, 12 },
        { 0, 84, 38, 12 },
        { 0, 96, 38, 12 }
    };

    static int menuTop= 70;

    /**
     * Text of the current dialog. Only element 0 is read.
     */
    String[] pageLines;
    /**
     * False while the dialog opens and shows its text, and true while the box closes.
     */
    boolean textDone = false;

    /**
     * Chooses between the paged text layout and the single line with a yes and no row. Every
     * dialogIndex case sets it to false.
     */
    boolean textSingle = true;

    byte textScroll;

    /**
     * Three 95-pixel-tall strips of image 26, one for each cutscene picture, chosen per frame by
     * the cur table in drawIntroScene.
     */
    short[][] introFrameRects =
    {
        { 0, 0, screenWidth - 20, 95 },
        { 0, 95, screenWidth - 20, 95 },
        { 0, 190, screenWidth - 19, 95 }
    };
}
