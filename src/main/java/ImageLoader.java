/*
 * Loads images by adding .png to a resource name, and holds the sound flag.
 */
import java.io.IOException;

import javax.microedition.lcdui.Image;

/**
 * Loads the PNG images by name, and holds the sound flag that MidiPlayer obeys.
 */
public final class ImageLoader {

   public static boolean soundEnabled;

   public static Image loadImage(String name) {
      try {
         return Image.createImage(name + ".png");
      } catch (IOException e) {
         // A missing image becomes an unchecked error carrying its name.
         throw new RuntimeException(name);
      }
   }
}
