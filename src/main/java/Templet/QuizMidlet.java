package Templet;

import javax.microedition.lcdui.Canvas;
import javax.microedition.lcdui.Display;
import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;
import javax.microedition.midlet.MIDlet;

/**
 * The quiz game: starts on the main screen, plays rounds of the quiz
 * and shows the result after each round.
 */
public final class QuizMidlet extends MIDlet implements Runnable
{

    /**
     * Main screen: the start prompt
     */
    final int mainScreen = 0;

    /**
     * Quiz screen
     */
    final int quizScreen = 1;

    /**
     * Result screen, shown after the last question of a round
     */
    final int resultScreen = 2;

    /**
     * Screen being shown
     */
    int screen = mainScreen;

    /**
     * Link that the banner bars open
     */
    String url = "http://localhost/";

    /**
     * Banner bar image, drawn at the top and at the bottom
     */
    Image barImage;

    /**
     * Height of the bar image's inner edge that marks a selected bar
     */
    int barHeight = 2;

    /**
     * The quiz of the current round
     */
    QuizCanvas quiz;

    /**
     * The full-screen canvas that shows every screen
     */
    MainCanvas canvas = new MainCanvas();

    /**
     * Whether the refresh thread runs
     */
    private boolean running;

    public QuizMidlet()
    {
        try
        {
            barImage = Image.createImage("/res/bar.png");
        }
        catch(Exception e)
        {
            System.out.println(e.toString());
        }
    }

    protected void startApp()
    {
        // Each startApp starts one more refresh thread. pauseApp and destroyApp end the loop only
        // by clearing running.
        Display.getDisplay(this).setCurrent(canvas);
        running = true;
        new Thread(this).start();
    }

    protected void pauseApp()
    {
        running = false;
    }

    protected void destroyApp(boolean unconditional)
    {
        running = false;
    }

    /**
     * Repaints the screen about every 100 ms while the MIDlet runs.
     */
    public void run()
    {
        // running is checked only between sleeps, so the loop ends up to about 100 ms after it is
        // cleared.
        while(running)
        {
            refresh();
            try
            {
                Thread.sleep(100);
            }
            catch(InterruptedException ie)
            {
                System.out.println(ie.toString());
            }
        }
    }

    /**
     * Repaints the screen.
     */
    void refresh()
    {
        canvas.repaint();
    }

    /**
     * Fire or a touch on the main screen starts a round; on the result
     * screen it goes back to the main screen.
     */
    void next()
    {
        if(screen == resultScreen)
        {
            screen = mainScreen;
        }
        else
        {
            // The score is static and outlives a round, so it is reset before the new QuizCanvas
            // is built.
            QuizCanvas.currentScore = 0;
            quiz = new QuizCanvas(this);
            quiz.loadImages();
            // screen changes last, so paint reaches quiz.paint only after the quiz is built and
            // its images are loaded.
            screen = quizScreen;
        }
    }

    /**
     * Draws the bars and the current screen, and hands it the keys and touches.
     */
    final class MainCanvas extends Canvas
    {

        MainCanvas()
        {
            // Full-screen mode lets the canvas draw over the whole fixed Layout area.
            setFullScreenMode(true);
        }

        protected void paint(Graphics g)
        {
            g.setColor(0, 0, 64);
            // Covers the fixed Layout size rather than the canvas's reported size.
            g.fillRect(0, 0, Layout.WIDTH, Layout.HEIGHT);
            g.drawImage(barImage, 0, 0, Graphics.TOP | Graphics.LEFT);
            // The bottom bar ends flush with the screen: a 40-pixel bar image is drawn at y 280.
            g.drawImage(barImage, 0, Layout.HEIGHT - barImage.getHeight(), Graphics.TOP | Graphics.LEFT);
            // White stays set for quiz.paint and for the text of the other screens.
            g.setColor(255, 255, 255);
            if(screen == quizScreen)
            {
                quiz.paint(g);
            }
            else if(screen == resultScreen)
            {
                // The result screen reads the static scores, which keep their values after the
                // round ends.
                g.drawString("Score: " + QuizCanvas.currentScore, Layout.WIDTH/2, 120, Graphics.TOP | Graphics.HCENTER);
                g.drawString("High score: " + QuizCanvas.highScore, Layout.WIDTH/2, 145, Graphics.TOP | Graphics.HCENTER);
                g.drawString("Press fire", Layout.WIDTH/2, 190, Graphics.TOP | Graphics.HCENTER);
            }
            else
            {
                g.drawString("Flag Quiz", Layout.WIDTH/2, 120, Graphics.TOP | Graphics.HCENTER);
                g.drawString("Press fire to start", Layout.WIDTH/2, 160, Graphics.TOP | Graphics.HCENTER);
            }
        }

        protected void keyPressed(int keyCode)
        {
            if(screen == quizScreen)
            {
                quiz.handleKey(keyCode);
            }
            else if(keyCode == -5)
            {
                next();
            }
            // Repaints at once instead of waiting up to 100 ms for the refresh thread.
            refresh();
        }

        protected void pointerPressed(int x, int y)
        {
            if(screen == quizScreen)
            {
                // A press only selects; the answer is given on release.
                quiz.selectAt(x, y);
            }
        }

        protected void pointerReleased(int x, int y)
        {
            if(screen == quizScreen)
            {
                quiz.pointerReleased(x, y);
            }
            else
            {
                // Off the quiz screen any release acts as fire, and the press does nothing there,
                // so one tap counts once.
                next();
                refresh();
            }
        }
    }
}
