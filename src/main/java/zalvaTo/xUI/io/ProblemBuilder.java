/*
 * Reads an XML problem file with JDOM and turns each child of the root element into geometric
 * elements, constraints and parameters added to a Problem. While doing so it collects coordinate
 * assignments and parameter value assignments in two lists. Once every child has been handled,
 * those lists are copied into a GeometryAssig over the problem's geometry and a ParametersAssig
 * over its parameters, which the getters then expose. Children are handled in document order, and
 * constraint, segment and reference elements find points and lines by name only among elements
 * already added. A referenced element therefore has to appear earlier in the file to be found.
 * Child names that match no known kind are skipped.
 */
package zalvaTo.xUI.io;

import java.io.File;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import org.jdom.Element;
import org.jdom.input.SAXBuilder;

import zalvaTo.dataEntities.problem.AngleLL;
import zalvaTo.dataEntities.problem.Circle;
import zalvaTo.dataEntities.problem.CircleAssig;
import zalvaTo.dataEntities.problem.DistPL;
import zalvaTo.dataEntities.problem.DistPP;
import zalvaTo.dataEntities.problem.GeometricElement;
import zalvaTo.dataEntities.problem.GeometricElementAssig;
import zalvaTo.dataEntities.problem.GeometryAssig;
import zalvaTo.dataEntities.problem.Line;
import zalvaTo.dataEntities.problem.LineAssig;
import zalvaTo.dataEntities.problem.OnPL;
import zalvaTo.dataEntities.problem.Parameter;
import zalvaTo.dataEntities.problem.ParameterAssig;
import zalvaTo.dataEntities.problem.ParametersAssig;
import zalvaTo.dataEntities.problem.Point;
import zalvaTo.dataEntities.problem.PointAssig;
import zalvaTo.dataEntities.problem.Problem;
import zalvaTo.mathlib.CircleXY;
import zalvaTo.mathlib.LineXY;
import zalvaTo.mathlib.PointXY;

public class ProblemBuilder
{
	/**
	 * Problem under construction, replaced by a fresh instance on every call to build(File).
	 */
	protected Problem m_problem;
	private GeometryAssig m_geometryAssig;
	private ParametersAssig m_parametersAssig;
	/**
	 * Passed to the SAXBuilder constructor, where true asks the parser to validate the document.
	 */
	private boolean m_validate;
	/**
	 * Coordinate assignments gathered while parsing, in document order; recreated at the start of
	 * build(Element) and read back by segment building and by buildGeometryAssig.
	 */
	private List m_geoAssigList;
	/**
	 * Parameter value assignments gathered while parsing, recreated at the start of build(Element)
	 * and copied out by buildParametersAssig.
	 */
	private List m_paramAssigList;
	
	/**
	 * All state stays null until a build runs, so the getters return null before then.
	 */
	public ProblemBuilder()
	{
		m_validate = false;
		m_problem = null;
		m_geometryAssig = null;
		m_parametersAssig = null;
		m_geoAssigList = null;
		m_paramAssigList = null;
	}
	public void setValidation(boolean b)
	{ m_validate = b; }
	
	/**
	 * Parse errors, missing children and unparsable numbers all surface as exceptions thrown from
	 * here.
	 */
	public Problem build(File file)
		throws Exception
	{ 
		SAXBuilder builder = new SAXBuilder(m_validate);
		// do not resolve external entities from the problem file
		builder.setFeature("http://xml.org/sax/features/external-general-entities", false);
		builder.setFeature("http://xml.org/sax/features/external-parameter-entities", false);
		// The Problem must exist before build(Element) runs, because every element builder adds to
		// it.
		m_problem = new Problem();
		build(builder.build(file).getRootElement());
		return m_problem;
	}
	
	public Problem getProblem()
	{ return m_problem; }
	public GeometryAssig getGeometryAssig()
	{ return m_geometryAssig; }
	public ParametersAssig getParametersAssig()
	{ return m_parametersAssig; }

	/**
	 * Only direct children of the root are visited. The two assignment objects are assembled
	 * afterwards, once the problem holds every element and parameter.
	 */
	protected void build(Element root)
		throws Exception
	{ 
		m_geoAssigList = new ArrayList();
		m_paramAssigList = new ArrayList();
		List elements = root.getChildren(); 
		for (int i=0; i<elements.size(); i++)
			buildElement((Element) elements.get(i));
		buildGeometryAssig();
		buildParametersAssig();
	}
	
	/**
	 * Dispatches on the exact element name, which is case-sensitive.
	 */
	protected void buildElement(Element e)	
		throws Exception
	{
		if (e.getName().equals("point"))			buildPoint(e);
		else if (e.getName().equals("line"))		buildLine(e);
		else if (e.getName().equals("circle"))		buildCircle(e);
		else if (e.getName().equals("onPL"))		buildOnPL(e);
		else if (e.getName().equals("distPL"))		buildDistPL(e);
		else if (e.getName().equals("distPP"))		buildDistPP(e);
		else if (e.getName().equals("angleLL"))		buildAngleLL(e);
		else if (e.getName().equals("segment"))		buildSegment(e);
		else if (e.getName().equals("reference"))	buildReference(e);
	}
	
	/**
	 * Expects a pxy child holding x and y text. For example, x 1.5 and y 2 give PointXY(1.5, 2),
	 * stored against a new Point named by the name attribute.
	 */
	protected void buildPoint(Element e)
		throws Exception
	{
		// read point coordinates
		Element pxyElement = e.getChild("pxy");
		double x = Double.parseDouble(pxyElement.getChild("x").getText());
		double y = Double.parseDouble(pxyElement.getChild("y").getText());
		PointXY pxy = new PointXY(x,y);
		// create point and point assignation
		String pointName = e.getAttributeValue("name");
		Point p = new Point(pointName);
		PointAssig pA = new PointAssig(p, pxy);
		//Updating point and point assignation list
		m_problem.add(p);
		m_geoAssigList.add(pA);
	}
	
	/**
	 * Reads the a, b and c texts of the lxy child and passes them to LineXY in that order.
	 */
	protected void buildLine(Element e)
		throws Exception
	{
		// read line coordinates
		Element lxyElement = e.getChild("lxy");
		double a = Double.parseDouble(lxyElement.getChild("a").getText());
		double b = Double.parseDouble(lxyElement.getChild("b").getText());
		double c = Double.parseDouble(lxyElement.getChild("c").getText());
		LineXY lxy = new LineXY(a,b,c);
		// create line and line assignation
		String lineName = e.getAttributeValue("name");
		Line l = new Line(lineName);
		LineAssig lA = new LineAssig(l, lxy);
		//Updating line and line assignation list
		m_problem.add(l);
		m_geoAssigList.add(lA);
	}
	
	/**
	 * Reads the x, y and r texts of the cxy child and passes them to CircleXY in that order.
	 */
	protected void buildCircle(Element e)
		throws Exception
	{	
		// read circle coordinates
		Element cxyElement = e.getChild("cxy");
		double x = Double.parseDouble(cxyElement.getChild("x").getText());
		double y = Double.parseDouble(cxyElement.getChild("y").getText());
		double r = Double.parseDouble(cxyElement.getChild("r").getText());
		CircleXY cxy = new CircleXY(x, y, r);
		// create circle and circle assignation
		String circleName = e.getAttributeValue("name");
		Circle c = new Circle(circleName);
		CircleAssig cA = new CircleAssig(c, cxy);
		//Updating circle and circle assignation list
		m_problem.add(c);
		m_geoAssigList.add(cA);
	}
	
	/**
	 * Adds an incidence constraint between the point named by attribute p and the line named by
	 * attribute l. It creates no parameter or assignment.
	 */
	protected void buildOnPL(Element e)
		throws Exception
	{
		String pointName = e.getAttributeValue("p");
		String lineName = e.getAttributeValue("l");
		Point p = (Point) getGeometricElement(pointName);
		Line l = (Line) getGeometricElement(lineName); 
		OnPL opl = new OnPL(p, l);
		m_problem.add(opl);
	}
	
	/**
	 * Creates a new Parameter named by the name attribute and gives it the value from the val
	 * child's text. The parameter is added to the problem before the constraint that uses it.
	 */
	protected void buildDistPL(Element e)
		throws Exception
	{
		String pointName = e.getAttributeValue("p");
		String lineName = e.getAttributeValue("l");
		String parameterName = e.getAttributeValue("name");
		Point p = (Point) getGeometricElement(pointName);
		Line l = (Line) getGeometricElement(lineName); 
		Parameter d = new Parameter(parameterName);
		DistPL dpl = new DistPL(p, l, d);
		// create parameter and parameter assignation
		double value = Double.parseDouble(e.getChild("val").getText());
		ParameterAssig pA = new ParameterAssig(d, value);
		// update problem and parameter assignation list
		m_problem.add(d);
		m_problem.add(dpl);
		m_paramAssigList.add(pA);
	}
	
	/**
	 * Same pattern as buildDistPL, but between the two points named by the p1 and p2 attributes.
	 */
	protected void buildDistPP(Element e)
		throws Exception
	{
		String p1Name = e.getAttributeValue("p1");
		String p2Name = e.getAttributeValue("p2");
		String parameterName = e.getAttributeValue("name");
		Point p1 = (Point) getGeometricElement(p1Name);
		Point p2 = (Point) getGeometricElement(p2Name);
		Parameter d = new Parameter(parameterName);
		DistPP dpp = new DistPP(p1, p2, d);
		// create parameter and parameter assignation
		double value = Double.parseDouble(e.getChild("val").getText());
		ParameterAssig pA = new ParameterAssig(d, value);
		// update problem and parameter assignation list
		m_problem.add(d);
		m_problem.add(dpp);
		m_paramAssigList.add(pA);
	}
	
	/**
	 * Same pattern, between the lines named by l1 and l2. The val text is stored as given, with no
	 * unit conversion here.
	 */
	protected void buildAngleLL(Element e)
		throws Exception
	{
		String l1Name = e.getAttributeValue("l1");
		String l2Name = e.getAttributeValue("l2");
		String parameterName = e.getAttributeValue("name");
		Line l1 = (Line) getGeometricElement(l1Name);
		Line l2 = (Line) getGeometricElement(l2Name);
		Parameter a = new Parameter(parameterName);
		AngleLL all = new AngleLL(l1, l2, a);
		// create parameter and parameter assignation
		double value = Double.parseDouble(e.getChild("val").getText());
		ParameterAssig pA = new ParameterAssig(a, value);
		// update problem and parameter assignation list
		m_problem.add(a);
		m_problem.add(all);
		m_paramAssigList.add(pA);
	}
	
	/**
	 * Creates a new line, named by the name attribute, through the assigned coordinates of points
	 * p1 and p2, and ties both endpoints to it with two OnPL constraints. The coordinates come
	 * from the pending assignment list, because the GeometryAssig does not exist yet.
	 */
	protected void buildSegment(Element e)
		throws Exception
	{
		String p1Name = e.getAttributeValue("p1");
		String p2Name = e.getAttributeValue("p2");
		String lineName = e.getAttributeValue("name");
		Point p1 = (Point) getGeometricElement(p1Name);
		Point p2 = (Point) getGeometricElement(p2Name);
		Line l = new Line(lineName);
		PointXY pt1 = (PointXY)getGeometricElementAssig(p1).elementValue();
		PointXY pt2 = (PointXY)getGeometricElementAssig(p2).elementValue();
		LineXY lxy = new LineXY(pt1, pt2);
		LineAssig lA = new LineAssig(l, lxy);
		OnPL opl1 = new OnPL(p1, l);
		OnPL opl2 = new OnPL(p2, l);
		m_problem.add(l);
		m_problem.add(opl1);
		m_problem.add(opl2);
		m_geoAssigList.add(lA);
	}
	
	/**
	 * The first reference sets reference A. Every later one sets reference B, so a third reference
	 * replaces the second.
	 */
	protected void buildReference(Element e)
	{
		String entity = e.getAttributeValue("name");
		if (m_problem.getReferenceA() == null)
			m_problem.setReferenceA(getGeometricElement(entity));
		else
			m_problem.setReferenceB(getGeometricElement(entity));
		
	}
	
	/**
	 * Linear search over the problem's geometry by exact name. The first match wins, and null is
	 * returned when no name matches.
	 */
	private GeometricElement getGeometricElement(String elementInfo)
	{
		Iterator iter = m_problem.getGeometry().getElements();
		GeometricElement e = null;
		boolean found = false;
		while (iter.hasNext() && !found)
		{
			e = (GeometricElement)iter.next();
			found = (e.getName().compareTo(elementInfo) == 0);
		}
		if (found)
			return e;
		else
			return null;
	}
	
	/**
	 * Matches by object identity rather than by name, searching the assignments collected so far.
	 * Returns null when none matches.
	 */
	private GeometricElementAssig getGeometricElementAssig(GeometricElement e)
	{
		Iterator iter = m_geoAssigList.iterator();
		GeometricElementAssig ga = null;
		boolean found = false;
		while (iter.hasNext() && !found)
		{
			ga = (GeometricElementAssig)iter.next();
			found = (ga.getElement() == e);
		}
		if (found)
			return ga;
		else
			return null;
	}
	/**
	 * Adds the collected assignments in document order, so a later assignment for the same element
	 * is added after an earlier one.
	 */
	private void buildGeometryAssig()
		throws Exception
	{
		m_geometryAssig = new GeometryAssig(m_problem.getGeometry());
		GeometricElementAssig ge;
		Iterator iter = m_geoAssigList.iterator();
		while (iter.hasNext())
		{
			ge = (GeometricElementAssig)iter.next();
			m_geometryAssig.add(ge);
		}			
	}
	private void buildParametersAssig()
		throws Exception
	{
		m_parametersAssig = new ParametersAssig(m_problem.getParameters());
		ParameterAssig p;
		Iterator iter = m_paramAssigList.iterator();
		while (iter.hasNext())
		{
			p = (ParameterAssig)iter.next();
			m_parametersAssig.add(p);
		}
	}
}
