/*
 * Arc model element built on a circle element plus two point-on-circle constraints for its
 * endpoints and a TracePoint. Both transform and update write a new CircleAssig for the circle.
 * When neither endpoint's element is transformed, transform places the centre on the endpoints'
 * perpendicular bisector, level with the transformed trace point, and stores that centre as the
 * relative trace point. Otherwise update rebuilds the circle from the stored relative trace point
 * and the endpoints' current positions.
 */
package zalvaTo.xUI.model;

import java.util.ArrayList;
import java.util.List;

import zalvaTo.dataEntities.problem.Circle;
import zalvaTo.dataEntities.problem.CircleAssig;
import zalvaTo.dataEntities.problem.GeometricElementAssig;
import zalvaTo.dataEntities.problem.GeometryAssig;
import zalvaTo.dataEntities.problem.OnPC;
import zalvaTo.dataEntities.problem.PointAssig;
import zalvaTo.dataEntities.problem.ProblemElement;
import zalvaTo.gUI.i18n.Gettext;
import zalvaTo.gUI.model.Model;
import zalvaTo.gUI.model.ModelTransform;
import zalvaTo.gUI.view.utils.TracePoint;
import zalvaTo.mathlib.CircleXY;
import zalvaTo.mathlib.LineXY;
import zalvaTo.mathlib.PointXY;

public class MEArc extends MECircle
{
	private OnPC onPC1;
	private OnPC onPC2;
	private TracePoint tracePoint;
	
	public static String CLASS_NAME = Gettext.__("Arc");
	
	public MEArc(String name, Circle circle, OnPC onPC1, OnPC onPC2, TracePoint tp)
	{
		super(name, circle);
		this.onPC1 = onPC1;
		this.onPC2 = onPC2;
		tracePoint = tp;
	}
	
	public OnPC getOnPC1()
	{ return onPC1; }
	
	public OnPC getOnPC2()
	{ return onPC2; }
	
	/**
	 * Order is the first endpoint constraint, the second, then the circle.
	 */
	public List getProblemElements()
	{ 
		List problemElements = new ArrayList(3);
		problemElements.add(onPC1);
		problemElements.add(onPC2);
		problemElements.add(circle);
		return problemElements;
	}
	
	public boolean contains(ProblemElement problemElement)
	{ return problemElement == onPC1 || problemElement == onPC2 || problemElement == circle; }
	
	/** retrieves the assigned value of the point1 of this arc. */	
	public PointXY getPointXY1(ProblemModel model)
	{ 
		// Null when the first endpoint is unassigned.
		GeometricElementAssig ga = model.getGeometryAssig().getAssig(onPC1.getPoint());
		if (ga != null)
			return ((PointAssig)ga).pointValue();
		else return null;
	}
	
	/** retrieves the assigned value of the point2 of this arc. */	
	public PointXY getPointXY2(ProblemModel model)
	{ 
		// Null when the second endpoint is unassigned.
		GeometricElementAssig ga = model.getGeometryAssig().getAssig(onPC2.getPoint());
		if (ga != null)
			return ((PointAssig)ga).pointValue();
		else return null;
	}
	
	public String getType()
	{ return CLASS_NAME; }
	
	/**
	 * Returns 1 after writing a new circle, the result of update when an endpoint was transformed,
	 * or 0 on any exception.
	 */
	public int transform(ModelTransform t)
	{
		try {
			ProblemModel m = (ProblemModel)t.getModel();
			ProblemModelElement m1 = m.getElement(onPC1.getPoint());
			ProblemModelElement m2 = m.getElement(onPC2.getPoint());
			if (!t.isTransformed(m1) && !t.isTransformed(m2))
			{
				GeometryAssig gA = m.getGeometryAssig();
				GeometricElementAssig ga1 = gA.getAssig(onPC1.getPoint());
				GeometricElementAssig ga2 = gA.getAssig(onPC2.getPoint());
				PointXY p1 = (PointXY)ga1.elementValue();
				PointXY p2 = (PointXY)ga2.elementValue();
				PointXY tp;
				if (tracePoint.isRelative())
				{
					PointXY point = tracePoint.getAbsolute(p1, p2);
					tp = t.getMatrix().transform(point);
				}
				else
					tp = t.getMatrix().transform(tracePoint.getValue());
				// Traced example: endpoints (0,0) and (2,0) with a transformed trace point (5,3)
				// give bisector x=1 and a parallel y=3, so the centre is (1,3). The radius is then
				// the distance from the centre to p1, √10.
				LineXY l = new LineXY(p1, p2);
				PointXY currentMiddle = p1.middle(p2);
				LineXY bisector = l.getPerpendicular(currentMiddle);
				LineXY l2 = l.getParallel(tp);
				PointXY nc = l2.intersect(bisector);
				// The centre itself becomes the stored trace point, which is why update can treat
				// the absolute trace point as the centre.
				tracePoint.setRelative(nc, p1, p2);
				double nr = nc.dist(p1);
				gA.add(new CircleAssig(circle, new CircleXY(nc, nr)));
				return 1;
			}
			else
				return update(t.getModel());
		} catch (Exception e) {
			return 0;
		}
	}
	
	/**
	 * Centre is the trace point made absolute from the current endpoints, and the radius is its
	 * distance to the first endpoint. Returns 1 on success and 0 on any exception.
	 */
	public int update(Model model)
	{
		try {
			ProblemModel m = (ProblemModel)model;
			GeometryAssig gA = m.getGeometryAssig();
			GeometricElementAssig ga1 = gA.getAssig(onPC1.getPoint());
			GeometricElementAssig ga2 = gA.getAssig(onPC2.getPoint());
			PointXY p1 = (PointXY)ga1.elementValue();
			PointXY p2 = (PointXY)ga2.elementValue();
			PointXY tp = tracePoint.getAbsolute(p1, p2);
			double r = tp.dist(p1);
			gA.add(new CircleAssig(circle, new CircleXY(tp, r)));
			return 1;
		} catch (Exception e) {
			return 0;
		}
	}

	public String toString()
	{ return "MEArc[" + circle + "," + onPC1 + "," + onPC2 + "]"; }
	
	public String getInfo(Model model)
	{
		ProblemModel m = (ProblemModel) model;
		return (getType() + " " + name + "\n" 
				+ Gettext.__(" Point 1 : ") + m.getElement(onPC1.getPoint()).getName() + "\n"
				+ Gettext.__(" Point 2 : ") + m.getElement(onPC2.getPoint()).getName());
	}
}
