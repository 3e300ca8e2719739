package Templet;

import java.io.IOException;
import java.util.Vector;

import javax.microedition.lcdui.Font;
import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

/**
 * Quiz screen
 */
public final class QuizCanvas
{

    /**
     * The Quiz MIDlet
     */
    private QuizMidlet midlet;

    // Constants for the layout
    /**
     * Canvas Height
     */
    private int screenHeight = Layout.HEIGHT;

    /**
     * Canvas width
     */
    private int screenWidth = Layout.WIDTH;

    /**
     * Button Height
     */
    private int buttonHeight = 30;

    /**
     * Gap between two buttons.
     */
    private int buttonGap = 3;       // The Height and Heigth Gap between Buttons Location

    /**
     * Number of Buttons
     */
    private int buttonCount = 4;       // The Number of Buttont

    private int offset = 0;

    private int textTop = 4;

private int buttonsTop = 200;

    /**
     * Total Number of Question
     */
    private int totalQuestions = 15;

    /**
     * High Score
     */
    static int highScore;

    /**
     * Current Score
     */
    static int currentScore = 0;

    /**
     * Whether the top bar (selection 0) and the bottom bar
     * (selection buttonCount + 1) can be selected.
     */
    private boolean enabled[] = 
    {true,
        true};



    /**
     * Show the result.
     */
    boolean answerShown = false;

    /**
     * Minimum selection: 0 or 1, according to enabled[0]
     */
    private int minSelection = 1;

    /**
     * Maximum selection: buttonCount, plus one if enabled[1]
     */
    private int maxSelection;

// Fields of the screen
    /**
     * Button image
     */
    private Image normalButtons[] = new Image[buttonCount];

    /**
     * Selected Button Image
     */
    private Image selectedButtons[] = new Image[buttonCount];

    /**
     * Image telling whether the last answer was right or wrong
     */
    private Image resultImage;

    /**
     * Currently selected button
     */
    private int selected = 1;

    private int textY = 20;

    private int lineIndex = 0;

    private Font optionFont = Font.getFont(Font.FACE_SYSTEM, Font.STYLE_PLAIN, Font.SIZE_SMALL);

    private Font questionFont = Font.getFont(Font.FACE_MONOSPACE, Font.STYLE_PLAIN, Font.SIZE_SMALL);

    private QuizData quizData = new QuizData();

    /**
     * Question String of the current question
     */
    private String question;

    /**
     * Wrapped Question Lines.
     */
    private String[] questionLines;

    private int scrollX1 = 15;

    private int scrollX2 = (screenWidth/2)+15;

    private int scrollX3 = 15;

    private int scrollX4 = (screenWidth/2)+15;

    private int scrollMargin = 20;

private Image flagImages[];

private int flagCount = 0;

    /**
     * Creates a new Quiz canvas and reads the stored question counter
     * and high score.
     */
    public QuizCanvas(QuizMidlet midlet) 
    {

        super();

        this.midlet = midlet;
        // The flag array size must be at least the highest flag index that parts[6] can hold.
        new Loader();

        flagCount = 30;
flagImages = new Image[flagCount];

        if(enabled[0]) 
        {
            // When the top bar is enabled it becomes selection 0. When the bottom bar is enabled
            // it becomes selection buttonCount + 1 (5).
            minSelection = 0;
        } 
        else 
        {
            minSelection = 1;
        }
        if(enabled[1]) 
        {
            maxSelection = buttonCount + 1;
        } 
        else 
        {
            maxSelection = buttonCount;
        }

        String temp;

        // A missing counter reads as an empty string and starts from 0. A counter that is not a
        // number keeps whatever QuizData held.
        if((temp = Storage.read("counter")).length() == 0) 
        {
            quizData.counter = 0;
        } 
        else 
        {
            try 
            {
                quizData.counter = Integer.parseInt(temp);
            } 
            catch(NumberFormatException nfe) 
            {
            }
        }

        // Keeps counter in the range 0..29, which matches flagCount. The wrapped value is written
        // back at once, so the stored value stays in range too.
        if(quizData.counter >= flagCount) 
        {

            quizData.counter = 0;
        }


        Storage.write("counter" , ""+quizData.counter);
        quizData.parts = quizData.parse(quizData.source);


        if(((temp = Storage.read("HighScore")).length() == 0)) 
        {

            highScore = 0;

            System.out.println("HighScore : " + highScore);

        } 
        else 
        {
            try 
            {
                highScore = Integer.parseInt(temp);
                System.out.println("HighScore : " + highScore);
            } 
            catch(NumberFormatException nfe) 
            {
            }
        }
    }

    /**
     * Paints the screen.
     */
    final void paint(Graphics g) 
    {

        try 
        {
            if(selected == 0) 
            {
                g.setColor(246, 234, 46); // '#f6ea2e'
                g.fillRect(0, midlet.barImage.getHeight() - midlet.barHeight, screenWidth, 2);

            }

            if(selected == buttonCount + 1) 
            {
                g.setColor(246, 234, 46); // '#f6ea2e'
                g.fillRect(0, screenHeight - midlet.barImage.getHeight() + midlet.barHeight - 2, screenWidth, 2);
            }
        } 
        catch(Exception e) 
        {
        }




        question = quizData.parts[0];

        questionLines = wrapText(question, questionFont, screenWidth);

        // Paint the buttons
        buttonHeight = normalButtons[0].getHeight();
        // The buttons form a 2x2 grid that sits just above the bottom bar. Its two rows and two
        // gaps are taken from the height of the bottom of the screen.
        buttonsTop = screenHeight - midlet.barImage.getHeight() - (2*normalButtons[0].getHeight()) - (2*buttonGap);



        int x = 0;
        int y = buttonsTop;

        g.setColor(255, 255, 255);
        g.setFont(questionFont);
        // The question number is right-aligned, with three spaces of padding taken off the right
        // edge.
        g.drawString("Ques no: " + quizData.questionNumber + "/" + totalQuestions , (screenWidth - questionFont.stringWidth("Ques no: " + quizData.questionNumber + "/" + totalQuestions + "   ")), midlet.barImage.getHeight(), Graphics.TOP|Graphics.LEFT);

        textY = questionFont.getHeight() + midlet.barImage.getHeight();

for (lineIndex = 0 ; lineIndex < questionLines.length ; lineIndex++)
{
    g.drawString(questionLines[lineIndex].trim() , 2 , textY , Graphics.TOP | Graphics.LEFT);
    textY += questionFont.getHeight() + 2;
}


        for(int i = 0; i < buttonCount; i++) 
        {
            if(selected == i + 1) 
            {
                    g.drawImage(selectedButtons[i], x, y, Graphics.TOP | Graphics.LEFT);
            } 
            else 
            {
                    g.drawImage(normalButtons[i], x, y, Graphics.TOP | Graphics.LEFT);
            }

            // Even indices are left buttons and odd indices are right buttons. The row moves down
            // only after the second button (i == 1), so buttons 1,2 are on the top row and 3,4 on
            // the bottom.
            if(i % 2 == 0) 
            {
                x+=(screenWidth/2);
            } 
            else 
            {
                x=0;
            }

            if(i == 1) 
            {
                y += buttonGap + buttonHeight;
            }
        }
                g.setColor(255, 255, 255);

// parts[6] is a 1-based flag index. For example, "3" draws flagImages[2]. A value outside
// 1..flagCount throws out of paint.
g.drawImage(flagImages[Integer.parseInt(quizData.parts[6].trim()) - 1] , screenWidth/2,  buttonsTop - flagImages[Integer.parseInt(quizData.parts[6].trim()) - 1].getHeight() - buttonGap, Graphics.TOP | Graphics.HCENTER);



        g.setFont(optionFont);

//1st option
        g.setClip(12, buttonsTop, normalButtons[0].getWidth() - scrollMargin, normalButtons[0].getHeight());
        g.drawString(quizData.parts[1] , scrollX1, buttonsTop + textTop  , Graphics.TOP | Graphics.LEFT);
        // An option wider than the button, allowing scrollMargin px of margin, scrolls 5 px left on each
        // paint. Once its right end passes scrollMargin, it restarts at 25 px.
        if((scrollMargin + optionFont.stringWidth(quizData.parts[1])) > normalButtons[0].getWidth())
        {
            scrollX1 -= 5;
            if ((scrollX1 + optionFont.stringWidth(quizData.parts[1])) < scrollMargin)
            {
                scrollX1 = 25;
            }
        }
        // Resets the clip to the full screen so that drawing after this is not cut to the option's
        // box.
        g.setClip(0 , 0 , screenWidth , screenHeight);

//2nd option
        g.setClip((screenWidth/2)+12, buttonsTop, normalButtons[0].getWidth() - scrollMargin, normalButtons[0].getHeight());
        g.drawString(quizData.parts[2] , scrollX2, buttonsTop + textTop  , Graphics.TOP | Graphics.LEFT);
        if((scrollMargin + optionFont.stringWidth(quizData.parts[2])) > normalButtons[0].getWidth())
        {
            scrollX2 -= 5;
            // The right-column options wrap inside their own half of the screen, so the limit and
            // restart point are offset by screenWidth/2.
            if ((scrollX2 + optionFont.stringWidth(quizData.parts[2])) < (screenWidth/2) + scrollMargin)
            {
                scrollX2 = (screenWidth/2) + 25;
            }
        }

        g.setClip(0 , 0 , screenWidth , screenHeight);

//3rd option
        g.setClip(12, buttonsTop + normalButtons[0].getHeight(), normalButtons[0].getWidth() - scrollMargin, normalButtons[0].getHeight());
        g.drawString(quizData.parts[3] , scrollX3, buttonsTop + textTop + buttonGap + buttonHeight, Graphics.TOP | Graphics.LEFT);
        if((scrollMargin + optionFont.stringWidth(quizData.parts[3])) > normalButtons[0].getWidth())
        {
            scrollX3 -= 5;
            if ((scrollX3 + optionFont.stringWidth(quizData.parts[3])) < scrollMargin)
            {
                scrollX3 = 25;
            }
        }

        g.setClip(0 , 0 , screenWidth , screenHeight);

//4th option
        g.setClip((screenWidth/2)+12, buttonsTop + normalButtons[0].getHeight(), normalButtons[0].getWidth() - scrollMargin, normalButtons[0].getHeight());
        g.drawString(quizData.parts[4] , scrollX4, buttonsTop + textTop + buttonGap + buttonHeight, Graphics.TOP | Graphics.LEFT);
        if((scrollMargin + optionFont.stringWidth(quizData.parts[4])) > normalButtons[0].getWidth())
        {
            scrollX4 -= 5;
            if ((scrollX4 + optionFont.stringWidth(quizData.parts[4])) < (screenWidth/2) + scrollMargin)
            {
                scrollX4 = (screenWidth/2) + 25;
            }
        }

        g.setClip(0 , 0 , screenWidth , screenHeight);


        if (answerShown)
        {
        g.drawImage(resultImage, screenWidth/2, screenHeight/2, Graphics.VCENTER | Graphics.HCENTER);
        
        }

g.drawImage(BackIcon.image,screenWidth - BackIcon.image.getWidth() , screenHeight - BackIcon.image.getHeight() , Graphics.TOP|Graphics.LEFT);

    } // paint()

    final void loadImages() 
    {

        try 
        {
            for(int i = 0; i < buttonCount; i++) 
            {
        System.out.println("Loading " + i);

                // All four buttons share the same normal image and the same selected image.
                normalButtons[i] = Image.createImage("/res/quiz3/1.png");
                selectedButtons[i] = Image.createImage("/res/quiz3/1s.png");
            }
        } 
        catch(Exception e) 
        {
            System.out.println(e.toString());
        }

try
{
    // Loading stops at the first missing flag. Later slots stay null, and paint throws if one of
    // them is needed.
    for (int i = 0; i < flagCount; i++)
    {
        System.out.println("Flag :" + i);
        flagImages[i] = Image.createImage("/res/items/" + (i+1) + ".png");
    }

}
catch (Exception e)
{
    System.out.println("Exception in Loading the Flags");
}
    }

    /**
     * Handle key presses.
     */
    protected final void handleKey(int keyCode) 
    {

        // Any key puts the option scrolling back to its start. The start values must match the
        // initial values of scrollX1..scrollX4.
        scrollX1 = 15;
        scrollX2 = (screenWidth/2) + 15;
        scrollX3 = 15;
        scrollX4 = (screenWidth/2) + 15;

        switch(keyCode) 
        {
            case -3: // left
            case -1: // up
                selectPrevious();
                break;
            case -4: // right
            case -2: // down
                selectNext();
                break;
            case -5: // fire

                // Only selections 1..buttonCount count as answers. The top and bottom bars (0 and
                // maxSelection) open midlet.url instead.
                if ((selected > minSelection) && (selected < maxSelection) )
                {
                    // An answer is scored and the next question is parsed only once. Further fire
                    // presses while the result is shown only start another Worker.
                    if(!answerShown) 
                    {
                        checkAnswer();

                        System.out.println("HighScore: " + highScore);
                        System.out.println("CurrentScore " + currentScore);


                        quizData.questionNumber++;

                        quizData.counter+=1;

                        if(quizData.counter >= flagCount) 
                        {
                            quizData.counter = 0;
                        }

                        // After question 15 (totalQuestions) the result screen is shown, and
                        // numbering starts again at 1.
                        if(quizData.questionNumber == 16) 
                        {
                            midlet.screen = midlet.resultScreen;
                            quizData.questionNumber = 1;
                        }

                        Storage.write("counter" , ""+quizData.counter);

                        // The next question is parsed now, but the result image stays on screen
                        // until answerShown is cleared.
                        quizData.parts = quizData.parse(quizData.source);
                        answerShown = true;
                        selected = 1;
                    }


                    new Thread(new Worker(this)).start();
                    

                }
                else
                {
                    try
                    {
                        midlet.platformRequest(midlet.url);
                    }
                    catch(Exception e)
                    {
                        System.out.println("Add");
                    }
                }
                break;

            // Back to the main screen
            case -7:
                // On Back the counter goes up without the wrap at 30. The wrap then happens the
                // next time the constructor reads the counter.
                quizData.counter++;
                Storage.write("counter" , ""+quizData.counter);
                currentScore = 0;
                midlet.screen = midlet.mainScreen;
                break;
            case -6:
                break;

        } // switch


    } // handleKey()


    /**
     * Selection wraps around. Going below minSelection jumps to maxSelection, and going above
     * maxSelection jumps to minSelection.
     */
    private void selectPrevious() 
    {
        selected--;

        if(selected < minSelection) 
        {
            selected = maxSelection;
        }
    }

    private void selectNext() 
    {
        selected++;
        if(selected > maxSelection) 
        {
            selected = minSelection;
        }
    }

    private void checkAnswer() 
    {

        System.out.println("PQ.AfterSplit[5] " + quizData.parts[5]);
        System.out.println("selectedRadio " + selected);
        // parts[5] holds the 1-based number of the correct button, which is compared directly with
        // selected.
        int rightAnswer = Integer.parseInt(quizData.parts[5].trim());

        if(rightAnswer == selected) {

            currentScore++;

                    try
                    {
resultImage = Image.createImage("/res/quiz3/2.png");
                    }
                    catch (IOException ioe)
                    {
ioe.printStackTrace();
                    }

        } else {
            try
{
resultImage = Image.createImage("/res/quiz3/2s.png");
}
catch (IOException ioe)
{
ioe.printStackTrace();
}

        }

        // The high score can only go up. It is saved after every answer, not only at the end of a
        // round.
        if(currentScore > highScore) 
        {
            highScore = currentScore;
        }

        Storage.write("HighScore" , ""+highScore);
    }


/**
     * Selects a button according to the point that was pressed.
     * This method should be called only if touch screen is available.
     *
     * @param x Pointer pressed x
     * @param y Pointer pressed Y
     */
    public final void selectAt(int x, int y) 
    {

        System.out.println("Height of button : " + normalButtons[0].getHeight());

        // Checks the touch areas in order: the top bar, the four buttons, and then the bottom
        // strip (selection 5). A touch in the 2-pixel gap around the middle, or between rows,
        // leaves selected unchanged.
        if((x > 0 && x < midlet.barImage.getWidth()) && (y > 0 && y < (midlet.barImage.getHeight() - midlet.barHeight)))
        {
            selected = 0;
        }
        else if((x >  0 && x <  ((screenWidth/2) - 2)) && (y > buttonsTop && y < (buttonsTop + normalButtons[0].getHeight())))
        {
            selected = 1;
        }
        else if((x >  ((screenWidth/2) + 2) && x <  ((screenWidth)) && (y > buttonsTop && y < (buttonsTop + normalButtons[0].getHeight()))))
        {
            selected = 2;
        }
        else if((x >  0 && x <  ((screenWidth/2) - 2)) && (y > (buttonsTop + normalButtons[0].getHeight() + buttonGap) && y < (buttonsTop + (2*normalButtons[0].getHeight()) + buttonGap)))
        {
            selected = 3;
        }
        else if((x >  ((screenWidth/2) + 2) && x <  ((screenWidth)) && (y > (buttonsTop + normalButtons[0].getHeight() + buttonGap) && y < (buttonsTop + (2*normalButtons[0].getHeight()) + buttonGap))))
        {
            selected = 4;
        }
        else if((x > 0 && x < screenWidth) && (y > buttonsTop + (2*normalButtons[0].getHeight()) + (2*buttonGap) && y < screenHeight))
        {
            selected = 5;
        }
        midlet.refresh();
    }



    /**
     * Handles the screen touchpad releases. A release on the selected
     * button fires it; a release on the back icon returns to the main screen.
     */
    protected final void pointerReleased(int x, int y) 
    {


        System.out.println("Height of button : " + normalButtons[0].getHeight());

//check if the Top Left Indicator is pressed
        if((x > 0 && x < midlet.barImage.getWidth()) && (y > 0 && y < (midlet.barImage.getHeight() - midlet.barHeight)))
        {
            handleKey(-5);
        }
        else if((x >  0 && x <  ((screenWidth/2) - 2)) && (y > buttonsTop && y < (buttonsTop + normalButtons[0].getHeight())) && selected == 1)
        {
            handleKey(-5);
        }
        else if((x >  ((screenWidth/2) + 2) && x <  ((screenWidth)) && (y > buttonsTop && y < (buttonsTop + normalButtons[0].getHeight()))) && selected == 2)
        {
            handleKey(-5);
        }
        else if((x >  0 && x <  ((screenWidth/2) - 2)) && (y > (buttonsTop + normalButtons[0].getHeight() + buttonGap) && y < (buttonsTop + (2*normalButtons[0].getHeight()) + buttonGap)) && selected == 3)
        {
            handleKey(-5);
        }
        else if((x >  ((screenWidth/2) + 2) && x <  ((screenWidth)) && (y > (buttonsTop + normalButtons[0].getHeight() + buttonGap) && y < (buttonsTop + (2*normalButtons[0].getHeight()) + buttonGap))) && selected == 4)
        {
            handleKey(-5);
        }

        else if((x > 0 && x < screenWidth) && (y > screenHeight - midlet.barImage.getHeight() && y < screenHeight - BackIcon.image.getHeight()) || (x > 0 && x < (screenWidth - BackIcon.image.getWidth())) && (y > screenHeight - midlet.barImage.getHeight() && y < screenHeight) && selected == 5)
        {
            handleKey(-5);
        }

        else if((x > screenWidth - BackIcon.image.getWidth()) && y > screenHeight - BackIcon.image.getHeight())
        {
            handleKey(-7);
        }
        midlet.refresh();
    } // pointerReleased()

    /**
     * Word wraps the given string on the given font for the given line width and returns the wrapped text in an array of strings.
     * A "!" following a space forces a line break.
     *
     * @param str The string to Word wrap.
     * @param f The font used to word wrap.
     * @param width The width in pixels, in which to Word wrap.
     * @return A String array of wrapped text lines.
     */
    public static String[] wrapText(String str, Font f, int width) 
    {
        /**
         * Character following the current word
         */
        String currentcharacter = "";

        /**
         * Marks the End Of Line
         */
        String EOL = "!";

        Vector tempList = new Vector();     // for the text
        StringBuffer tempLine = new StringBuffer(); // a temporary string to append to

        int tempwidth = 0;              // width in pixels of the current word
        int width_used = 0;             // width in pixels of the current line of text
        int space = f.stringWidth(" ");

        int word_start = 0;
        int word_finish = str.indexOf(' ');
        if(word_finish == -1) 
        {
            word_finish = str.length();
        }

        while(word_finish != -1) 
        {
            String word = str.substring(word_start, word_finish);
            if(word_finish < str.length() - 1) 
            {
                // The character after the space that ends this word, when there is one.
                currentcharacter = str.substring(word_finish + 1, word_finish + 2);
            }
            else 
            {
                // Nothing follows, so a "!" seen after an earlier word no longer counts.
                currentcharacter = "";
            }
            tempwidth = f.stringWidth(word);

            width_used += tempwidth;
            if(tempLine.length() > 0) 
            {
                width_used += space;
            }

            // A word that would overflow starts a new line, but a word on an empty line is always
            // kept, even if it is wider than the line.
            if((tempLine.length() > 0 && width_used > width) || EOL.equalsIgnoreCase(currentcharacter)) 
            {

                if(EOL.equalsIgnoreCase(currentcharacter)) 
                {
                    if(tempLine.length() > 0) 
                    {
                        tempLine.append(' ');
                    }
                    tempLine.append(word);
                }

                tempList.addElement(tempLine.toString());
                tempLine.setLength(0);
                // The new line starts with only this word's width, as the word now opens it, or
                // empty after a forced break, which left the word on the line before.
                width_used = EOL.equalsIgnoreCase(currentcharacter) ? 0 : tempwidth;
                if(!EOL.equalsIgnoreCase(currentcharacter)) 
                {
                    tempLine.append(word);
                }
            } 
            else 
            {        // just keep appending
                if(tempLine.length() > 0) 
                {
                    tempLine.append(' ');
                }
                tempLine.append(word);
            }

            // The last word ends at str.length(), and this break is the only way out of the loop.
            // indexOf never gives -1 at the loop test, because -1 is replaced by the length.
            if(word_finish == str.length()) 
            {
                break;
            }

            if(EOL.equalsIgnoreCase(currentcharacter)) 
            {
                // Skip both the space and the "!" after it. For "A !B", the next word starts at
                // "B".
                word_start = word_finish + 2;
            } 
            else 
            {
                word_start = word_finish + 1;
            }

            word_finish = str.indexOf(' ', word_start);
            if(word_finish == -1) 
            {
                word_finish = str.length();
            }
        }

        if(tempLine.length() > 0) 
        {   //appends the last line
            tempList.addElement(tempLine.toString());
        }

        String[] list = new String[tempList.size()];
        tempList.copyInto(list);
        return list;
    }


}
