package Templet;

import javax.microedition.lcdui.Image;

/**
 * The back icon in the bottom right corner.
 */
final class BackIcon
{

    /**
     * Back icon image
     */
    static Image image;
}
