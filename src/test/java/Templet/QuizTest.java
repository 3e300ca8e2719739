/*
 * Runs the quiz MIDlet in a headless emulator and drives it by calling the canvas's key and
 * pointer handlers directly, then checks screens, scores, stored values and text wrapping. All
 * tests share one MIDlet, the static scores and an in-memory record store, so each test first sets
 * the stored counter it relies on through startRound. Private QuizCanvas fields are read by
 * reflection.
 */
package Templet;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.lang.reflect.Field;

import javax.microedition.lcdui.Font;
import javax.microedition.lcdui.Image;
import javax.microedition.rms.RecordStore;

import org.junit.BeforeClass;
import org.junit.Test;
import org.microemu.MIDletBridge;
import org.microemu.app.Headless;

/**
 * The quiz as the emulator runs it, with no display.
 */
public class QuizTest
{

    /**
     * The running MIDlet
     */
    static QuizMidlet midlet;

    /**
     * Runs once for the class, so anything one test writes to the record store or the static
     * scores is still there in the tests that follow.
     */
    @BeforeClass
    public static void startEmulator()
    {
        // The in-memory record store and the 240 by 320 device match Layout's screen; MIDletBridge
        // then gives back the instance the emulator started.
        Headless.main(new String[] {"--appclassloader", "system", "--rms", "memory", "--resizableDevice", "240", "320", "Templet.QuizMidlet"});
        midlet = (QuizMidlet) MIDletBridge.getCurrentMIDlet();
    }

    /**
     * Looks the field up on QuizCanvas, so owner must be a QuizCanvas; setAccessible is needed
     * because the fields read here may be private.
     */
    static Object field(Object owner, String name) throws Exception
    {
        Field f = QuizCanvas.class.getDeclaredField(name);
        f.setAccessible(true);
        return f.get(owner);
    }

    static QuizData data() throws Exception
    {
        return (QuizData) field(midlet.quiz, "quizData");
    }

    /**
     * The cast assumes the field holds an int; any other type would throw ClassCastException.
     */
    static int selected() throws Exception
    {
        return ((Integer) field(midlet.quiz, "selected")).intValue();
    }

    /**
     * Paints the whole screen as the canvas does.
     */
    static void paint()
    {
        // Draws into the Graphics of an off-screen mutable image, so the whole paint path runs
        // with no display and any exception in it fails the test.
        midlet.canvas.paint(Image.createImage(Layout.WIDTH, Layout.HEIGHT).getGraphics());
    }

    /**
     * Starts a round from the main screen at the stored counter.
     */
    static void startRound(String counter)
    {
        // Forcing the main screen first matters because fire on the result screen only goes back
        // to the main screen instead of starting a round.
        midlet.screen = midlet.mainScreen;
        // Written before fire, because next() builds the new QuizCanvas and the round is expected
        // to begin at the question this value indexes.
        Storage.write("counter", counter);
        midlet.canvas.keyPressed(-5);
        paint();
    }

    /**
     * Fires the selected button, then lets the result image go.
     */
    static void fire()
    {
        midlet.canvas.keyPressed(-5);
        // Does what Worker does after its one-second sleep, so the test need not wait that second.
        midlet.quiz.answerShown = false;
    }

    @Test
    public void roundStartsAtQuestionOneWithStoredCounter() throws Exception
    {
        startRound("7");
        assertEquals(midlet.quizScreen, midlet.screen);
        assertEquals(1, data().questionNumber);
        // parts comes from the '|'-separated line: field 0 is the question text and field 6 the
        // flag number.
        assertEquals("Whose flag is this? !Its capital is Canberra.", data().parts[0]);
        assertEquals("8", data().parts[6]);
    }

    @Test
    public void arrowsWrapBetweenTheBars() throws Exception
    {
        startRound("0");
        midlet.canvas.keyPressed(-1);
        assertEquals(0, selected());
        midlet.canvas.keyPressed(-3);
        assertEquals(5, selected());
        midlet.canvas.keyPressed(-4);
        assertEquals(0, selected());
    }

    @Test
    public void fireOnABannerBarAnswersNothing() throws Exception
    {
        startRound("0");
        midlet.canvas.keyPressed(-1);
        midlet.canvas.keyPressed(-5);
        midlet.canvas.keyPressed(-1);
        midlet.canvas.keyPressed(-5);
        assertEquals(0, QuizCanvas.currentScore);
        assertEquals(1, data().questionNumber);
        assertFalse(midlet.quiz.answerShown);
        assertEquals("0", Storage.read("counter"));
    }

    @Test
    public void backReturnsToTheMainScreen()
    {
        startRound("3");
        midlet.canvas.keyPressed(-2);
        midlet.canvas.keyPressed(-2);
        midlet.canvas.keyPressed(-2);
        fire();
        assertEquals(1, QuizCanvas.currentScore);
        midlet.canvas.keyPressed(-7);
        assertEquals(midlet.mainScreen, midlet.screen);
        assertEquals("5", Storage.read("counter"));
        assertEquals(0, QuizCanvas.currentScore);
    }

    @Test
    public void resultScreenAfterQuestionFifteen() throws Exception
    {
        startRound("0");
        for(int i = 0; i < 15; i++)
        {
            assertEquals(midlet.quizScreen, midlet.screen);
            fire();
        }
        assertEquals(midlet.resultScreen, midlet.screen);
        // Each fire answers with whichever button is selected, and from counter 0 that gives 4
        // right answers out of 15.
        assertEquals(4, QuizCanvas.currentScore);
        paint();
        // On the result screen any release calls next(), which goes back to the main screen.
        midlet.canvas.pointerReleased(120, 160);
        assertEquals(midlet.mainScreen, midlet.screen);
        midlet.canvas.keyPressed(-5);
        assertEquals(midlet.quizScreen, midlet.screen);
        assertEquals(1, data().questionNumber);
        assertEquals(0, QuizCanvas.currentScore);
        // A new round starts at question one with the score reset, at the question after the last
        // one answered.
        assertEquals("Whose flag is this? !Its capital is Nairobi.", data().parts[0]);
    }

    @Test
    public void rightAndWrongAnswersAreScoredAndStored() throws Exception
    {
        Storage.write("HighScore", "0");
        startRound("4");
        fire();
        assertEquals(1, QuizCanvas.currentScore);
        assertEquals("1", Storage.read("HighScore"));
        assertEquals("5", Storage.read("counter"));
        assertEquals("Canada", data().parts[2]);
        fire();
        assertEquals(1, QuizCanvas.currentScore);
        assertEquals(1, QuizCanvas.highScore);
        assertEquals("6", Storage.read("counter"));
        assertEquals(3, data().questionNumber);
    }

    @Test
    public void constructorReadsTheStoredCounter() throws Exception
    {
        RecordStore.deleteRecordStore("counter");
        // The cases are no stored value, a non-number, 30 and 29; only 29 is expected to be kept,
        // and the other three leave "0" stored and the first question shown.
        String[] stored = {null, "abc", "30", "29"};
        String[] question = {"Paris", "Paris", "Paris", "Oslo"};
        for(int i = 0; i < stored.length; i++)
        {
            if(stored[i] != null)
            {
                Storage.write("counter", stored[i]);
            }
            midlet.quiz = new QuizCanvas(midlet);
            assertTrue(data().parts[0].endsWith(question[i] + "."));
            assertEquals(i == 3 ? "29" : "0", Storage.read("counter"));
        }
    }

    @Test
    public void touchAnswersTheButtonUnderIt() throws Exception
    {
        startRound("1");
        // This point is expected to fall on button 2, which selects it on press and answers it on
        // release.
        midlet.canvas.pointerPressed(180, 234);
        assertEquals(2, selected());
        midlet.canvas.pointerReleased(180, 234);
        assertEquals(1, QuizCanvas.currentScore);
        assertEquals(2, data().questionNumber);
        midlet.canvas.pointerReleased(235, 315);
        assertEquals(midlet.mainScreen, midlet.screen);
    }

    @Test
    public void wrapTextBreaksLines()
    {
        Font font = Font.getFont(Font.FACE_MONOSPACE, Font.STYLE_PLAIN, Font.SIZE_SMALL);
        // A '!' forces a line break, and a word wider than the limit still stays whole on a line
        // of its own.
        assertArrayEquals(new String[] {"A", "B C"}, QuizCanvas.wrapText("A !B C", font, 100));
        assertArrayEquals(new String[] {"Which flag is this?", "Pick one of them"},
                QuizCanvas.wrapText("Which flag is this? !Pick one of them", font, 100));
        assertArrayEquals(new String[] {"Antidisestablishment", "is a long word"},
                QuizCanvas.wrapText("Antidisestablishment is a long word", font, 100));
        assertArrayEquals(new String[] {"A", "B "}, QuizCanvas.wrapText("A !B ", font, 100));
    }
}
