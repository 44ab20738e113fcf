package zalvaTo.xUI.io;

import java.io.File;
import java.util.Iterator;
import java.util.List;

import org.jdom.Document;
import org.jdom.Element;
import org.jdom.input.SAXBuilder;

import zalvaTo.dataEntities.problem.GeometricElement;
import zalvaTo.gUI.view.utils.TracePoint;
import zalvaTo.mathlib.CircleXY;
import zalvaTo.mathlib.LineXY;
import zalvaTo.mathlib.PointXY;
import zalvaTo.xUI.model.MECircle;
import zalvaTo.xUI.model.MELine;
import zalvaTo.xUI.model.MEPoint;
import zalvaTo.xUI.model.ProblemModel;
import zalvaTo.xUI.model.ProblemModelElement;

/**
 * Class for building ProblemModel objects from an XML file.
 * (uses JDOM)
 * 
 */
public class PMBuilder {

    /**
     * Controls whether the parsing is validated or not. This validation uses the DTD declared in the XML Document.
     */
    private boolean validate;
    
    /**
     * Constructs a PMBuilder that does not validate the parsed XML file.
     * @see #PMBuilder(boolean)
     */
    public PMBuilder(){
        this.validate = false;
    }
    
    /**
     * Constructs a PMBuilder with a specified validation strategy.
     * A model can be built from an XML file thanks to the build(File) method.
     * 
     * @see #build(File)
     * @param validate
     *            True to specify that the XML parsing should be validated by using the declared DTD, false otherwise.
     */
    public PMBuilder(boolean validate){
        this.validate = validate;
    }
    
    /**
     * Sets the validation scheme for parsing
     * @param validate
     * true to set the parser to validation mode
     * false to set the parser to a non validating mode
     */
    public void setValidation(boolean validate){
        this.validate = validate;
    }
    
    /**
     * Builds a ProblemModel object from an XML file.
     * 
     * @param newFile
     *            The file from which to build the model.
     * @return A new ProblemModel object based on the contents of the specified file.
     * @throws Exception
     *             If the XML does not follow the document type specification, or something fails while building the model.
     */
    public ProblemModel build(File newFile) throws Exception{
        // Load XML from file
        SAXBuilder saxBuilder = new SAXBuilder(validate);
        // Do not resolve external entities declared in the document
        saxBuilder.setFeature("http://xml.org/sax/features/external-general-entities", false);
        saxBuilder.setFeature("http://xml.org/sax/features/external-parameter-entities", false);
        // With validation on, a document that has no DOCTYPE or does not match its DTD makes this
        // throw. PMOutputter writes a DOCTYPE only when it has a DTD path.
        Document doc = saxBuilder.build(newFile);
        // Get children from root element
        Element root = doc.getRootElement();
        List children = root.getChildren();
        // Create the model
        ProblemModel pModel = new ProblemModel();
        // Iterate through children and create model elements
        for(int i = 0; i < children.size(); i++){
            Element ebmElem = (Element)children.get(i);
            // Children are handled in document order, and each cross-reference is looked up in the
            // model built so far. An element can therefore only name elements that come before it,
            // and references are read after all model elements.
            build(pModel, ebmElem);
        }
        return pModel;
    }
    
    /**
     * Builds a ModelElement from Element object and adds it to the specified model.
     * 
     * @param pModel
     *            The model to which we add the builded ModelElement.
     * @param elem
     *            Element from which to builds the ModelElement.
     * @throws Exception
     *             If the XML does not follow the document type specification.
     */
    private void build(ProblemModel pModel, Element elem) throws Exception{
        // For a reference element this attribute holds the name of the target, not a name of its
        // own. modelElem stays null in that branch, so nothing is renamed.
        String name = elem.getAttributeValue("name");
        ProblemModelElement modelElem = null;
        if(elem.getName().equals("point")){
            modelElem = pModel.addPoint(getPointXY(elem.getChild("pxy")));
        }
        else if(elem.getName().equals("line")){
            modelElem = pModel.addLine(getLineXY(elem.getChild("lxy")));
        }
        else if(elem.getName().equals("circle")){
            modelElem = pModel.addCircle(getCircleXY(elem.getChild("cxy")));
        }
        else if(elem.getName().equals("segment")){
            String p1 = elem.getAttributeValue("p1");
            String p2 = elem.getAttributeValue("p2");
            // A name that resolves to an element of another kind fails here with a
            // ClassCastException instead of being skipped.
            modelElem = pModel.addSegment((MEPoint)pModel.getElement(p1), (MEPoint)pModel.getElement(p2));
        }
        else if(elem.getName().equals("arc")){
            String p1 = elem.getAttributeValue("p1");
            String p2 = elem.getAttributeValue("p2");
            // This is the point PMOutputter writes from the centre of the arc's circle, and it is
            // handed back to addArc.
            PointXY rPoint = getPointXY(elem.getChild("pxy"));
            modelElem = pModel.addArc((MEPoint)pModel.getElement(p1), (MEPoint)pModel.getElement(p2), rPoint);
        }
        else if(elem.getName().equals("center")){
            String p = elem.getAttributeValue("p");
            String c = elem.getAttributeValue("c");
            TracePoint tp = getTracePoint(elem.getChild("tp"));
            modelElem = pModel.addCenter((MEPoint)pModel.getElement(p), (MECircle)pModel.getElement(c), tp);
        }
        else if(elem.getName().equals("onPC")){
            String p = elem.getAttributeValue("p");
            String c = elem.getAttributeValue("c");
            TracePoint tp = getTracePoint(elem.getChild("tp"));
            modelElem = pModel.addOnPC((MEPoint)pModel.getElement(p), (MECircle)pModel.getElement(c), tp);
        }
        else if(elem.getName().equals("onPL")){
            String p = elem.getAttributeValue("p");
            String l = elem.getAttributeValue("l");
            TracePoint tp = getTracePoint(elem.getChild("tp"));
            modelElem = pModel.addOnPL((MEPoint)pModel.getElement(p), (MELine)pModel.getElement(l), tp);
        }
        else if(elem.getName().equals("tanLC")){
            String l = elem.getAttributeValue("l");
            String c = elem.getAttributeValue("c");
            TracePoint tp = getTracePoint(elem.getChild("tp"));
            modelElem = pModel.addTanLC((MELine)pModel.getElement(l), (MECircle)pModel.getElement(c), tp);
        }
        else if(elem.getName().equals("tanCC")){
            String c1 = elem.getAttributeValue("c1");
            String c2 = elem.getAttributeValue("c2");
            TracePoint tp = getTracePoint(elem.getChild("tp"));
            modelElem = pModel.addTanCC((MECircle)pModel.getElement(c1), (MECircle)pModel.getElement(c2), tp);
        }
        else if(elem.getName().equals("distPL")){
            String p = elem.getAttributeValue("p");
            String l = elem.getAttributeValue("l");
            String val = elem.getChild("val").getText();
            // A missing val child throws a NullPointerException on the previous line, and
            // malformed text throws a NumberFormatException here.
            double value = Double.parseDouble(val);
            TracePoint tp = getTracePoint(elem.getChild("tp"));
            modelElem = pModel.addDistPL((MEPoint)pModel.getElement(p), (MELine)pModel.getElement(l), new Double(
                value), tp);
        }
        else if(elem.getName().equals("distPP")){
            String p1 = elem.getAttributeValue("p1");
            String p2 = elem.getAttributeValue("p2");
            String val = elem.getChild("val").getText();
            double value = Double.parseDouble(val);
            TracePoint tp = getTracePoint(elem.getChild("tp"));
            modelElem = pModel.addDistPP((MEPoint)pModel.getElement(p1), (MEPoint)pModel.getElement(p2), new Double(
                value), tp);
        }
        else if(elem.getName().equals("angleLL")){
            String l1 = elem.getAttributeValue("l1");
            String l2 = elem.getAttributeValue("l2");
            String val = elem.getChild("val").getText();
            double value = Double.parseDouble(val);
            TracePoint tp = getTracePoint(elem.getChild("tp"));
            modelElem = pModel.addAngleLL((MELine)pModel.getElement(l1), (MELine)pModel.getElement(l2), new Double(
                value), tp);
        }
        else if(elem.getName().equals("radius")){
            String c = elem.getAttributeValue("c");
            String val = elem.getChild("val").getText();
            double value = Double.parseDouble(val);
            TracePoint tp = getTracePoint(elem.getChild("tp"));
            modelElem = pModel.addRadius((MECircle)pModel.getElement(c), new Double(value), tp);
        }
        else if(elem.getName().equals("reference")){
            String eName = elem.getAttributeValue("name");
            // Which reference slot is filled depends only on position among the root's reference
            // children. The first becomes reference A and every later one reference B, so a third
            // reference would overwrite the second. PMOutputter always writes both, A before B, so
            // the positions survive a round trip.
            if(elem.getParentElement().getChildren("reference").indexOf(elem) == 0){
                pModel.getProblem().setReferenceA(getGeometricElement(pModel, eName));
            }
            else{
                pModel.getProblem().setReferenceB(getGeometricElement(pModel, eName));
            }
        }
        // Unrecognised element names and references leave modelElem null and add nothing. The name
        // is applied only after the element is already in the model.
        if(modelElem != null){
            modelElem.setName(name);
        }
    }
    
    /**
     * Gets the GeometricElement with the given name from the given model
     * @param pm
     * a problem model
     * @param name
     * the name of the GeometricElement we want to obtain
     * @return
     * the GeometricElement with the given name. Null if the model doesn't have a GeometricElement with the given
     * name.
     */
    private GeometricElement getGeometricElement(ProblemModel pm, String name){
        // Linear scan in which the first element whose name equals the given one wins. Null is
        // returned when none matches.
        Iterator elems = pm.getProblem().getGeometry().getElements();
        boolean found = false;
        GeometricElement elem = null;
        while(elems.hasNext() && !found){
            elem = (GeometricElement)elems.next();
            if(elem.getName().compareTo(name) == 0){
                found = true;
            }
        }
        if(found){
            return elem;
        }
        else{
            return null;
        }
    }
    
    /**
     * Gets a tracePoint from an element.
     * 
     * @param elem
     *            Element from which to get the tracePoint.
     * @return A tracePoint object created from the information contained in elem.
     */
    private TracePoint getTracePoint(Element elem){
        PointXY pxy = getPointXY(elem.getChild("pxy"));
        // Only the exact text "true" marks the point as relative, and any other value reads as
        // false. A missing rel attribute throws a NullPointerException, because JDOM returns null
        // for it.
        if(elem.getAttributeValue("rel").equals("true"))
            return new TracePoint(pxy, true);
        else
            return new TracePoint(pxy, false);
    }
    
    /**
     * Gets a PointXY from an element.
     * 
     * @param elem
     *            Element from which to get the PointXY.
     * @return A PointXY object created from the information contained in elem.
     */
    private PointXY getPointXY(Element elem){
        // Coordinates come back from the decimal text PMOutputter writes with Double.toString. A
        // value such as -2.5 or 1.0E-4 therefore returns as the same double.
        double x = Double.parseDouble(elem.getChild("x").getText());
        double y = Double.parseDouble(elem.getChild("y").getText());
        return new PointXY(x, y);
    }
    
    /**
     * Gets a LineXY from an element.
     * 
     * @param elem
     *            Element from which to get the LineXY.
     * @return A LineXY object created from the information contained in elem.
     */
    private LineXY getLineXY(Element elem){
        double la = Double.parseDouble(elem.getChild("a").getText());
        double lb = Double.parseDouble(elem.getChild("b").getText());
        double lc = Double.parseDouble(elem.getChild("c").getText());
        return new LineXY(la, lb, lc);
    }
    
    /**
     * Gets a CircleXY from an element.
     * 
     * @param elem
     *            Element from which to get the CircleXY.
     * @return A CircleXY object created from the information contained in elem.
     */
    private CircleXY getCircleXY(Element elem){
        double cx = Double.parseDouble(elem.getChild("x").getText());
        double cy = Double.parseDouble(elem.getChild("y").getText());
        double r = Double.parseDouble(elem.getChild("r").getText());
        return new CircleXY(cx, cy, r);
    }
    
}
