/*
 * Applet entry point: sets the toggle-button colour, number formatting and message bundle, loads
 * images from the directory named by the "imgdir" parameter, then fills the content pane with a
 * ProblemEditor over a fresh ProblemModel and adds a menu bar that listens to the editor's
 * undo/redo manager.
 */
package zalvaTo.xUI;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Container;
import java.awt.Dimension;
import java.util.ResourceBundle;

import javax.swing.JApplet;
import javax.swing.UIManager;

import zalvaTo.gUI.i18n.Gettext;
import zalvaTo.gUI.i18n.ObjectFormat;
import zalvaTo.gUI.view.img.AppletImageLoader;
import zalvaTo.xUI.model.ProblemModel;
import zalvaTo.xUI.model.ProblemModelElements;
import zalvaTo.xUI.view.img.Images;

public class XUIApplet extends JApplet
{
  public void init()
  {

    // Giving the selected toggle buttons a gray color:
    UIManager.put("ToggleButton.select",new Color(225,225,225));
    
    // Setup failures are ignored and startup goes on; an exception in one call skips the calls
    // after it in this block.
    try
    { ObjectFormat.setMinimumFractionDigits(1);
      ObjectFormat.setMaximumFractionDigits(3);
      Gettext.setResourceBundle(ResourceBundle.getBundle("zalvaTo.xUI.Messages"));
    }
    catch (Exception e)
    { }
    
		// Images are loaded before any editor component is created.
		Images.loadImages(new AppletImageLoader(this,getParameter("imgdir")));

    ProblemModelElements iElements=new ProblemModelElements();
    ProblemModel pModel=new ProblemModel(iElements);
    // Fixed 1000x600 size, unlike the desktop frame's screen-based size.
    ProblemEditor pEd=new ProblemEditor(pModel,new Dimension(1000,600));
    Container cp=this.getContentPane();
    
    cp.setLayout(new BorderLayout());
    cp.add(pEd,BorderLayout.CENTER);
    
    ProblemEditorMenu menu=new ProblemEditorMenu(pEd);
    pEd.getUndoRedoManager().addUndoRedoListener(menu);
    setJMenuBar(menu);
    
    // Lays out the components added above.
    this.validate();
  }
}
