package zalvaTo.xUI.view.img;

import static org.junit.jupiter.api.Assertions.assertEquals;

import org.junit.jupiter.api.Test;

import zalvaTo.gUI.view.img.ImageLoader;

class ImagesTest
{
  @Test
  void everyImageLoadsFromTheClassPath()
  {
    // what XUIFrame does, from this package's folder; a missing GIF throws
    Images.loadImages(new ImageLoader(Images.class, ""));
    assertEquals(16, Images.SAVE.getIconWidth());
    assertEquals(64, Images.ADD_SELECTION64.getHeight(null));
    assertEquals(32, Images.REMOVE_SELECTION32.getWidth(null));
  }
}
