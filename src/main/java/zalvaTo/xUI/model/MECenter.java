/*
 * Model element for one Center constraint linking a point and a circle, paired with a TracePoint.
 * It reads the point's and circle's assigned values from the ProblemModel. transform moves the
 * trace point only when neither the point's nor the circle's element is transformed, and always
 * stores it relative to the current point and circle. getInfo lists the names of both elements.
 */
package zalvaTo.xUI.model;

import java.util.ArrayList;
import java.util.List;

import zalvaTo.dataEntities.problem.Center;
import zalvaTo.dataEntities.problem.CircleAssig;
import zalvaTo.dataEntities.problem.GeometricElementAssig;
import zalvaTo.dataEntities.problem.GeometryAssig;
import zalvaTo.dataEntities.problem.PointAssig;
import zalvaTo.dataEntities.problem.ProblemElement;
import zalvaTo.gUI.i18n.Gettext;
import zalvaTo.gUI.model.Model;
import zalvaTo.gUI.model.ModelTransform;
import zalvaTo.gUI.view.utils.TracePoint;
import zalvaTo.mathlib.CircleXY;
import zalvaTo.mathlib.PointXY;

public class MECenter extends ProblemModelElement
{
	private Center center;
	private TracePoint tracePoint;
	
	public static String CLASS_NAME = Gettext.__("Center");
	
	public MECenter(String name, Center center, TracePoint tracePoint)
	{
		super(name);
		this.center = center;
		this.tracePoint = tracePoint;
	}
	
	public Center getCenter()
	{ return center; }
	
	public List getProblemElements()
	{ 
		List problemElements = new ArrayList(1);
		problemElements.add(center);
		return problemElements;
	}
	
	/**
	 * Compares identity, not equality.
	 */
	public boolean contains(ProblemElement problemElement)
	{ return problemElement == center; }
	
	/** retrieves the assigned value of the point of this center. */	
	public PointXY getPointXY(ProblemModel problemModel)
	{ 
		// Null when the point is unassigned.
		GeometricElementAssig ga = problemModel.getGeometryAssig().getAssig(center.getPoint());
		if (ga != null)
			return ((PointAssig)ga).pointValue();
		else return null;
	}
	
	/** retrieves the assigned value of the circle of this center. */	
	public CircleXY getCircleXY(ProblemModel problemModel)
	{ 
		// Null when the circle is unassigned.
		GeometricElementAssig ga = problemModel.getGeometryAssig().getAssig(center.getCircle());
		if (ga != null)
			return ((CircleAssig)ga).circleValue();
		else return null;
	}
	
	public TracePoint getTP()
	{ return tracePoint; }
	
	public String getType()
	{ return CLASS_NAME; }
	
	/**
	 * A relative trace point is first made absolute from the current point and circle, then
	 * transformed and stored relative to them again. An absolute one is transformed directly and
	 * then stored relative.
	 */
	public int transform(ModelTransform t)
	{
		try {
			ProblemModel m = (ProblemModel)t.getModel();
			ProblemModelElement m1 = m.getElement(center.getPoint());
			ProblemModelElement m2 = m.getElement(center.getCircle());
			if (!t.isTransformed(m1) && !t.isTransformed(m2))
			{
				GeometryAssig gA = m.getGeometryAssig();
				GeometricElementAssig pA = gA.getAssig(center.getPoint());
				GeometricElementAssig cA = gA.getAssig(center.getCircle());
				PointXY p = (PointXY)pA.elementValue();
				CircleXY c = (CircleXY)cA.elementValue();
				if (tracePoint.isRelative())
				{
					PointXY point = tracePoint.getAbsolute(p, c);
					tracePoint.setRelative(t.getMatrix().transform(point), p, c);
				}
				else
					tracePoint.setRelative(t.getMatrix().transform(tracePoint.getValue()), p, c);
			}
		} catch (Exception e) {};
		return 0;
	}

	public String toString()
	{ return "MECenter[" + center + "]"; }
	
	public String getInfo(Model model)
	{
		ProblemModel m = (ProblemModel) model;
		return (getType() + " " + name + "\n" 
				+ Gettext.__(" Point : ") + m.getElement(center.getPoint()).getName() + "\n"
				+ Gettext.__(" Circle : ") + m.getElement(center.getCircle()).getName());
	}
}
