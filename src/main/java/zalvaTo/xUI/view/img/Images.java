/*
 * Holds the program's shared icons and images as public static fields, which stay null until
 * loadImages fills them from a caller-supplied AbstractImageLoader. Toolbar-style entries are
 * wrapped as ImageIcon, while the PIC, GEARS and sized 16/32/64 entries are kept as plain Image.
 * Code that reads a field must therefore run after loadImages, and a second call replaces every
 * field with newly loaded objects.
 */
package zalvaTo.xUI.view.img;

import java.awt.Image;

import javax.swing.ImageIcon;

import zalvaTo.gUI.view.img.AbstractImageLoader;

public class Images
{
  /**
   * Private, so the class is never instantiated; it exists only as a holder for the static fields
   * below.
   */
  private Images()
  {
    super();
  }
  
  /**
   * Icon fields, grouped by line; none is final, so any code may reassign them, and each is null
   * before loadImages runs.
   */
  public static ImageIcon SAVE,OPEN,UNDO,REDO,ZOOM,ZOOMFIT,REMOVE,INFO;
  public static ImageIcon POINT,LINE,PARALLEL,PERPENDICULAR,SEGMENT,ARC,CIRCLE,ALL;
  public static ImageIcon DPL,DPP,CENTER,RADIUS,OPL,OPC,TCC,TLC;
  public static ImageIcon CHANGEVALUE,UPDATEVALUE,ROTATELINE;
  public static ImageIcon SELECTION,ISELECTION,REMOVESELECTION;
  public static ImageIcon GRID,INCGRID,DECGRID,ADJUSTTOGRID,SHOWALL,SHOWGEOMETRY,SHOWPOINTS,PRINT;
  public static ImageIcon FILE;
  public static ImageIcon GREEN,RED,ORANGE,GREY;
  public static ImageIcon QUESTION,POSITIVE,NEGATIVE,COMPLETEOK,COMPLETEKO,INCOMPLETE,NOEVALUABLE;
  
  /**
   * Raw Image fields, not wrapped in ImageIcon, for callers that need an Image directly.
   */
  public static Image PIC1,PIC2,GEARS;
  
  /**
   * Three size variants of seven images; the 16, 32 and 64 suffixes match the suffix of the file
   * each one is loaded from.
   */
  public static Image CROSS16,DEFAULT16,MOVE16,ZOOM16,SELECTION16,ADD_SELECTION16,REMOVE_SELECTION16;
  public static Image CROSS32,DEFAULT32,MOVE32,ZOOM32,SELECTION32,ADD_SELECTION32,REMOVE_SELECTION32;
  public static Image CROSS64,DEFAULT64,MOVE64,ZOOM64,SELECTION64,ADD_SELECTION64,REMOVE_SELECTION64;

  /**
   * Assigns every field declared above, each from one GIF name passed to aLoader.getImage. The
   * order of assignments does not change the result, since no field depends on another. How names
   * resolve to files, and what a missing file yields, is up to the loader.
   */
  public static void loadImages(AbstractImageLoader aLoader)
  {
    Images.SAVE=new ImageIcon(aLoader.getImage("SAVE.gif"));
    Images.OPEN=new ImageIcon(aLoader.getImage("OPEN.gif"));
    Images.PRINT=new ImageIcon(aLoader.getImage("PRINT.gif"));
    Images.UNDO=new ImageIcon(aLoader.getImage("UNDO.gif"));
    Images.REDO=new ImageIcon(aLoader.getImage("REDO.gif"));
    Images.ZOOM=new ImageIcon(aLoader.getImage("ZOOM.gif"));
    Images.ZOOMFIT=new ImageIcon(aLoader.getImage("ZOOMFIT.gif"));
    Images.REMOVE=new ImageIcon(aLoader.getImage("REMOVE.gif"));
    Images.INFO=new ImageIcon(aLoader.getImage("INFO.gif"));
    
    Images.GRID=new ImageIcon(aLoader.getImage("GRID.gif"));
    Images.INCGRID=new ImageIcon(aLoader.getImage("INCGRID.gif"));
    Images.DECGRID=new ImageIcon(aLoader.getImage("DECGRID.gif"));
    Images.ADJUSTTOGRID=new ImageIcon(aLoader.getImage("ADJUSTTOGRID.gif"));
    Images.SHOWALL=new ImageIcon(aLoader.getImage("SHOWALL.gif"));
    Images.SHOWGEOMETRY=new ImageIcon(aLoader.getImage("SHOWGEOMETRY.gif"));
    Images.SHOWPOINTS=new ImageIcon(aLoader.getImage("SHOWPOINTS.gif"));
    
    Images.POINT=new ImageIcon(aLoader.getImage("POINT.gif"));
    Images.LINE=new ImageIcon(aLoader.getImage("LINE.gif"));
    Images.ARC=new ImageIcon(aLoader.getImage("ARC.gif"));
    Images.SEGMENT=new ImageIcon(aLoader.getImage("SEGMENT.gif"));
    Images.ALL=new ImageIcon(aLoader.getImage("ALL.gif"));
    
    Images.DPL=new ImageIcon(aLoader.getImage("DPL.gif"));
    Images.DPP=new ImageIcon(aLoader.getImage("DPP.gif"));
    Images.CENTER=new ImageIcon(aLoader.getImage("CENTER.gif"));
    Images.RADIUS=new ImageIcon(aLoader.getImage("RADIUS.gif"));
    Images.OPC=new ImageIcon(aLoader.getImage("OPC.gif"));
    Images.OPL=new ImageIcon(aLoader.getImage("OPL.gif"));
    Images.TCC=new ImageIcon(aLoader.getImage("TCC.gif"));
    Images.TLC=new ImageIcon(aLoader.getImage("TLC.gif"));
    
    Images.CHANGEVALUE=new ImageIcon(aLoader.getImage("CHANGEVALUE.gif"));
    Images.UPDATEVALUE=new ImageIcon(aLoader.getImage("UPDATEVALUE.gif"));
    Images.ROTATELINE=new ImageIcon(aLoader.getImage("ROTATELINE.gif"));
    
    Images.FILE=new ImageIcon(aLoader.getImage("FILE.gif"));
    Images.GREEN=new ImageIcon(aLoader.getImage("GREEN.gif"));
    Images.ORANGE=new ImageIcon(aLoader.getImage("ORANGE.gif"));
    Images.RED=new ImageIcon(aLoader.getImage("RED.gif"));
    Images.GREY=new ImageIcon(aLoader.getImage("GREY.gif"));
    Images.QUESTION=new ImageIcon(aLoader.getImage("QUESTION.gif"));
    Images.POSITIVE=new ImageIcon(aLoader.getImage("POSITIVE.gif"));
    Images.NEGATIVE=new ImageIcon(aLoader.getImage("NEGATIVE.gif"));
    Images.COMPLETEOK=new ImageIcon(aLoader.getImage("COMPLETEOK.gif"));
    Images.COMPLETEKO=new ImageIcon(aLoader.getImage("COMPLETEKO.gif"));
    Images.INCOMPLETE=new ImageIcon(aLoader.getImage("INCOMPLETE.gif"));
    Images.NOEVALUABLE=new ImageIcon(aLoader.getImage("NOEVALUABLE.gif"));
    
    Images.PARALLEL=new ImageIcon(aLoader.getImage("PARALLEL.gif"));
    Images.PERPENDICULAR=new ImageIcon(aLoader.getImage("PERPENDICULAR.gif"));
    Images.CIRCLE=new ImageIcon(aLoader.getImage("CIRCLE.gif"));
    
    Images.SELECTION=new ImageIcon(aLoader.getImage("SELECTION.gif"));
    Images.ISELECTION=new ImageIcon(aLoader.getImage("ISELECTION.gif"));
    Images.REMOVESELECTION=new ImageIcon(aLoader.getImage("REMOVESELECTION.gif"));
    
    // These keep the loader's Image as it is instead of building an ImageIcon.
    Images.PIC1=aLoader.getImage("PIC1.gif");
    Images.PIC2=aLoader.getImage("PIC2.gif");
    Images.GEARS=aLoader.getImage("GEARS.gif");
    
    // Each size set is loaded largest first, 64 then 32 then 16; the order has no effect on the
    // result.
    Images.MOVE64=aLoader.getImage("MOVE64.gif");
    Images.MOVE32=aLoader.getImage("MOVE32.gif");
    Images.MOVE16=aLoader.getImage("MOVE16.gif");
    
    Images.CROSS64=aLoader.getImage("CROSS64.gif");
    Images.CROSS32=aLoader.getImage("CROSS32.gif");
    Images.CROSS16=aLoader.getImage("CROSS16.gif");
    
    Images.DEFAULT64=aLoader.getImage("DEFAULT64.gif");
    Images.DEFAULT32=aLoader.getImage("DEFAULT32.gif");
    Images.DEFAULT16=aLoader.getImage("DEFAULT16.gif");
    
    Images.ZOOM64=aLoader.getImage("ZOOM64.gif");
    Images.ZOOM32=aLoader.getImage("ZOOM32.gif");
    Images.ZOOM16=aLoader.getImage("ZOOM16.gif");
    
    Images.SELECTION64=aLoader.getImage("SELECTION64.gif");
    Images.SELECTION32=aLoader.getImage("SELECTION32.gif");
    Images.SELECTION16=aLoader.getImage("SELECTION16.gif");
    
    // The file names drop the underscore that the field names carry, so ADD_SELECTION64 comes from
    // ADDSELECTION64.gif.
    Images.ADD_SELECTION64=aLoader.getImage("ADDSELECTION64.gif");
    Images.ADD_SELECTION32=aLoader.getImage("ADDSELECTION32.gif");
    Images.ADD_SELECTION16=aLoader.getImage("ADDSELECTION16.gif");
    
    // Likewise, the REMOVE_SELECTION fields load REMOVESELECTION files, while the plain
    // REMOVESELECTION icon above uses REMOVESELECTION.gif with no size suffix.
    Images.REMOVE_SELECTION64=aLoader.getImage("REMOVESELECTION64.gif");
    Images.REMOVE_SELECTION32=aLoader.getImage("REMOVESELECTION32.gif");
    Images.REMOVE_SELECTION16=aLoader.getImage("REMOVESELECTION16.gif");  
  }
}
