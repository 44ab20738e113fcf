/*
 * Model element for one AngleLL constraint between two lines, paired with a TracePoint. It reads
 * line and parameter values from the ProblemModel's assignments and writes a new angle value back.
 * transform moves the trace point with a model transform only when neither line's element is
 * transformed, always storing it relative to the two lines. getInfo shows the assigned value after
 * passing it through MathUtils.radToDeg.
 */
package zalvaTo.xUI.model;

import java.util.ArrayList;
import java.util.List;

import zalvaTo.dataEntities.problem.AngleLL;
import zalvaTo.dataEntities.problem.GeometricElementAssig;
import zalvaTo.dataEntities.problem.GeometryAssig;
import zalvaTo.dataEntities.problem.LineAssig;
import zalvaTo.dataEntities.problem.ParameterAssig;
import zalvaTo.dataEntities.problem.ParametersAssig;
import zalvaTo.dataEntities.problem.ProblemElement;
import zalvaTo.gUI.i18n.Gettext;
import zalvaTo.gUI.i18n.ObjectFormat;
import zalvaTo.gUI.model.Model;
import zalvaTo.gUI.model.ModelTransform;
import zalvaTo.gUI.view.utils.TracePoint;
import zalvaTo.mathlib.LineXY;
import zalvaTo.mathlib.MathUtils;
import zalvaTo.mathlib.PointXY;

public class MEAngleLL extends ProblemModelElement
{
	private AngleLL angleLL;
	private TracePoint tracePoint;
	
	/**
	 * Public and not final, so the label can be reassigned.
	 */
	public static String CLASS_NAME = Gettext.__("AngleLL");
	public static final Double MIN_RAD_VALUE = new Double(-Math.PI/2);
	public static final Double MAX_RAD_VALUE = new Double(Math.PI/2);
	public static final Double MIN_DEG_VALUE = new Double(-90.0);
	public static final Double MAX_DEG_VALUE = new Double(90.0);
	/**
	 * Static, so setStep changes the step for every angle element at once.
	 */
	private static Double step = new Double(0.1);
	
	public MEAngleLL(String name, AngleLL angleLL, TracePoint tracePoint)
	{
		super(name);
		this.angleLL = angleLL;
		this.tracePoint = tracePoint;
	}
	
	public AngleLL getAngleLL()
	{ return angleLL; }	
	
	/**
	 * Holds only the wrapped constraint.
	 */
	public List getProblemElements()
	{ 
		List problemElements = new ArrayList(1);
		problemElements.add(angleLL);
		return problemElements;
	}

	/**
	 * Compares identity, not equality.
	 */
	public boolean contains(ProblemElement problemElement)
	{ return problemElement == angleLL; }
	
	/** retrieves the assigned value of the line1 of this angle. */	
	public LineXY getLineXY1(ProblemModel model)
	{ 
		// Null when the first line has no assignment in the model.
		GeometricElementAssig ga = model.getGeometryAssig().getAssig(angleLL.getLine1());
		if (ga != null)
			return ((LineAssig)ga).lineValue();
		else 
			return null;
	}
	
	/** retrieves the assigned value of the line2 of this angle. */	
	public LineXY getLineXY2(ProblemModel model)
	{ 
		// Null when the second line has no assignment in the model.
		GeometricElementAssig ga = model.getGeometryAssig().getAssig(angleLL.getLine2());
		if (ga != null)
			return ((LineAssig)ga).lineValue();
		else 
			return null;
	}
	
	/**
	 * retrieves the assigned values to the angle.
	 */
	public Object getValue(ProblemModel model)
	{ return getParameterValue(model); }

	/**
	 * Null when the angle parameter is unassigned.
	 */
	public Double getParameterValue(ProblemModel model)
	{ 
		ParameterAssig pa = model.getParametersAssig().getAssig(angleLL.getParameter());
		if (pa != null)
			return pa.parameterValue();
		else
			return null;
	}
	
	/**
	 * obj must be a Double. Success adds a new assignment for the parameter and returns 2; any
	 * exception, such as a failed cast, returns 0.
	 */
	public int setValue(ProblemModel model, Object obj) 
	{
		try {
			ParametersAssig pA = model.getParametersAssig();
			pA.add(new ParameterAssig(angleLL.getParameter(),(Double)obj));
			return 2;
		} catch (Exception e) {
			return 0; 
		}
	}
	
	public static Double getStep()
	{ return step; }
	public static void setStep(Double s)
	{ step = s; }
	
	public TracePoint getTP()
	{ return tracePoint; }
	
	public String getType()
	{ return CLASS_NAME; }
	
	/**
	 * When neither line's element is transformed, a relative trace point is converted to absolute
	 * using the current lines, transformed, and stored relative to the same lines again. An
	 * absolute trace point is transformed directly and then stored relative.
	 */
	public int transform(ModelTransform t)
	{
		try {
			ProblemModel m = (ProblemModel)t.getModel();
			ProblemModelElement m1 = m.getElement(angleLL.getLine1());
			ProblemModelElement m2 = m.getElement(angleLL.getLine2());
			if (!t.isTransformed(m1) && !t.isTransformed(m2))
			{
				GeometryAssig gA = m.getGeometryAssig();
				GeometricElementAssig la1 = gA.getAssig(angleLL.getLine1());
				GeometricElementAssig la2 = gA.getAssig(angleLL.getLine2());
				LineXY l1 = (LineXY)la1.elementValue();
				LineXY l2 = (LineXY)la2.elementValue();
				if (tracePoint.isRelative())
				{
					PointXY point1 = tracePoint.getAbsolute(l1, l2);
					tracePoint.setRelative(t.getMatrix().transform(point1), l1, l2);
				}
				else
					tracePoint.setRelative(t.getMatrix().transform(tracePoint.getValue()), l1, l2);
			}
		} catch (Exception e) {};
		return 0;
	}

	public String toString()
	{ return "MEAngleLL[" + angleLL + "]"; }
	
	public String getInfo(Model model)
	{
		ProblemModel m = (ProblemModel) model;
		// Uses the parameter assignment's value directly.
		double va = m.getParametersAssig().getAssig(angleLL.getParameter()).parameterValue();
		return (getType() + " " + name+ "\n" 
				+ Gettext.__(" Line 1 : ") + m.getElement(angleLL.getLine1()).getName() + "\n"
				+ Gettext.__(" Line 2 : ") + m.getElement(angleLL.getLine2()).getName() + "\n"
				+ Gettext.__(" Value : ") + ObjectFormat.format(MathUtils.radToDeg(va))+"\u00ba");
	}
}
