package com.nokia.mid.ui;

import javax.microedition.lcdui.Graphics;

/**
 * Stand-in for the phone maker's UI extension, which no registry serves: only what Actor calls.
 */
public class DirectUtils {

   public static DirectGraphics getDirectGraphics(Graphics g) {
      return new DirectGraphics(g);
   }
}
