package Templet;

/**
 * The screen the quiz is laid out for.
 */
final class Layout
{

    /**
     * Screen width
     */
    static final int WIDTH = 240;

    /**
     * Screen height
     */
    static final int HEIGHT = 320;
}
