/*
 * Checks which files the single-extension and multi-extension chooser filters accept. They accept
 * their extensions in any letter case and also directories. They reject another extension, a name
 * that only ends in the letters with no dot, and a name with a further extension after theirs.
 */
package zalvaTo.gUI.view.dialogs;

import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.io.File;

import org.junit.jupiter.api.Test;

class FileChooserFilterTest
{
  @Test
  void filtersAcceptTheirExtensionsAndDirectories()
  {
    FileChooserFilter png = new FileChooserFilter("png", "PNG");
    assertTrue(png.accept(new File("a.png")));
    assertTrue(png.accept(new File("A.PNG")));
    assertTrue(png.accept(new File(System.getProperty("java.io.tmpdir"))));
    assertFalse(png.accept(new File("a.dis")));
    assertFalse(png.accept(new File("apng")));

    FileChooserFilter design = new FileChooserMultiFilter("dis", "Design", new String[] { "des", "cad" });
    assertTrue(design.accept(new File("a.dis")));
    assertTrue(design.accept(new File("a.des")));
    assertTrue(design.accept(new File("a.CAD")));
    assertFalse(design.accept(new File("a.png")));
    assertFalse(design.accept(new File("a.dis.txt")));
  }
}
