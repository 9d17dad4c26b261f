// Stand-in for the phone maker's UI extension, which no registry serves: draws an image,
// mirrored for FLIP_HORIZONTAL, through MIDP 2.0 drawRegion.
package com.nokia.mid.ui;

import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;
import javax.microedition.lcdui.game.Sprite;

public class DirectGraphics {

   public static final int FLIP_HORIZONTAL = 0x2000;

   private final Graphics g;

   DirectGraphics(Graphics g) {
      this.g = g;
   }

   public void drawImage(Image img, int x, int y, int anchor, int manipulation) {
      // Mirrors only exact FLIP_HORIZONTAL; the Nokia UI API also combines flips and rotations.
      g.drawRegion(img, 0, 0, img.getWidth(), img.getHeight(),
         manipulation == FLIP_HORIZONTAL ? Sprite.TRANS_MIRROR : Sprite.TRANS_NONE, x, y, anchor);
   }
}
