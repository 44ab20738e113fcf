/*
 * Desktop entry point: main sets the same UI, number-format and message defaults as the applet,
 * loads images from "view/img/" relative to this class, and opens the frame. The constructor picks
 * the plain or advanced editor, sizes it from the screen, adds the undo/redo-aware menu, centres
 * the window and shows the info dialog. Closing the window goes through askSaveDesign, and the
 * process exits only when it returns true.
 */
package zalvaTo.xUI;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Container;
import java.awt.Dimension;
import java.awt.Toolkit;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;
import java.util.ResourceBundle;

import javax.swing.JFrame;
import javax.swing.UIManager;

import zalvaTo.gUI.i18n.Gettext;
import zalvaTo.gUI.i18n.ObjectFormat;
import zalvaTo.gUI.view.img.ImageLoader;
import zalvaTo.xUI.model.ProblemModel;
import zalvaTo.xUI.model.ProblemModelElements;
import zalvaTo.xUI.view.img.Images;

public class XUIFrame extends JFrame
{ public XUIFrame(boolean advanced)
  { super(Gettext.__("zalvaTo "));

    ProblemModelElements iElements=new ProblemModelElements();
    ProblemModel pModel=new ProblemModel(iElements);
    Dimension scrSize=Toolkit.getDefaultToolkit().getScreenSize();
    // 150 pixels smaller than the screen in each direction, e.g. 1920x1080 gives 1770x930.
    Dimension size=new Dimension(scrSize.width-150,scrSize.height-150);
    // Final so the anonymous window listener can use it.
    final ProblemEditor pEd;
    

    if (!advanced)
    { pEd=new ProblemEditor(pModel,size);
    }
    else
    { pEd=new AdvancedProblemEditor(pModel,size);
    }
    
    Container cp=getContentPane();
    
    cp.setLayout(new BorderLayout());
    cp.add(pEd,BorderLayout.CENTER);
    
    ProblemEditorMenu menu=new ProblemEditorMenu(pEd);
    pEd.getUndoRedoManager().addUndoRedoListener(menu);
    setJMenuBar(menu);
    
    addWindowListener(new WindowAdapter()
    { public void windowClosing(WindowEvent windowEvent)
      { if (pEd.askSaveDesign()) System.exit(0);
      }
    }
    );
    
    // Swing does nothing on close, so the window stays open unless askSaveDesign returns true in
    // the listener above.
    setDefaultCloseOperation(DO_NOTHING_ON_CLOSE);
    setIconImage(Images.GEARS);
    setResizable(true);
    pack();
    // A null reference centres the window on the screen.
    setLocationRelativeTo(null);
    
    // Runs inside the constructor, before main calls setVisible(true).
    pEd.showInfoDialog();
  }
  
  public static void main( String args[])
  {
    // Giving the selected toggle buttons a gray color:
    UIManager.put("ToggleButton.select",new Color(225,225,225));
    
    try
    { ObjectFormat.setMinimumFractionDigits(1);
      ObjectFormat.setMaximumFractionDigits(3);
      Gettext.setResourceBundle(ResourceBundle.getBundle("zalvaTo.xUI.Messages"));
    }
    catch (Exception e)
    { }
    
    Images.loadImages(new ImageLoader(XUIFrame.class,"view/img/"));
    
    // Any command-line argument, whatever its value, selects the advanced editor.
    XUIFrame frame=new XUIFrame(args.length!=0);
    frame.setVisible(true);
  }
}
