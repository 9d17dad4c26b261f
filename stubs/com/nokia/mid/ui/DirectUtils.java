// Stand-in for the phone maker's UI extension, which no registry serves: only what Actor calls.
package com.nokia.mid.ui;

import javax.microedition.lcdui.Graphics;

public class DirectUtils {

   public static DirectGraphics getDirectGraphics(Graphics g) {
      return new DirectGraphics(g);
   }
}
