/*
 * Reads drawing orders from a receiv stream on its own thread, draws them into the painter's
 * off-screen Graphics, and then asks the painter to repaint the area that changed. initialize must
 * be called first: it stores the collaborators, builds the 256-entry and 16-entry palettes (the
 * 16-entry set is chosen by painter.nBrowser) and starts the thread. run handles orders in batches
 * of up to flushCount through update, which uses the low nibble of each order byte to pick a
 * drawing method; each drawing method records its rectangle with updateArea, and combineArea grows
 * left/top/right/bottom into the union for the batch. After each batch run repaints that union and
 * blocks on fDrawn until notified; terminate clears runner, sets fTerminate and notifies, which
 * ends the loop.
 */
package com.ibm.hwmca.fw.soo.dtoc;

import java.awt.Color;
import java.awt.Component;
import java.awt.Graphics;
import java.awt.Image;
import java.awt.image.ImageObserver;
import java.awt.image.MemoryImageSource;

/**
 * Runnable supplies the body of the interpreter thread, and ImageObserver lets the image-based
 * orders pass this object to drawImage.
 */
final
class interp 
extends Object
implements Runnable, ImageObserver {
    private final String  copyright = "(c) Copyright IBM Corp.  1997, 1998.  " +
                                      "All rights reserved.";

    /**
     * Handle of the interpreter thread. run's loops continue only while it is non-null and
     * terminate clears it, so volatile makes that write visible to the running thread without a
     * lock.
     */
    private volatile Thread runner = null;

    /**
     * Supplies bufferedScreen, nBrowser, trace, repaint, stop, reload and disconnect; the same
     * object is cast to Component below.
     */
    master     painter;
    decode     unpack;
    receiv     input;
    sender     output;
    Component  component;
    Graphics   screen;
    int        screenWidth;
    int        screenHeight;

    /**
     * Countdown of orders left in the current batch in run; unpackedColor256 and packedColor256
     * set it to 1 so the batch ends after their order.
     */
    int        cacheCount;
    /**
     * Largest number of orders run processes before it repaints and waits.
     */
    final int  flushCount   = 256;
    /**
     * Largest width*height accepted by the image orders; screenArray is sized from it.
     */
    final int  maxImageSize = 16384;
    /**
     * Pixel buffer reused by every image order; rows are stored back to back with a stride equal
     * to the order's width.
     */
    int        screenArray[]= new int[maxImageSize+256];
    /**
     * Area limit that combineArea compares the merged rectangle against; initialize sets it to
     * maxImageSize.
     */
    int        drawImageSize;

    //initial VGA color values for Netscape
    final byte redPaletteNS[]   = { 0x00, (byte) 0xA0, 0x00, (byte) 0xA0,
                                    0x00, (byte) 0xA0, 0x00, (byte) 0xCE,
                                    (byte) 0xA0, (byte) 0xFF, 0x00, (byte) 0xFF,
                                    0x00, (byte) 0xFF, 0x00, (byte) 0xFF };
    final byte greenPaletteNS[] = { 0x00, 0x00, (byte) 0xA0, (byte) 0xA0,
                                    0x00, 0x00, (byte) 0xA0, (byte) 0xCE,
                                    (byte) 0xA0, 0x00, (byte) 0xFF, (byte) 0xFF,
                                    0x00, 0x00, (byte) 0xFF, (byte) 0xFF };
    final byte bluePaletteNS[]  = { 0x00, 0x00, 0x00, 0x00,
                                    (byte) 0xA0, (byte) 0xA0, (byte) 0xA0, (byte) 0xCE,
                                    (byte) 0xA0, 0x00, 0x00, 0x00,
                                    (byte) 0xFF, (byte) 0xFF, (byte) 0xFF, (byte) 0xFF };
    /**
     * Opaque ARGB words (alpha FF) copied into vgaColorRGB for the image orders; they are kept
     * apart from the byte tables that build vgaColor.
     */
    int        vgaColorRGBNS[] = { 0xFF000000, 0xFF990000, 0xFF009900, 0xFF999900,
                                   0xFF000099, 0xFF990099, 0xFF009999, 0xFFCCCCCC,
                                   0xFF999999, 0xFFFF0000, 0xFF00FF00, 0xFFFFFF00,
                                   0xFF0000FF, 0xFFFF00FF, 0xFF00FFFF, 0xFFFFFFFF };
    /**
     * Four-step gray ramp copied into vgaColorGray and indexed by the codes packedGray decodes.
     */
    int        vgaColorGrayNS[] = { 0xFF000000, 0xFF999999, 0xFFCCCCCC, 0xFFFFFFFF };

    //initial VGA color values for IE
    final byte redPaletteIE[]   = { 0x00, (byte) 0x87, 0x00, (byte) 0x87,
                                    0x00, (byte) 0x87, 0x00, (byte) 0xC0,
                                    (byte) 0x87, (byte) 0xFF, 0x00, (byte) 0xFF,
                                    0x00, (byte) 0xFF, 0x00, (byte) 0xFF };
    final byte greenPaletteIE[] = { 0x00, 0x00, (byte) 0x87, (byte) 0x87,
                                    0x00, 0x00, (byte) 0x87, (byte) 0xC0,
                                    (byte) 0x87, 0x00, (byte) 0xFF, (byte) 0xFF,
                                    0x00, 0x00, (byte) 0xFF, (byte) 0xFF };
    final byte bluePaletteIE[]  = { 0x00, 0x00, 0x00, 0x00,
                                    (byte) 0x87, (byte) 0x87, (byte) 0x87, (byte) 0xC0,
                                    (byte) 0x87, 0x00, 0x00, 0x00,
                                    (byte) 0xFF, (byte) 0xFF, (byte) 0xFF, (byte) 0xFF };
    int        vgaColorRGBIE[] = { 0xFF000000, 0xFF870000, 0xFF008700, 0xFF878700,
                                   0xFF000087, 0xFF870087, 0xFF008787, 0xFFC0C0C0,
                                   0xFF878787, 0xFFFF0000, 0xFF00FF00, 0xFFFFFF00,
                                   0xFF0000FF, 0xFFFF00FF, 0xFF00FFFF, 0xFFFFFFFF };
    int        vgaColorGrayIE[] = { 0xFF000000, 0xFF878787, 0xFFC0C0C0, 0xFFFFFFFF };

    //initial VGA color values for non-Netscape and non-IE
    final byte redPaletteOther[]   = { 0x00, (byte) 0x80, 0x00, (byte) 0x80,
                                       0x00, (byte) 0x80, 0x00, (byte) 0xC0,
                                       (byte) 0x80, (byte) 0xFF, 0x00, (byte) 0xFF,
                                       0x00, (byte) 0xFF, 0x00, (byte) 0xFF };
    final byte greenPaletteOther[] = { 0x00, 0x00, (byte) 0x80, (byte) 0x80,
                                       0x00, 0x00, (byte) 0x80, (byte) 0xC0,
                                       (byte) 0x80, 0x00, (byte) 0xFF, (byte) 0xFF,
                                       0x00, 0x00, (byte) 0xFF, (byte) 0xFF };
    final byte bluePaletteOther[]  = { 0x00, 0x00, 0x00, 0x00,
                                       (byte) 0x80, (byte) 0x80, (byte) 0x80, (byte) 0xC0,
                                       (byte) 0x80, 0x00, 0x00, 0x00,
                                       (byte) 0xFF, (byte) 0xFF, (byte) 0xFF, (byte) 0xFF };
    int        vgaColorRGBOther[] = { 0xFF000000, 0xFF800000, 0xFF008000, 0xFF808000,
                                      0xFF000080, 0xFF800080, 0xFF008080, 0xFFC0C0C0,
                                      0xFF808080, 0xFFFF0000, 0xFF00FF00, 0xFFFFFF00,
                                      0xFF0000FF, 0xFFFF00FF, 0xFF00FFFF, 0xFFFFFFFF };
    int        vgaColorGrayOther[] = { 0xFF000000, 0xFF808080, 0xFFC0C0C0, 0xFFFFFFFF };

    /**
     * Working palette bytes filled by initialize from one of the three table sets; only used to
     * build vgaColor.
     */
    byte       redPalette[]   = new byte[16];
    byte       greenPalette[] = new byte[16];
    byte       bluePalette[]  = new byte[16];
    /**
     * Color objects used by the Graphics-based orders; indices are always masked to 0..15 before
     * lookup.
     */
    Color      vgaColor[]     = new Color[16];
    Color      svgaColor[]    = new Color[256];
    /**
     * ARGB words written into screenArray by opaqueColor and packedColor.
     */
    int        vgaColorRGB[]  = new int[16];
    int        vgaColorGray[] = new int[4];
    /**
     * ARGB form of svgaColor for the 256-color image orders.
     */
    int        svgaColorRGB[] = new int[256];

    /**
     * Eight rows of the 8x8 pattern that transPattern reads from the stream.
     */
    byte       patternBuffer[]= new byte[8];
    /**
     * Scratch for order parameters filled by input.getShorts; the largest order reads 8 values.
     */
    short      param[]        = new short[16];
    boolean    fTerminate;
    /**
     * Set true by run just before its first repaint and not cleared anywhere in this class.
     */
    public
    boolean    fAvailable;
    /**
     * Used only as a monitor for run's wait and terminate's notify. It is never reassigned, so
     * every thread locks the same object.
     */
    public
    Boolean    fDrawn = new Boolean(false);

    //inter display area
    public int left;
    public int right;
    public int top;
    public int bottom;

    /**
     * Inclusive bounds of the last order's rectangle, written by updateArea and merged into
     * left..bottom by combineArea.
     */
    int        currentLeft;
    int        currentRight;
    int        currentTop;
    int        currentBottom;

    // Trace class names
    //
    private static final String TRACE_MASKT = "XDTCINTT";
    private static final String TRACE_MASKF = "XDTCINTF";
    private static final String TRACE_MASKD = "XDTCINTD";


    // initialize our members
    public
    void initialize(receiv r,   // receive object to be used
                    sender s,   // send object to be used
                    decode d,   // unpacking object to be used
                    master m,   // object to receive pixel updates
                    int    w,   // screen width
                    int    h)   // screen height
    {
        int cnt;
        int red;
        int green;
        int blue;

        runner = null;
        input = r;
        output = s;
        unpack = d;
        painter = m;
	// The cast throws ClassCastException unless painter is also a Component; the result is what
	// the image orders call createImage on.
	component = (Component) painter;
        // Every order draws into the painter's buffered Graphics rather than onto the screen; the
        // screen only changes when run calls repaint.
        screen = painter.bufferedScreen;
        screenWidth = w;
        screenHeight = h;
        fTerminate = false;
        fAvailable = false;
        drawImageSize = maxImageSize;

        //initialize 256-color palette
        for (red = 0, cnt = 0; red <= 255; red += 0x33) {
            for (green = 0; green <= 255; green += 0x33) {
                for (blue = 0; blue <= 255; blue += 0x33) {
                    // Steps of 0x33 give six levels per channel (0, 51, 102, 153, 204, 255), so
                    // the nested loops fill 216 entries in red-major order; for example red 51,
                    // green 0, blue 102 lands at index 1*36 + 0*6 + 2 = 38.
                    svgaColorRGB[cnt] = 0xFF000000 | (red << 16) | (green << 8) | blue;
                    svgaColor[cnt++] = new Color(red, green, blue);
                }                               
            }                                   
        }                                       
        // The remaining 40 of the 256 entries are opaque black.
        while ( cnt < 256 ) {
           svgaColorRGB[cnt] = 0xFF000000;
           svgaColor[cnt++] = new Color(0, 0, 0);
        }

	// create vga palette
        switch(painter.nBrowser){
        case 0:
           for (cnt = 0; cnt < 16; ++cnt){
               redPalette[cnt] = redPaletteNS[cnt];
               greenPalette[cnt] = greenPaletteNS[cnt];
               bluePalette[cnt] = bluePaletteNS[cnt];
            vgaColorRGB[cnt] = vgaColorRGBNS[cnt];
               }
            for (cnt = 0; cnt < 4; ++cnt){
            vgaColorGray[cnt] = vgaColorGrayNS[cnt];
        }
	   break;
        case 1:
            for (cnt = 0; cnt < 16; ++cnt){
               redPalette[cnt] = redPaletteIE[cnt];
               greenPalette[cnt] = greenPaletteIE[cnt];
               bluePalette[cnt] = bluePaletteIE[cnt];
            vgaColorRGB[cnt] = vgaColorRGBIE[cnt];
            }
            for (cnt = 0; cnt < 4; ++cnt){
            vgaColorGray[cnt] = vgaColorGrayIE[cnt];
        }
	   break;
        default:
            for (cnt = 0; cnt < 16; ++cnt){
               redPalette[cnt] = redPaletteOther[cnt];
               greenPalette[cnt] = greenPaletteOther[cnt];
               bluePalette[cnt] = bluePaletteOther[cnt];
            vgaColorRGB[cnt] = vgaColorRGBOther[cnt];
        }
            for (cnt = 0; cnt < 4; ++cnt){
            vgaColorGray[cnt] = vgaColorGrayOther[cnt];
	}
	}
        for (cnt = 0; cnt < 16; ++cnt){
            // The bytes are masked with 0xFF because Java bytes are signed: (byte)0xA0 would
            // otherwise reach Color as -96 and throw IllegalArgumentException.
            vgaColor[cnt] = new Color((redPalette[cnt] & 0xFF), (greenPalette[cnt] & 0xFF), (bluePalette[cnt] & 0xFF));
        }

        // if we're not running yet, start up the other thread
        if (runner == null) {
           // runner is cleared at the top of this method, so each call starts a new thread; the
           // fields above are all written before start, which makes them visible to run.
           runner = new Thread(this);
           runner.start();
        }

        return;

    } // end of method initialize


    //set flag of terminate, the thread will be stopped soon.
    public
    void terminate()
    {
        painter.trace(1, TRACE_MASKT, "-> terminate");

        // Does nothing when runner is already null.
        if (runner != null) {
            runner = null;
            fTerminate = true;

            // notify must be called while holding fDrawn's monitor, or it throws
            // IllegalMonitorStateException; it wakes run from its wait after a repaint so the loop
            // can see fTerminate and exit.
            synchronized (fDrawn) {
                fDrawn.notify();
            }
        }

        painter.trace(1, TRACE_MASKT, "<- terminate");

        return;

    } // end of method terminate


    // run and update screen
    public
    void run()
    {
        int width;
        int height;

        painter.trace(2, TRACE_MASKT, "-> run");

        // Polls every 10 ms until the first byte arrives, or until terminate clears runner;
        // interrupts are ignored.
        while (runner != null && !input.isAvailable()) {
            try { Thread.sleep(10); } catch(InterruptedException e) {}
        }

        // Width and height both zero end the session: the painter is stopped and nothing is drawn.
        if (screenWidth == 0 && screenHeight == 0) {
            painter.stop();
            painter.trace(2, TRACE_MASKT, "<- run; invalid initial packet");
            return;
        }
                
        // Starts with the whole screen as the area, and the buffer is then cleared to black.
        top = 0;
        left = 0;
        right = screenWidth - 1;
        bottom = screenHeight - 1;

        //clear the whole screen
        screen.setColor(new Color(0, 0, 0));
        screen.fillRect(0, 0, screenWidth, screenHeight);

        while (runner != null && !fTerminate) {

            // Empty-area marker: combineArea treats left == screenWidth as meaning no rectangle
            // has been recorded yet in this batch.
            bottom = 0;
            right = 0;
            left = screenWidth;
            top = screenHeight;

               boolean fDraw = false;

               while (runner != null && !input.isAvailable()) {
                   if (fDraw) {
                       break;
                   }
                   try { Thread.sleep(10); } catch(InterruptedException e) {}
               }

               // Ends after flushCount orders, when the input runs dry, or when a drawing method
               // sets cacheCount to 1, because the decrement then brings it to 0 and the loop test
               // fails.
               for (cacheCount = flushCount; cacheCount > 0 && input.isAvailable(); --cacheCount) {
                   update();
                   combineArea();
               }

            // The flag, the repaint and the wait all happen under fDrawn's lock, so a notify sent
            // after the repaint cannot arrive before run is waiting.
            synchronized (fDrawn) {
               fAvailable = true;
               if (runner != null) {
                   // The bounds are inclusive, so left 10 and right 39 give a width of 30.
                   width = right - left + 1;
                   height = bottom - top + 1;
                   painter.repaint(left, top, width, height);
                   // Has no timeout, so no further orders are read until another thread notifies
                   // fDrawn, as terminate does.
                   try { fDrawn.wait(); } catch(InterruptedException e) {}
               }
            }
        }

        painter.trace(2, TRACE_MASKT, "<- run");

        return;

    } // end of method run


    //decode and process message send by server
    public
    void update()
    {
        byte data;
        // After terminate nothing more is read, so any bytes still pending stay in the input.
        if (!fTerminate) {
            data = input.getByte();
            // The low nibble selects the order. The high nibble, taken as (int)data >> 4, carries
            // a color or sub-code; it is sign-extended when bit 7 is set.
            switch (data & 0xF) {
            case 1:
                // Only a high nibble of 1 reloads. Any other value disconnects, including the
                // negative values that a byte with bit 7 set produces here.
                switch (data >> 4) {
                case 1:
                    painter.reload();
                    break;
                default:
                    painter.disconnect();
                    break;
                }
                break;
            case 2:
                // Coordinates are 12 bits wide: the third short supplies bit 8 and up, its low
                // nibble for x and its high nibble for y. For example param[0]=0x20, param[1]=0x10
                // and param[2]=0x31 give x = 0x20 + 0x100 = 288 and y = 0x10 + 0x300 = 784.
                input.getShorts(param, 3);
                solidPel(param[0] + (((int)param[2] & 0x0F) << 8),
                         param[1] + (((int)param[2] & 0xF0) << 4),
                         ((int)data >> 4) & 0x0F);
                break;
            case 3:
                input.getShorts(param, 6);
                // The third and fourth arguments are the width and height, packed from param[3],
                // param[4] and param[5] in the same way as x and y.
                solidRect(param[0] + (((int)param[2] & 0x0F) << 8),
                          param[1] + (((int)param[2] & 0xF0) << 4),
                          param[3] + (((int)param[5] & 0x0F) << 8),
                          param[4] + (((int)param[5] & 0xF0) << 4),
                          ((int)data >> 4) & 0x0F);
                break;
            case 4:
                input.getShorts(param, 6);
                unpackedColor256(param[0] + (((int)param[2] & 0x0F) << 8),
                                 param[1] + (((int)param[2] & 0xF0) << 4),
                                 param[3] + (((int)param[5] & 0x0F) << 8),
                                 param[4] + (((int)param[5] & 0xF0) << 4));
                break;
            case 5:
                input.getShorts(param, 6);
                packedColor256(param[0] + (((int)param[2] & 0x0F) << 8),
                               param[1] + (((int)param[2] & 0xF0) << 4),
                               param[3] + (((int)param[5] & 0x0F) << 8),
                               param[4] + (((int)param[5] & 0xF0) << 4));
                break;
            case 6:
                input.getShorts(param, 4);
                // The color index is param[3]; solidPel256 keeps only its low 8 bits.
                solidPel256(param[0] + (((int)param[2] & 0x0F) << 8),
                            param[1] + (((int)param[2] & 0xF0) << 4),
                            param[3]);
                break;
            case 7:
                input.getShorts(param, 7);
                solidRect256(param[0] + (((int)param[2] & 0x0F) << 8),
                             param[1] + (((int)param[2] & 0xF0) << 4),
                             param[3] + (((int)param[5] & 0x0F) << 8),
                             param[4] + (((int)param[5] & 0xF0) << 4),
                             param[6]);
                break;
            case 8:
                input.getShorts(param, 8);
                // param[6] is the foreground index and param[7] the background index, both in the
                // 256-color palette.
                opaqueMono2(param[0] + (((int)param[2] & 0x0F) << 8),
                            param[1] + (((int)param[2] & 0xF0) << 4),
                            param[3] + (((int)param[5] & 0x0F) << 8),
                            param[4] + (((int)param[5] & 0xF0) << 4),
                            param[6],
                            param[7]);
                break;
            case 10:
                input.getShorts(param, 7);
                // The foreground comes from the order byte's high nibble and the background from
                // the low nibble of param[6].
                opaqueMono(param[0] + (((int)param[2] & 0x0F) << 8),
                           param[1] + (((int)param[2] & 0xF0) << 4),
                           param[3] + (((int)param[5] & 0x0F) << 8),
                           param[4] + (((int)param[5] & 0xF0) << 4),
                           ((int)data >> 4) & 0x0F,
                           param[6] & 0x0F);
                break;
            case 11:
                input.getShorts(param, 6);
                transMono(param[0] + (((int)param[2] & 0x0F) << 8),
                          param[1] + (((int)param[2] & 0xF0) << 4),
                          param[3] + (((int)param[5] & 0x0F) << 8),
                          param[4] + (((int)param[5] & 0xF0) << 4),
                          ((int)data >> 4) & 0x0F);
                break;

            case 12:
                input.getShorts(param, 6);
                opaqueColor(param[0] + (((int)param[2] & 0x0F) << 8),
                            param[1] + (((int)param[2] & 0xF0) << 4),
                            param[3] + (((int)param[5] & 0x0F) << 8),
                            param[4] + (((int)param[5] & 0xF0) << 4));
                break;
            case 14:
                input.getShorts(param, 6);
                packedColor(param[0] + (((int)param[2] & 0x0F) << 8),
                            param[1] + (((int)param[2] & 0xF0) << 4),
                            param[3] + (((int)param[5] & 0x0F) << 8),
                            param[4] + (((int)param[5] & 0xF0) << 4));
                break;
            case 15:
                input.getShorts(param, 6);
                packedGray(param[0] + (((int)param[2] & 0x0F) << 8),
                           param[1] + (((int)param[2] & 0xF0) << 4),
                           param[3] + (((int)param[5] & 0x0F) << 8),
                           param[4] + (((int)param[5] & 0xF0) << 4));
                break;
            default:
                // Reached for codes 0, 9 and 13. It reports 15, the code and the high nibble, then
                // disconnects.
                output.debugOut((byte)15);
                output.debugOut((byte)(data & 0x0F));
                output.debugOut((byte)(data >> 4));
                painter.disconnect();
                break;
            }
        }
        return;

    } // end of method update


    // interp variables should be maintained inside the
    // interp object (not located inside other objects)

    // draw a line with xor painting
    void invertLine(int x1, int y1, int x2, int y2, int color)
    {
        // In XOR mode, pixels of the drawing color swap with vgaColor[0], so drawing the same line
        // twice restores the buffer; paint mode is restored so later orders overwrite normally.
        screen.setXORMode(vgaColor[0]);
        screen.setColor(vgaColor[color & 0x0F]);
        screen.drawLine(x1, y1, x2, y2);
        screen.setPaintMode();
        return;

    } // end of method invertLine


    void solidPel(int x, int y, int color)
    {
        screen.setColor(vgaColor[color & 0x0F]);
        // drawLine with identical end points sets exactly one pixel.
        screen.drawLine(x, y, x, y);
        updateArea(x, y, 1, 1);
        return;

    } // end of method solidPel


    void solidPel256(int x, int y, int color)
    {
        screen.setColor(svgaColor[color & 0xFF]);
        screen.drawLine(x, y, x, y);
        updateArea(x, y, 1, 1);
        return;

    } // end of method solidPel256


    /**
     * A negative width or height makes fillRect draw nothing, but the rectangle is still recorded
     * for the repaint.
     */
    void solidRect(int x1, int y1, int width, int height, int color)
    {
        screen.setColor(vgaColor[color & 0x0F]);
        screen.fillRect(x1, y1, width, height);
        updateArea(x1, y1, width, height);
        return;

    } // end of method solidRect


    void solidRect256(int x1, int y1, int width, int height, int color)
    {
        screen.setColor(svgaColor[color & 0xFF]);
        screen.fillRect(x1, y1, width, height);
        updateArea(x1, y1, width, height);
        return;

    } // end of method solidRect256



    // draw a rectangular area with xor painting
    void invertRect(int x1, int y1, int width, int height, int color)
    {
        screen.setXORMode(vgaColor[0]);
        screen.setColor(vgaColor[color & 0x0F]);
        screen.fillRect(x1, y1, width, height);
        screen.setPaintMode();
        // Unlike invertLine, this records the area, so the inverted rectangle is included in the
        // next repaint.
        updateArea(x1, y1, width, height);
        return;

    } // end of method invertRect


    void areaCopy(int x1, int y1, int x2, int y2, int width, int height)
    {
        // copyArea takes a source rectangle and an offset, so the offset is the destination minus
        // the source; only the destination is marked as changed.
        screen.copyArea(x1, y1, width, height, x2 - x1, y2 - y1);
        updateArea(x2, y2, width, height);
        return;

    } // end of method areaCopy

 
    void opaquePattern(int x, int y, int width, int height, int color0, int color1)
    {
        // The background is filled first so the pattern's set bits can overwrite it.
        solidRect(x, y, width, height, color1);
        transPattern(x, y, width, height, color0);
        return;

    } // end of method opaquePattern


    void transPattern(int x, int y, int width, int height, int color)
    {
       
        int x1;
        int y1;
        int x2 = x + width - 1;
        int y2 = y + height - 1;
        byte pattern;
        int start=0;
        boolean fLine = false;

        // All eight pattern rows are consumed from the stream before drawing, even when the
        // rectangle is empty.
        for (y1 = 0; y1 < 8; ++y1) {
            patternBuffer[y1] = input.getByte();
        }
       
        screen.setColor(vgaColor[color & 0x0F]);
        
        for (y1 = y; y1 <= y2; ++y1) {
            // Rows and bits are aligned to absolute screen coordinates, with the top bit at x
            // multiples of 8. For example pattern 0x3C over x 0..7 sets x 2..5 and draws one line
            // from 2 to 5.
            pattern = patternBuffer[y1 & 0x07];
            fLine = false;
            for (x1 = x; x1 <= x2; ++x1) {
                if ((pattern & (0x80 >> (x1 & 0x07))) == 0) {
                    if (fLine) {
			screen.drawLine(start, y1, x1-1, y1);
                        fLine = false;
		    }
                } else {
                    if (!fLine){
			fLine = true;
	                start = x1;
	            }
                 }
            }
            // Closes a run that reaches the right edge of the rectangle.
            if (fLine) {
		screen.drawLine(start, y1, x2, y1);
	    }
        }

        updateArea(x, y, width, height);
        return;

    } // end of method transPattern


    void invertPattern(int x, int y, int width, int height)
    {
        screen.setXORMode(vgaColor[0]);
        // Draws with color 15 while XOR mode is on, so each set bit toggles its pixel; paint mode
        // is restored afterwards.
        transPattern(x, y, width, height, 0x0F);
        screen.setPaintMode();
        return;

    } // end of method invertPattern


    void monoMask(int x, int y, int width, int height)
    {
        int x1;
        int y1;
        int bc = 0;
        int x2 = x + width - 1;
        int y2 = y + height - 1;
        byte patternData = 0;
        int start=0;
        boolean fLine = false;

        screen.setColor(vgaColor[0]);

        for (y1 = y; y1 <= y2; ++y1) {
            fLine = false;
            for (x1 = x; x1 <= x2; ++x1) {
               // bc counts pixels across the whole rectangle without restarting per row, so rows
               // are not padded to whole bytes, and bits are consumed least significant first.
               if ((bc++ & 0x7) == 0) {
                   patternData = input.getByte();
                }
                // Set bits leave the pixel alone; runs of clear bits are painted with vgaColor[0].
                if ((patternData & 1) == 1) {
                    if (fLine) {
			screen.drawLine(start,y1,x1-1,y1);
                        fLine=false;
		    }
                }
                else {
                    if (!fLine) {
			fLine=true;
			start=x1;
		    }
                }
                // The arithmetic shift sign-extends, but only bit 0 is tested and a new byte is
                // loaded after eight shifts, so the extension never reaches a tested bit.
                patternData >>= 1;
            }
	    if (fLine) {
		screen.drawLine(start,y1,x2,y1);
	    }
        }

        updateArea(x, y, width, height);
        return;

    } // end of method monoMask


    void opaqueMono2(int x, int y, int width, int height, int color0, int color1)
    {
        // Same two-step fill as opaqueMono, but color1 and color0 index the 256-color palette.
        solidRect256(x, y, width, height, color1);
        transMono2(x, y, width, height, color0);
        return;

    } // end of method opaqueMono2


    void opaqueMono(int x, int y, int width, int height, int color0, int color1)
    {
        solidRect(x, y, width, height, color1);
        transMono(x, y, width, height, color0);
        return;

    } // end of method opaqueMono


    void transMono(int x, int y, int width, int height, int color)
    {
        int x1;
        int y1;
        int bc = 0;
        int x2 = x + width - 1;
        int y2 = y + height - 1;
        byte patternData = 0;
        boolean fLine = false;
        int start=0;
 
        screen.setColor(vgaColor[color & 0x0F]);

        for (y1 = y; y1 <= y2; ++y1) {
            fLine = false;
            for (x1 = x; x1 <= x2; ++x1) {
               // Bits are continuous across rows: a 3x3 rectangle takes 9 bits in 2 bytes, and row
               // 2 uses bits 6 and 7 of the first byte plus bit 0 of the second.
               if ((bc++ & 0x7) == 0) {
                   patternData = input.getByte();
                }
                // Runs of clear bits are skipped, so only set bits are painted with the foreground
                // color.
                if ((patternData & 1) == 0) {
                    if (fLine) {
                        screen.drawLine(start,y1,x1-1,y1);
                        fLine=false;
                    }
                }
                else {
                    if (!fLine) {
                        fLine=true;
                        start=x1;
                    }
                }
                patternData >>= 1;
	    }
	    if (fLine) {
		screen.drawLine(start,y1,x2,y1);
	    }
         }

         updateArea(x, y, width, height);
         return;

    } // end of method transMono


    void transMono2(int x, int y, int width, int height, int color)
    {
        int x1;
        int y1;
        int bc = 0;
        int x2 = x + width - 1;
        int y2 = y + height - 1;
        byte patternData = 0;
        int start=0;
        boolean fLine = false;
        // Same bit layout as transMono, but the color comes from the 256-entry palette.
        screen.setColor(svgaColor[color & 0xFF]);
        

        for (y1 = y; y1 <= y2; ++y1) {
            fLine = false;
            for (x1 = x; x1 <= x2; ++x1) {
               if ((bc++ & 0x7) == 0) {
                   patternData = input.getByte();
                }
                if ((patternData & 1) == 0) {
                 
                if (fLine) {
                        screen.drawLine(start,y1,x1-1,y1);
                        fLine=false;
                    }
                }
                else {
                if (!fLine){
		    fLine=true;
		    start=x1;
	        }
            }
            patternData >>= 1;
	    }
	  if (fLine){ 
		screen.drawLine(start,y1,x2,y1);
	  }
        }

        updateArea(x, y, width, height);
        return;

    } // end of method transMono2


    void opaqueColor(int x, int y, int width, int height)
    {
        int x1;
        int y1;
        byte colorData = 0;
        boolean fNible = false;
        Image image;

        // Orders larger than maxImageSize or with a negative size are not drawn, and their pixel
        // bytes are not read.
        if (width >= 0 && height >= 0 && width * height <= maxImageSize) {
            int index = 0;
            for (y1 = height; y1 != 0; --y1) {
                // Each row starts on a fresh byte, low nibble first, so a width of 3 takes 2 bytes
                // per row and the high nibble of the second byte is ignored.
                fNible = false;

                for (x1 = width; x1 != 0; --x1) {
                    if (fNible) {
                        screenArray[index++] = vgaColorRGB[(colorData >> 4) & 0x0F];
                        fNible = false;
                    } else {
                        colorData = input.getByte();
                        screenArray[index++] = vgaColorRGB[(colorData & 0x0F)];
                        fNible = true;
                    }
                }
            }
	    // The scan length equals the width, which matches the packed rows in screenArray starting
	    // at offset 0.
	    image = component.createImage(new MemoryImageSource(width, height, screenArray, 0, width));
            screen.drawImage(image, x, y, this);
            updateArea(x, y, width, height);
        }

        return;

    } // end of method opaqueColor


    void unpackedColor256(int x, int y, int width, int height)
    {
        int x1;
        int y1;
        byte colorData;
        Image image;

        if (width >= 0 && height >= 0 && width * height <= maxImageSize) {
            int index = 0;
            for (y1 = height; y1 != 0; --y1) {
                for (x1 = width; x1 != 0; --x1) {
                    colorData = input.getByte();
                    // The mask turns the signed byte into an index from 0 to 255.
                    screenArray[index++] = svgaColorRGB[colorData & 0xFF];
                }
            }
            image = component.createImage(new MemoryImageSource(width, height, screenArray, 0, width));
            screen.drawImage(image, x, y, this);
            updateArea(x, y, width, height);
            // Forces run to repaint after this order instead of batching more.
            cacheCount = 1; // threshold to force drawing
        }

        return;

    } // end of method unpackedColor256


    void packedColor256(int x, int y, int width, int height)
    {
        int x1;
        int y1;
        int code;
        Image image;

        if (width >= 0 && height >= 0 && width * height <= maxImageSize) {
            // The decoder is reset per order, so packed data never continues from a previous
            // order.
            unpack.resetDecoder();
            int index = 0;
            for (y1 = height; y1 != 0; --y1) {
                for (x1 = width; x1 != 0; --x1) {
                    code = unpack.decodeByte();
                    // A negative code ends the order without drawing or recording an area; pixels
                    // already placed in screenArray are discarded.
                    if (code < 0) {
                        return;
                    }
                    screenArray[index++] = svgaColorRGB[code];
                }
            }
            image = component.createImage(new MemoryImageSource(width, height, screenArray, 0, width));
            screen.drawImage(image, x, y, this);
            updateArea(x, y, width, height);
            cacheCount = 1; // threshold to force drawing
        }

        return;

    } // end of method packedColor256


    void opaqueColorSmall(int x, int y, int width, int height)
    {
        int x1;
        int y1;
        int x2 = x + width - 1;
        int y2 = y + height - 1;
        byte colorData = 0;
        int start;
        int lastColor;
        int currentColor;
        boolean fNible = false;

        for (y1 = y; y1 <= y2; ++y1) {
            start = x;
            fNible = false;
            // Each row begins with a fresh byte whose low nibble is the first pixel.
            if (fNible) {
                lastColor = (colorData >> 4) & 0x0F;
                fNible = false;
            } else {
                colorData = input.getByte();
                lastColor = colorData & 0x0F;
                fNible = true;
            }
            for (x1 = x + 1; x1 <= x2; ++x1) {
                if (fNible) {
                    currentColor = (colorData >> 4) & 0x0F;
                    // Adjacent pixels of the same color are merged, and a run is drawn only when
                    // the color changes.
                    if (currentColor != lastColor) {
                        screen.setColor(vgaColor[(lastColor & 0x0F)]);
                        screen.drawLine(start, y1, x1 - 1, y1);
                        lastColor = currentColor;
                        start = x1;
                    }
                    fNible = false;
                } else {
                    colorData = input.getByte();
                    currentColor = colorData & 0x0F;
                    if (currentColor != lastColor) {
                        screen.setColor(vgaColor[(lastColor & 0x0F)]);
                        screen.drawLine(start, y1, x1 - 1, y1);
                        lastColor = currentColor;
                        start = x1;
                    }
                    fNible = true;
                }
            }
            screen.setColor(vgaColor[(lastColor & 0x0F)]);
            // After the loop x1 equals x2 + 1, so the last run ends at x2.
            screen.drawLine(start, y1, x1 - 1, y1); // complete current line
        }
        updateArea(x, y, width, height);
        return;

    } // end of method opaqueColorSmall


    void transColor(int x, int y, int width, int height)
    {
        int x1;
        int y1;
        int x2 = x + width - 1;
        int y2 = y + height - 1;
        byte colorData = 0;
        int start;
        int lastColor;
        int currentColor;
        boolean fNible;
        
        for (y1 = y; y1 <= y2; ++y1) {
            start = x;
            colorData = input.getByte();
            lastColor = colorData & 0x0F;
            fNible = true;
            for (x1 = x + 1; x1 <= x2; ++x1) {
                if (fNible) {
                    currentColor = (colorData >> 4) & 0x0F;
                    if (currentColor != lastColor) {
                        // Color 0 is treated as transparent: its runs are skipped and the buffer
                        // keeps what was there.
                        if (lastColor != 0) {
                            screen.setColor(vgaColor[lastColor & 0x0F]);
                            screen.drawLine(start, y1, x1 - 1, y1);
                        }
                        lastColor = currentColor;
                        start = x1;
                    }
                    fNible = false;
                } else {
                    colorData = input.getByte();
                    currentColor = colorData & 0x0F;
                    if (currentColor != lastColor) {
                        if (lastColor != 0) {
                            screen.setColor(vgaColor[lastColor & 0x0F]);
                            screen.drawLine(start, y1, x1 - 1, y1);
                        }
                        lastColor = currentColor;
                        start = x1;
                    }
                    fNible = true;
                }
            }
            if (lastColor != 0) {
                screen.setColor(vgaColor[lastColor & 0x0F]);
                screen.drawLine(start, y1, x1 - 1, y1);
            }
        }
        updateArea(x, y, width, height);
        return;

    } // end of method transColor


    void packedColor(int x, int y, int width, int height)
    {
        int x1;
        int y1;
        int code;
        Image image;

        if (width >= 0 && height >= 0 && width * height <= maxImageSize) {
            unpack.resetDecoder();
            int index = 0;
            for (y1 = height; y1 != 0; --y1) {
                for (x1 = width; x1 != 0; --x1) {
                    // Each decoded nibble is an index into the 16-color vgaColorRGB.
                    code = unpack.decodeNibble();
                    if (code < 0) {
                        return;
                    }
                    screenArray[index++] = vgaColorRGB[code];
                }
            }
            image = component.createImage(new MemoryImageSource(width, height, screenArray, 0, width));
            screen.drawImage(image, x, y, this);
            updateArea(x, y, width, height);
        }
        return;

    } // end of method packedColor


    void packedGray(int x, int y, int width, int height)
    {
        int x1;
        int y1;
        int code;
        Image image;

        if (width >= 0 && height >= 0 && width * height <= maxImageSize) {
            unpack.resetDecoder();
            int index = 0;
            for (y1 = height; y1 != 0; --y1) {
                for (x1 = width; x1 != 0; --x1) {
                    // Each decoded code indexes the four-entry gray ramp.
                    code = unpack.decodePair();
                    if (code < 0) {
                        return;
                    }
                    screenArray[index++] = vgaColorGray[code];
                }
            }
            image = component.createImage(new MemoryImageSource(width, height, screenArray, 0, width));
            screen.drawImage(image, x, y, this);
            updateArea(x, y, width, height);
        }

        return;

    } // end of method packedGray


    /**
     * Stores inclusive bounds, so x 10 with width 5 gives currentLeft 10 and currentRight 14.
     */
    void updateArea(int x,
                    int y,
                    int width,
                    int height)
    {
        currentLeft = x;
        currentRight = x+width-1;
        currentTop = y;
        currentBottom = y+height-1;
    }


    boolean combineArea() {

        int tmpLeft, tmpRight, tmpTop, tmpBottom;
       
	// Detects the empty-area marker that run sets before each batch.
	if(left == screenWidth){

        /* first area */

       	    left = currentLeft;
            right= currentRight;
            top  = currentTop;
            bottom = currentBottom;
           
            // Resets current* to the empty marker. Under the union below, min with screenWidth and
            // max with 0 leave the batch area unchanged when the next order records no rectangle.
            currentBottom = 0;
            currentRight = 0;
            currentLeft = screenWidth;
            currentTop = screenHeight;
            return true;
        }

        tmpLeft   = (currentLeft  < left)    ? currentLeft  : left;
        tmpRight  = (currentRight > right)   ? currentRight : right;
        tmpTop    = (currentTop   < top)     ? currentTop   : top;
        tmpBottom = (currentBottom >bottom)  ? currentBottom: bottom;
        // For example, a batch area of 10..19 by 0..9 merged with 30..39 by 0..9 becomes 10..39 by
        // 0..9, an area of 30*10 = 300.
        int area = (tmpRight-tmpLeft +1) * (tmpBottom-tmpTop+1);
        // Returns false when the union exceeds drawImageSize and true otherwise; the union is
        // stored in both cases.
        if( area > drawImageSize) {
            /* repaint */

            left = tmpLeft;
            right = tmpRight;
            top = tmpTop;
            bottom = tmpBottom;
	    currentBottom = 0;
            currentRight = 0;
            currentLeft = screenWidth;
            currentTop = screenHeight;
           
            return false;
        }
		
        /* combine area */
          
        left = tmpLeft;
        right = tmpRight;
        top = tmpTop;
        bottom = tmpBottom;
        currentBottom = 0;
        currentRight = 0;
        currentLeft = screenWidth;
        currentTop = screenHeight;
        return true;

    } // end of combineArea


    public
    boolean imageUpdate(Image img,
                        int infoflags,
                        int x,
                        int y,
                        int width,
                        int height)
    {

        // Returning true asks AWT for further updates; once ALLBITS reports the image complete it
        // returns false.
        return (infoflags & ALLBITS) == 0;

    } // end of method imageUpdate

} // end of class interp
