package Templet;

import javax.microedition.lcdui.Image;

/**
 * Loads the images that QuizCanvas uses and does not load itself.
 */
final class Loader
{

    /**
     * Loads the back icon.
     */
    Loader()
    {
        try
        {
            // When back.png cannot be loaded the error is only printed, and BackIcon.image stays
            // null.
            BackIcon.image = Image.createImage("/res/back.png");
        }
        catch(Exception e)
        {
            System.out.println(e.toString());
        }
    }
}
