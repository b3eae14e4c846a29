package com.ibm.hwmca.fw.servlet.pmod.datamodel.table;

/**
 * Represents a color using the red, green, blue color model commonly used for
 * HTML colors.
 */
public class HTMLColor
{
    /**
     * These shared instances have public setters, so a change such as AQUA.setRed(0) is seen by
     * every caller that uses the constant.
     */
    public static final HTMLColor AQUA    = new HTMLColor(  0,255,255);
    public static final HTMLColor BLACK   = new HTMLColor(  0,  0,  0);
    public static final HTMLColor BLUE    = new HTMLColor(  0,  0,255);
    public static final HTMLColor FUCHSIA = new HTMLColor(255,  0,255);
    public static final HTMLColor GRAY    = new HTMLColor(128,128,128);
    public static final HTMLColor GREEN   = new HTMLColor(  0,128,  0);
    public static final HTMLColor LIME    = new HTMLColor(  0,255,  0);
    public static final HTMLColor MAROON  = new HTMLColor(128,  0,  0);
    public static final HTMLColor NAVY    = new HTMLColor(  0,  0,128);
    public static final HTMLColor OLIVE   = new HTMLColor(128,128,  0);
    public static final HTMLColor PURPLE  = new HTMLColor(128,  0,128);
    public static final HTMLColor RED     = new HTMLColor(255,  0,  0);
    public static final HTMLColor SILVER  = new HTMLColor(192,192,192);
    public static final HTMLColor TEAL    = new HTMLColor(  0,128,128);
    public static final HTMLColor WHITE   = new HTMLColor(255,255,255);
    public static final HTMLColor YELLOW  = new HTMLColor(255,255,  0);

    /**
     * Each component always holds a value from 0 to 255, because every write below keeps only the
     * low eight bits.
     */
    private int red, green, blue;

    /**
     * Constructor. Will construct a new instance of this class that
     * represents black as its color.
     */
    public HTMLColor() { red = green = blue = 0; }

    /**
     * Constructor.
     * @param red The amount of red in the color.
     * @param green The amount of green in the color.
     * @param blue The amount of blue in the color.
     */
    public HTMLColor(int red, int green, int blue)
    {
        // Masking wraps rather than clamps out-of-range input: 256 becomes 0, 300 becomes 44, and
        // -1 becomes 255.
        this.red = red & 0xff;
        this.green = green & 0xff;
        this.blue = blue & 0xff;
    }

    /**
     * Sets the red value for this color.
     * @param red The red value. Only the lowest eight bits of this value will
     * be used.
     */
    public void setRed(int red) { this.red = red & 0xff; }
    
    /**
     * Returns the red value for this color. The returned value will be an
     * integer between zero and 255.
     * @return a value between zero and 255.
     */
    public int getRed() { return red; }

    /**
     * Sets the green value for this color.
     * @param green The green value. Only the lowest eight bits of this value
     *              will be used.
     */
    public void setGreen(int green) { this.green = green & 0xff; }

    /**
     * Returns the green value for this color. The returned value will be an
     * integer between zero and 255.
     * @return a value between zero and 255.
     */
    public int getGreen() { return green; }

    /**
     * Sets the blue value for this color.
     * @param blue The blue value. Only the lowest eight bits of this value will
     *              be used.
     */
    public void setBlue(int blue) { this.blue = blue & 0xff; }

    /**
     * Returns the blue value for this color. The returned value will be an
     * integer between zero and 255.
     * @return a value between zero and 255.
     */
    public int getBlue() { return blue; }
}
