package zalvaTo.xUI.io;

import java.io.File;
import java.io.FileOutputStream;
import java.util.Iterator;

import org.jdom.DocType;
import org.jdom.Document;
import org.jdom.Element;
import org.jdom.output.Format;
import org.jdom.output.XMLOutputter;

import zalvaTo.dataEntities.problem.GeometricElement;
import zalvaTo.gUI.model.ModelElement;
import zalvaTo.gUI.view.utils.TracePoint;
import zalvaTo.mathlib.CircleXY;
import zalvaTo.mathlib.LineXY;
import zalvaTo.mathlib.PointXY;
import zalvaTo.xUI.model.MEAngleLL;
import zalvaTo.xUI.model.MEArc;
import zalvaTo.xUI.model.MECenter;
import zalvaTo.xUI.model.MECircle;
import zalvaTo.xUI.model.MEDistPL;
import zalvaTo.xUI.model.MEDistPP;
import zalvaTo.xUI.model.MELine;
import zalvaTo.xUI.model.MEOnPC;
import zalvaTo.xUI.model.MEOnPL;
import zalvaTo.xUI.model.MEPoint;
import zalvaTo.xUI.model.MERadius;
import zalvaTo.xUI.model.MESegment;
import zalvaTo.xUI.model.METanCC;
import zalvaTo.xUI.model.METanLC;
import zalvaTo.xUI.model.ProblemModel;

/**
 * Class for outputting a problem model to a file using XML format.
 * 
 */
public class PMOutputter {
    
    /**
     * Path to the DTD with the specification of all the objects of the model in xml format.
     */
    private String dtdPath;
    
    /**
     * Constructs a PMOutputter without a DTD Id.
     * @see PMOutputter#PMOutputter(String)
     */
    public PMOutputter(){
        dtdPath = null;
    }
    
    /**
     * Constructs a PMOutputter thanks to which output(PM, File) can be used in order to output a given ProblemModel to
     * an XML file.
     * 
     * @see #output(ProblemModel, File)
     * @param dtdPath
     *            The path to the DTD with the specification of the ProblemModel in xml format.
     */
    public PMOutputter(String dtdPath){
        this.dtdPath = dtdPath;
    }
    
    /**
     * Outputs a ProblemModel to the specified XML file.
     * 
     * @param pModel
     *            ProblemModel object to output
     * @param file
     *            A file with the data of the problem model using the DTD syntax.
     * @throws Exception
     *             if the model cannot be described or the file cannot be written
     */
    public void output(ProblemModel pModel, File file) throws Exception{
        // Create <model> element to hold everything
        Element ebmRoot = new Element("model");
        // Get problem model elements
        Iterator i = pModel.getElements();
        // Elements are written in the model's own iteration order. PMBuilder resolves each name
        // only against elements read before it, so this order decides which names can be found on
        // reading.
        while(i.hasNext()){
            ModelElement modelElem = (ModelElement)i.next();
            Element element = getElement(pModel, modelElem);
            // A model element of an unrecognised type gives null and is left out of the file
            // without error.
            if(element != null){
                ebmRoot.addContent(element);
            }
        }
        // Get the problem reference elements
        Element elementRA = getRefElement(pModel.getProblem().getReferenceA());
        // Both references are always written, A first, even when one of them is null, because
        // PMBuilder tells A from B only by position among the reference elements.
        Element elementRB = getRefElement(pModel.getProblem().getReferenceB());
        ebmRoot.addContent(elementRA);
        ebmRoot.addContent(elementRB);
        // Output to file
        Document doc = null;
        // Without a DTD path no DOCTYPE is written, and a validating PMBuilder cannot read such a
        // file.
        if(dtdPath != null){
            // The name given to DocType must stay "model" to match the root element created above.
            DocType newDocType = new DocType("model", dtdPath);
            doc = new Document(ebmRoot, newDocType);
        }
        else{
            doc = new Document(ebmRoot);
        }
        XMLOutputter out = new XMLOutputter(Format.getPrettyFormat());
        // Opening the stream truncates an existing file, so a failure while writing leaves it
        // incomplete. The finally block still closes the stream.
        FileOutputStream fos = new FileOutputStream(file);
        try{
            out.output(doc, fos);
            fos.flush();
        }
        finally{
            fos.close();
        }
    }
    
    /**
     * Retrieves an Element from a ModelElement.
     * 
     * @param pm
     *            the ProblemModel with all the model elements
     * @param elem
     *            ModelElement from which to create the Element
     * @return Element describing the ModelElement. Null if the model element was not recognized.
     * @throws Exception
     *             If the data of the model element cannot be retrieved.
     */
    private Element getElement(final ProblemModel pm, final ModelElement elem) throws Exception{
        Element newElem = null;
        // Other elements point to this one through this name, and PMBuilder restores it with
        // setName after adding the element.
        final String name = elem.getName();
        // Branches are tried in this order and only the first matching type is written. An element
        // that is an instance of several of these classes takes the earliest branch.
        if(elem instanceof MEPoint){
            MEPoint pt = (MEPoint)elem;
            newElem = new Element("point");
            newElem.setAttribute("name", name);
            newElem.addContent(getElement(pt.getPointXY(pm)));
        }
        else if(elem instanceof MEArc){
            MEArc arc = (MEArc)elem;
            newElem = new Element("arc");
            newElem.setAttribute("name", name);
            // Segment and arc endpoints are stored as the names of the model elements that own
            // their points, found through pm.getElement.
            newElem.setAttribute("p1", pm.getElement(arc.getOnPC1().getPoint()).getName());
            newElem.setAttribute("p2", pm.getElement(arc.getOnPC2().getPoint()).getName());
            // The arc keeps only its two endpoint names and the centre of its circle, and
            // PMBuilder passes this point back to addArc.
            newElem.addContent(getElement(arc.getCircleXY(pm).getCenter()));
        }
        else if(elem instanceof MESegment){
            MESegment seg = (MESegment)elem;
            newElem = new Element("segment");
            newElem.setAttribute("name", name);
            newElem.setAttribute("p1", pm.getElement(seg.getOnPL1().getPoint()).getName());
            newElem.setAttribute("p2", pm.getElement(seg.getOnPL2().getPoint()).getName());
        }
        else if(elem instanceof MELine){
            MELine line = (MELine)elem;
            newElem = new Element("line");
            newElem.setAttribute("name", name);
            newElem.addContent(getElement(line.getLineXY(pm)));
        }
        else if(elem instanceof MECircle){
            MECircle circle = (MECircle)elem;
            newElem = new Element("circle");
            newElem.setAttribute("name", name);
            pm.getGeometryAssig();
            newElem.addContent(getElement(circle.getCircleXY(pm)));
        }
        else if(elem instanceof MECenter){
            MECenter cen = (MECenter)elem;
            newElem = new Element("center");
            newElem.setAttribute("name", name);
            newElem.setAttribute("p", pm.getElement(cen.getCenter().getPoint()).getName());
            newElem.setAttribute("c", pm.getElement(cen.getCenter().getCircle()).getName());
            newElem.addContent(getElement(cen.getTP()));
        }
        else if(elem instanceof MEOnPC){
            MEOnPC onPC = (MEOnPC)elem;
            newElem = new Element("onPC");
            newElem.setAttribute("name", name);
            newElem.setAttribute("p", pm.getElement(onPC.getOnPC().getPoint()).getName());
            newElem.setAttribute("c", pm.getElement(onPC.getOnPC().getCircle()).getName());
            newElem.addContent(getElement(onPC.getTP()));
        }
        else if(elem instanceof MEOnPL){
            MEOnPL onPL = (MEOnPL)elem;
            newElem = new Element("onPL");
            newElem.setAttribute("name", name);
            newElem.setAttribute("p", pm.getElement(onPL.getOnPL().getPoint()).getName());
            newElem.setAttribute("l", pm.getElement(onPL.getOnPL().getLine()).getName());
            newElem.addContent(getElement(onPL.getTP()));
        }
        else if(elem instanceof METanCC){
            METanCC tanCC = (METanCC)elem;
            newElem = new Element("tanCC");
            newElem.setAttribute("name", name);
            newElem.setAttribute("c1", pm.getElement(tanCC.getTanCC().getCircle1()).getName());
            newElem.setAttribute("c2", pm.getElement(tanCC.getTanCC().getCircle2()).getName());
            newElem.addContent(getElement(tanCC.getTP()));
        }
        else if(elem instanceof METanLC){
            METanLC tanLC = (METanLC)elem;
            newElem = new Element("tanLC");
            newElem.setAttribute("name", name);
            newElem.setAttribute("l", pm.getElement(tanLC.getTanLC().getLine()).getName());
            newElem.setAttribute("c", pm.getElement(tanLC.getTanLC().getCircle()).getName());
            newElem.addContent(getElement(tanLC.getTP()));
        }
        else if(elem instanceof MEDistPL){
            MEDistPL distPL = (MEDistPL)elem;
            newElem = new Element("distPL");
            newElem.setAttribute("name", name);
            newElem.setAttribute("p", pm.getElement(distPL.getDistPL().getPoint()).getName());
            newElem.setAttribute("l", pm.getElement(distPL.getDistPL().getLine()).getName());
            // The value written is the one currently assigned to the constraint's parameter in the
            // model's parameter assignment. PMBuilder parses it back with Double.parseDouble.
            final Double d = pm.getParametersAssig().getAssig(distPL.getDistPL().getParameter()).parameterValue();
            final Element eval = new Element("val");
            // Concatenation writes Double.toString, e.g. 2.5 or 1.0E-4, which parses back to the
            // same double.
            eval.setText("" + d);
            final Element tpElement = getElement(distPL.getTP());
            newElem.addContent(eval);
            newElem.addContent(tpElement);
        }
        else if(elem instanceof MEDistPP){
            MEDistPP distPP = (MEDistPP)elem;
            newElem = new Element("distPP");
            newElem.setAttribute("name", name);
            newElem.setAttribute("p1", pm.getElement(distPP.getDistPP().getPoint1()).getName());
            newElem.setAttribute("p2", pm.getElement(distPP.getDistPP().getPoint2()).getName());
            final Double d = pm.getParametersAssig().getAssig(distPP.getDistPP().getParameter()).parameterValue();
            final Element eval = new Element("val");
            eval.setText("" + d);
            final Element tpElement = getElement(distPP.getTP());
            newElem.addContent(eval);
            newElem.addContent(tpElement);
        }
        else if(elem instanceof MEAngleLL){
            MEAngleLL angleLL = (MEAngleLL)elem;
            newElem = new Element("angleLL");
            newElem.setAttribute("name", name);
            newElem.setAttribute("l1", pm.getElement(angleLL.getAngleLL().getLine1()).getName());
            newElem.setAttribute("l2", pm.getElement(angleLL.getAngleLL().getLine2()).getName());
            final Double d = pm.getParametersAssig().getAssig(angleLL.getAngleLL().getParameter()).parameterValue();
            final Element eval = new Element("val");
            eval.setText("" + d);
            final Element tpElement = getElement(angleLL.getTP());
            newElem.addContent(eval);
            newElem.addContent(tpElement);
        }
        else if(elem instanceof MERadius){
            MERadius radius = (MERadius)elem;
            newElem = new Element("radius");
            newElem.setAttribute("name", name);
            newElem.setAttribute("c", pm.getElement(radius.getRadius().getCircle()).getName());
            final Double d = pm.getParametersAssig().getAssig(radius.getRadius().getParameter()).parameterValue();
            final Element eval = new Element("val");
            eval.setText("" + d);
            final Element tpElement = getElement(radius.getTP());
            newElem.addContent(eval);
            newElem.addContent(tpElement);
        }
        return newElem;
    }
    
    /**
     * Retrieves an Element from a TracePoint.
     * 
     * @param tp
     *            TracePoint from which to create the Element
     * @return Element describing the TracePoint.
     */
    private Element getElement(TracePoint tp){
        Element newElem = new Element("tp");
        // Written as "true" or "false", and PMBuilder accepts only the exact text "true" as
        // relative.
        newElem.setAttribute("rel", tp.isRelative() + "");
        newElem.addContent(getElement(tp.getValue()));
        return newElem;
    }
    
    /**
     * Retrieves an Element from a PointXY.
     * 
     * @param pXY
     *            PointXY from which to create the Element
     * @return Element describing the PointXY.
     */
    private Element getElement(PointXY pXY){
        Element newElem = new Element("pxy");
        Element x = new Element("x");
        // A point (1.5, -2.0) becomes pxy with x "1.5" and y "-2.0", the layout
        // PMBuilder.getPointXY reads.
        x.setText("" + pXY.getX());
        Element y = new Element("y");
        y.setText("" + pXY.getY());
        newElem.addContent(x);
        newElem.addContent(y);
        return newElem;
    }
    
    /**
     * Retrieves an Element from a LineXY.
     * 
     * @param lXY
     *            LineXY from which to create the Element
     * @return Element describing the LineXY.
     */
    private Element getElement(LineXY lXY){
        // The line coefficients a, b and c are written under lxy in that order, matching what
        // PMBuilder.getLineXY reads.
        Element newElem = new Element("lxy");
        Element a = new Element("a");
        a.setText("" + lXY.getA());
        Element b = new Element("b");
        b.setText("" + lXY.getB());
        Element c = new Element("c");
        c.setText("" + lXY.getC());
        newElem.addContent(a);
        newElem.addContent(b);
        newElem.addContent(c);
        return newElem;
    }
    
    /**
     * Retrieves an Element from a CircleXY.
     * 
     * @param cXY
     *            CircleXY from which to create the Element
     * @return Element describing the CircleXY.
     */
    private Element getElement(CircleXY cXY){
        // The centre uses the same x and y names as a point, plus r for the radius, which is what
        // PMBuilder.getCircleXY reads.
        Element newElem = new Element("cxy");
        Element x = new Element("x");
        x.setText("" + cXY.getCenterX());
        Element y = new Element("y");
        y.setText("" + cXY.getCenterY());
        Element r = new Element("r");
        r.setText("" + cXY.getRadius());
        newElem.addContent(x);
        newElem.addContent(y);
        newElem.addContent(r);
        return newElem;
    }
    
    /**
     * Retrieves a reference Element from a GeometricElement.
     * 
     * @param elem
     *            the GeometricElement from which to create the Element
     * @return Element describing the GeometricElement reference.
     */
    private Element getRefElement(GeometricElement elem){
        Element newElement = new Element("reference");
        // A null reference still yields an element, so the reference written after it keeps its
        // position.
        if(elem != null)
            newElement.setAttribute("name", elem.getName());
        else
            newElement.setAttribute("name", "");
        return newElement;
    }
}
