/*
 * Keeps a geometric constraint problem in step with the editor-side model elements that wrap its
 * entities, plus two assignment tables holding current positions of geometric elements and current
 * values of parameters. Each creation method builds the problem entities, adds them to the
 * Problem, records a position or value in geoAss or parAss, makes every referenced model element
 * list the new one as a dependent, and only then registers it in modelElements. Referenced
 * elements must already be registered, because dependencies are attached through getElement
 * lookups; list-based creators therefore register points before the arc or segment that uses them.
 * Single operations notify at once, batch operations suppress per-element notification and send
 * one event with the whole list, and events raised by modelElements come back through update() to
 * be re-emitted by this model.
 */
package zalvaTo.xUI.model;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Observable;
import java.util.Observer;

import zalvaTo.dataEntities.AssigException;
import zalvaTo.dataEntities.problem.AngleLL;
import zalvaTo.dataEntities.problem.Center;
import zalvaTo.dataEntities.problem.Circle;
import zalvaTo.dataEntities.problem.CircleAssig;
import zalvaTo.dataEntities.problem.DimensionalConstraint;
import zalvaTo.dataEntities.problem.DistPL;
import zalvaTo.dataEntities.problem.DistPP;
import zalvaTo.dataEntities.problem.GeometricElement;
import zalvaTo.dataEntities.problem.GeometryAssig;
import zalvaTo.dataEntities.problem.Line;
import zalvaTo.dataEntities.problem.LineAssig;
import zalvaTo.dataEntities.problem.OnPC;
import zalvaTo.dataEntities.problem.OnPL;
import zalvaTo.dataEntities.problem.Parameter;
import zalvaTo.dataEntities.problem.ParameterAssig;
import zalvaTo.dataEntities.problem.ParametersAssig;
import zalvaTo.dataEntities.problem.Point;
import zalvaTo.dataEntities.problem.PointAssig;
import zalvaTo.dataEntities.problem.Problem;
import zalvaTo.dataEntities.problem.ProblemElement;
import zalvaTo.dataEntities.problem.Radius;
import zalvaTo.dataEntities.problem.TanCC;
import zalvaTo.dataEntities.problem.TanLC;
import zalvaTo.gUI.model.Model;
import zalvaTo.gUI.model.ModelElement;
import zalvaTo.gUI.model.ModelElementAttribute;
import zalvaTo.gUI.model.ModelElementAttributes;
import zalvaTo.gUI.model.ModelEvent;
import zalvaTo.gUI.model.ModelException;
import zalvaTo.gUI.model.ModelTransform;
import zalvaTo.gUI.view.utils.TracePoint;
import zalvaTo.mathlib.CircleXY;
import zalvaTo.mathlib.LineXY;
import zalvaTo.mathlib.MathUtils;
import zalvaTo.mathlib.Matrix;
import zalvaTo.mathlib.PointXY;

//==============================================================================
public class ProblemModel extends Model implements Observer {

  //----------------------------------------------------------------------------

  private ProblemModelElements modelElements;
  /**
   * Current positions of the problem's geometric elements; replaced wholesale by set(Model),
   * setGeometryAssig and setAssigs.
   */
  private GeometryAssig geoAss;
  /**
   * Current numeric values of the problem's parameters; replaced wholesale by set(Model),
   * setParametersAssig and setAssigs.
   */
  private ParametersAssig parAss;

  /**
   * Prefixes passed to getName, which appends the lowest free counter, so points become p0, p1,
   * and so on.
   */
  private String POINT_NAME_PREFIX = "p";
  private String LINE_NAME_PREFIX = "l";
  private String CIRCLE_NAME_PREFIX = "c";
  private String ANGLE_NAME_PREFIX = "a";
  private String DIST_NAME_PREFIX = "d";
  private String RADIUS_NAME_PREFIX = "r";
  private String TAN_NAME_PREFIX = "t";
  private String ON_NAME_PREFIX = "o";
  /**
   * Because "ct" is followed only by digits, a name such as ct0 can never equal a circle name,
   * which is "c" followed only by digits.
   */
  private String CT_NAME_PREFIX = "ct";

  //----------------------------------------------------------------------------
  //----------------------------------------------------------------------------
  //----------------------------------------------------------------------------

  public ProblemModel() {
    // Starts from a fresh ProblemModelElements, whose Problem supplies the geometry and parameter
    // sets the two empty assignment tables are bound to.
    this(new ProblemModelElements());
  }

  /**
   * The assignment tables are built on the very Geometry and Parameters objects of this Problem;
   * the assignment setters later insist on that same identity.
   */
  public ProblemModel(ProblemModelElements modelElements) {
    modelElements.addObserver(this);
    this.modelElements = modelElements;
    this.modelElements.addObserver(this);
    this.geoAss = new GeometryAssig(modelElements.getProblem().getGeometry());
    this.parAss = new ParametersAssig(modelElements.getProblem()
        .getParameters());
  }

  //----------------------------------------------------------------------------

  /** Number of model elements */
  @Override
  public int size() {
    // Counts model elements, not problem entities: an arc or segment is one model element but adds
    // a geometric entity and two on-constraints to the Problem.
    return modelElements.size();
  }

  public Iterator getElements() {
    return modelElements.getElements();
  }

  /**
   * Returns a ModelElement for the symbolic name elementName.
   */
  public ModelElement getElement(String elementName) {
    // Lookup by symbolic name; getName relies on this returning null for every free name.
    return modelElements.getElement(elementName);
  }

  /**
   * Add a problem element without a value.
   */
  public boolean add(ModelElement modelElement) {
    // Goes through the dispatching add with notify set, so one element produces one event.
    return add(modelElement, null, true);
  }

  /**
   * The value must have the type the element's overload expects (PointXY, LineXY, CircleXY or
   * Double); a mismatch fails the cast inside the dispatcher and yields false.
   */
  public boolean add(ModelElement modelElement, Object value) {
    return add(modelElement, value, true);
  }

  /**
   * Adds a list of ModelElement's without value.
   */
  public boolean add(List modelElementList) {
    // ok becomes false if any element fails, yet every element is still tried, because add runs
    // before it is combined with ok.
    boolean ok = true;
    // Walks from the end because the list creators put an arc or segment before its new points;
    // going backwards registers the points first, which the arc or segment overloads need when
    // they attach dependencies.
    for (int i = modelElementList.size() - 1; i >= 0; i--) {
      boolean addOk = add((ModelElement) modelElementList.get(i), null, false);
      ok = ok && addOk;
    }
    // One event for the whole batch replaces the per-element notifications suppressed by the false
    // flag above.
    modelElements.notifyChange(new ProblemModelEvent(2,
        0, modelElementList));
    return ok;
  }

  /**
   * Adds a list of ModelElement's and a list of values for all elements added.
   */
  public boolean add(List modelElementList, List valueList) {
    boolean ok = true;
    // Values are taken from the end of valueList in step with the elements, one per value-bearing
    // element only; valueList must therefore hold exactly one entry per such element, in the same
    // relative order.
    int j = valueList.size() - 1;
    for (int i = modelElementList.size() - 1; i >= 0; i--) {
      ModelElement modelElement = (ModelElement) modelElementList.get(i);
      Object value;
      // Constraint elements of these kinds carry no value and take none from valueList. Example:
      // elements [point, center, line] with values [v0, v1]: line takes v1, center takes null,
      // point takes v0.
      if ((modelElement instanceof MECenter)
          || (modelElement instanceof METanLC)
          || (modelElement instanceof METanCC)
          || (modelElement instanceof MEOnPC)
          || (modelElement instanceof MEOnPL)) {
        value = null; // elements without a value
      } else {
        value = valueList.get(j);
        j--;
      }
      // Notification is held back until the whole list is processed.
      boolean addOk = add(modelElement, value, false);
      ok = ok && addOk;
    }
    modelElements.notifyChange(new ProblemModelEvent(2,
        0, modelElementList));
    return ok;
  }

  /**
   * Update one attribute of the ModelElement.
   */
  public void set(ModelElement modelElement, ModelElementAttribute attr) {
    // Does nothing when the element is not in this model.
    if (modelElements.indexOf((ProblemModelElement) modelElement) >= 0) {
      boolean attrUpdateName = false;
      boolean attrUpdateValue = false;
      int dependencyUpdateCode = 0;
      // Attribute type 0 is the name and 1 the value; a name change leaves dependencyUpdateCode at
      // 0.
      switch (attr.getType()) {
      case 0: // name
        modelElement.setName((String) attr.getValue());
        attrUpdateName = true;
        break;
      case 1: // value
        dependencyUpdateCode = setValue(modelElement, attr.getValue());
        attrUpdateValue = true;
        break;
      default:
        // Never happens.
      }
      // A rename is sent through modelElements, which this model observes, while a value change is
      // sent directly from this model.
      if (attrUpdateName) {
        modelElements.notifyChange(new ProblemModelEvent(
            0, dependencyUpdateCode, modelElement));
      } else if (attrUpdateValue) {
        // The code carries the bits collected from the element and its dependents by setValue.
        notifyChange(new ProblemModelEvent(0,
            dependencyUpdateCode, modelElement));
      }
    }
  }

  /**
   * Update an array of attributes of the ModelElement.
   */
  public void set(ModelElement modelElement, ModelElementAttributes attributes) {
    // Like the single-attribute version, but can apply both attributes; the value is applied
    // before the name, and when the name changed the single event goes through modelElements yet
    // still carries the value's dependency code.
    if (modelElements.indexOf((ProblemModelElement) modelElement) >= 0) {
      boolean attrUpdateName = false;
      boolean attrUpdateValue = false;
      int dependencyUpdateCode = 0;
      ModelElementAttribute attr;
      // 1: value attribute
      if ((attr = attributes
          .get(1)) != null) {
        dependencyUpdateCode = setValue(modelElement, attr.getValue());
        attrUpdateValue = true;
      }
      // 0: name attribute
      if ((attr = attributes
          .get(0)) != null) {
        modelElement.setName((String) attr.getValue());
        attrUpdateName = true;
      }
      if (attrUpdateName) {
        modelElements.notifyChange(new ProblemModelEvent(
            0, dependencyUpdateCode, modelElement));
      } else if (attrUpdateValue) {
        notifyChange(new ProblemModelEvent(0,
            dependencyUpdateCode, modelElement));
      }
    }
  }

  /**
   * Applies the value, then asks each element in the direct dependency list to update; the codes
   * returned are OR'ed together, so the result holds every bit reported by any of them.
   */
  private int setValue(ModelElement modelElement, Object value) {
    ProblemModelElement pme = (ProblemModelElement) modelElement;
    int updateCode = pme.setValue(this, value);
    List dependencyList = pme.getDependencyList();
    // Update all dependent problem elements.
    for (int i = dependencyList.size() - 1; i >= 0; i--) {
      // Dependents read this model to refresh themselves, so they run after the new value is
      // stored.
      updateCode |= ((ProblemModelElement) dependencyList.get(i)).update(this);
    }
    return updateCode;
  }

  /**
   * Remove a problem element.
   * @param modelElement ModelElement to be removed.
   */
  public void remove(ModelElement modelElement) {
    // Clears the element's assignments and dependency links before taking it out of modelElements,
    // passing true there, whereas the list version passes false and sends one batch event at the
    // end.
    ProblemModelElement pme = (ProblemModelElement) modelElement;
    List problemElements = pme.getProblemElements();
    // Remove the assignations of the problem elements.
    for (int i = 0; i < problemElements.size(); i++) {
      ProblemElement pe = (ProblemElement) problemElements.get(i);
      if (pe instanceof GeometricElement) {
        geoAss.remove((GeometricElement) pe);
      } else if (pe instanceof DimensionalConstraint) {
        parAss.remove(((DimensionalConstraint) pe).getParameter());
      }
    }
    // Remove dependencies between elements.
    for (int i = 0; i < modelElements.size(); i++) {
      modelElements.getElement(i).removeDependency(pme);
    }
    // Remove the elements.
    modelElements.remove((ProblemModelElement) modelElement, true);
  }

  /** 
   * Remove a list of problem elements.
   * @param list List of ModelElement's to be removed.
   */
  public void remove(List list) {
    // Each element goes through the same three steps as the single remove, but without its own
    // notification.
    for (int i = 0; i < list.size(); i++) {
      ProblemModelElement pme = (ProblemModelElement) list.get(i);
      List problemElements = pme.getProblemElements();
      // Remove the assignations of the problem elements.
      for (int k = 0; k < problemElements.size(); k++) {
        ProblemElement pe = (ProblemElement) problemElements.get(k);
        if (pe instanceof GeometricElement) {
          geoAss.remove((GeometricElement) pe);
        } else if (pe instanceof DimensionalConstraint) {
          parAss.remove(((DimensionalConstraint) pe).getParameter());
        }
      }
      // Remove dependencies between elements.
      for (int k = 0; k < modelElements.size(); k++) {
        modelElements.getElement(k).removeDependency(pme);
      }
      // Remove the element.
      modelElements.remove(pme, false);
    }
    // One event for all removed elements, carrying the original list.
    modelElements.notifyChange(new ProblemModelEvent(4,
        0, list));
  }

  /**
   * Set the ProblemModel.
   */
  @Override
  public void set(Model model) throws ModelException {
    // Only another ProblemModel is accepted; null or any other model type raises ModelException
    // and leaves this model as it was.
    if (model != null && model instanceof ProblemModel) {
      ProblemModel problem = (ProblemModel) model;
      // The other model's assignment tables are taken over as objects, and its elements are set
      // into this model's existing modelElements, so observers registered on it stay attached.
      this.geoAss = problem.getGeometryAssig();
      this.parAss = problem.getParametersAssig();
      this.modelElements.set(problem.getProblemModelElements());
    } else {
      throw new ModelException("Set model error: model incompatible");
    }
  }

  /**
   * Transform a list of ModelElements.
   * @param elements ModelElements to be transformed.
   * @param transf Applied transformation.
   */
  public void transform(List elements, Matrix transf) {
    // allElements ends up holding each selected element once, with any selected dependent moved
    // behind the element it depends on. Example: selection [s, p] where segment s depends on point
    // p: s goes in first, then p, and since s is a selected dependent of p it is removed and
    // re-added, giving [p, s].
    List allElements = new ArrayList();
    // Dependents that were not selected; they are not moved but refreshed after the transform.
    List notTranf = new ArrayList();
    for (int i = 0; i < elements.size(); i++) {
      ModelElement me = (ModelElement) elements.get(i);
      // Elements already placed as a dependent of an earlier element are not processed again.
      if ((allElements.indexOf(me)) < 0) {
        allElements.add(me);
        List dependencies = me.getDependencyList();
        for (int j = dependencies.size() - 1; j >= 0; j--) {
          Object dep = dependencies.get(j);
          // Only selected dependents move with the transformation; the rest go once each to
          // notTranf.
          if (elements.indexOf(dep) >= 0) {
            if (allElements.indexOf(dep) >= 0) {
              allElements.remove(dep);
            }
            allElements.add(dep);
          } else if ((notTranf.indexOf(dep)) < 0) {
            notTranf.add(dep);
          }
        }
      }
    }
    // ModelTransform applies the matrix to the elements in the order built above and returns an
    // update code.
    ModelTransform transform = new ModelTransform(this, allElements, transf);
    int updateCode = transform.apply();
    // Update all dependent model elements.
    for (int i = 0; i < notTranf.size(); i++) {
      // Each unselected dependent refreshes from the transformed elements and adds its bits to the
      // code.
      updateCode |= ((ModelElement) notTranf.get(i)).update(this);
    }
    // The event carries the transform itself together with the combined update code.
    notifyChange(new ProblemModelEvent(5,
          updateCode, transform));
  }

  //----------------------------------------------------------------------------

  /**
   * Get the ProblemModelElement associated with the given ProblemElement.
   * @param pe ProblemElement.
   */
  public ProblemModelElement getElement(ProblemElement pe) {
    // Maps a problem entity back to the model element that wraps it; the add overloads use this to
    // find the elements they depend on.
    return modelElements.getElement(pe);
  }

  /**
   * Index of the model element modelElement.
   */
  public int indexOf(ModelElement modelElement) {
    // Throws ClassCastException for a ModelElement that is not a ProblemModelElement.
    return modelElements.indexOf((ProblemModelElement) modelElement);
  }

  /**
   * Get the Problem modeled.
   */
  public Problem getProblem() {
    return modelElements.getProblem();
  }

  /**
   * Get the ProblemModelElements.
   */
  public ProblemModelElements getProblemModelElements() {
    return modelElements;
  }

  //----------------------------------------------------------------------------

  /**
   * Set the geometric assignations model.
   */
  public void setGeometryAssig(GeometryAssig ga) throws AssigException {
    // Identity check: the table must be built on this very Geometry object, not an equal one;
    // otherwise nothing changes.
    if (ga.getGeometry() != modelElements.getProblem().getGeometry()) {
      throw new AssigException("setGeometryAssig: invalid GeometryAssig");
    }
    geoAss = ga;
    // No element changes, so the event carries only the assignment-changed flag.
    notifyChange(new ProblemModelEvent(ProblemModelEvent.SET_ASSIG, ProblemModelEvent.GEOMETRY_ASSIG_CHANGED, null));
  }

  /**
   * Get the geometric assignations.
   */
  public GeometryAssig getGeometryAssig() {
    return geoAss;
  }

  /**
   * Set the parameter assignations model.
   */
  public void setParametersAssig(ParametersAssig pa) throws AssigException {
    // Identity check against this Problem's own Parameters object, mirroring setGeometryAssig.
    if (pa.getParameters() != modelElements.getProblem().getParameters()) {
      throw new AssigException("setParametersAssig: invalid ParametersAssig");
    }
    parAss = pa;
    notifyChange(new ProblemModelEvent(ProblemModelEvent.SET_ASSIG, ProblemModelEvent.PARAMETERS_ASSIG_CHANGED, null));
  }

  /**
   * Get the parameter assignations.
   */
  public ParametersAssig getParametersAssig() {
    return parAss;
  }

  //----------------------------------------------------------------------------

  /**
   * Set the given geometric and parameter assignations.
   */
  public void setAssigs(GeometryAssig ga, ParametersAssig pa)
      throws AssigException {
    // Both tables are checked before either is stored, so a failing check leaves both tables
    // unchanged.
    if (ga.getGeometry() != modelElements.getProblem().getGeometry()) {
      throw new AssigException("setAssigs: invalid GeometryAssig");
    }
    if (pa.getParameters() != modelElements.getProblem().getParameters()) {
      throw new AssigException("setAssigs: invalid ParametersAssig");
    }
    geoAss = ga;
    parAss = pa;
    // The two flags are OR'ed so one event reports that both tables changed.
    notifyChange(new ProblemModelEvent(ProblemModelEvent.SET_ASSIG, ProblemModelEvent.GEOMETRY_ASSIG_CHANGED | ProblemModelEvent.PARAMETERS_ASSIG_CHANGED, null));
  }

  //----------------------------------------------------------------------------
  //----------------------------------------------------------------------------

  /**
   * Add a problem element with an associated value, notifying only if notify.
   */
  private boolean add(ModelElement modelElement, Object value, boolean notify) {
    // Any exception, including a ClassCastException from a value of the wrong type, turns into
    // false.
    try {
      // MEArc and MESegment are tested ahead of MECircle and MELine, so an element matching both
      // takes the overload that also adds its two on-constraints and dependencies.
      if (modelElement instanceof MEPoint) {
        return add((MEPoint) modelElement, (PointXY) value, notify);
      } else if (modelElement instanceof MEArc) {
        return add((MEArc) modelElement, (CircleXY) value, notify);
      } else if (modelElement instanceof MESegment) {
        return add((MESegment) modelElement, (LineXY) value, notify);
      } else if (modelElement instanceof MELine) {
        return add((MELine) modelElement, (LineXY) value, notify);
      } else if (modelElement instanceof MECircle) {
        return add((MECircle) modelElement, (CircleXY) value, notify);
      } else if (modelElement instanceof MEAngleLL) {
        return add((MEAngleLL) modelElement, (Double) value, notify);
      } else if (modelElement instanceof MEDistPL) {
        return add((MEDistPL) modelElement, (Double) value, notify);
      } else if (modelElement instanceof MEDistPP) {
        return add((MEDistPP) modelElement, (Double) value, notify);
      } else if (modelElement instanceof MERadius) {
        return add((MERadius) modelElement, (Double) value, notify);
      } else if (modelElement instanceof MECenter) {
        return add((MECenter) modelElement, notify);
      } else if (modelElement instanceof MEOnPC) {
        return add((MEOnPC) modelElement, notify);
      } else if (modelElement instanceof MEOnPL) {
        return add((MEOnPL) modelElement, notify);
      } else if (modelElement instanceof METanCC) {
        return add((METanCC) modelElement, notify);
      } else if (modelElement instanceof METanLC) {
        return add((METanLC) modelElement, notify);
      }
    } catch (Exception e) {
      // Failures are not reported beyond the false result.
      return false;
    }
    // Reached only when the element is none of the handled types.
    return false;
  }

  //----------------------------------------------------------------------------
  //----------------------------------------------------------------------------

  /**
   * New MEPoint associated to the given position.
   */
  public MEPoint addPoint(PointXY posPoint) {
    // The name is shared by the Point entity and its model element.
    String pointName = getName(POINT_NAME_PREFIX);
    Point p = new Point(pointName);
    MEPoint pmod = new MEPoint(pointName, p);
    // Returns null when adding fails, for example when the Problem rejects the point.
    if (add(pmod, posPoint, true)) {
      return pmod;
    }
    return null;
  }

  /**
   * posPoint may be null, giving a point in the Problem with no stored position.
   */
  private boolean add(MEPoint pmod, PointXY posPoint, boolean notify) {
    try {
      // Entered into the Problem first; the model element is registered only after the entity and
      // its position were added without an exception.
      modelElements.getProblem().add(pmod.getPoint());
      if (posPoint != null) {
        PointAssig p = new PointAssig(pmod.getPoint(), posPoint);
        geoAss.add(p);
      }
    } catch (Exception e) {
      return false;
    }
    // With notify false the caller is expected to send a batch event.
    modelElements.add(pmod, notify);
    return true;
  }

  /**
   * New MELine associated to the given position.
   */
  public MELine addLine(LineXY posLine) {
    // Same steps as addPoint, for an unbounded line with an optional position.
    String lineName = getName(LINE_NAME_PREFIX);
    Line l = new Line(lineName);
    MELine lmod = new MELine(lineName, l);
    if (add(lmod, posLine, true)) {
      return lmod;
    }
    return null;
  }

  /**
   * Same order as the point overload: Problem first, position if given, model element last.
   */
  private boolean add(MELine lmod, LineXY posLine, boolean notify) {
    try {
      modelElements.getProblem().add(lmod.getLine());
      if (posLine != null) {
        LineAssig l = new LineAssig(lmod.getLine(), posLine);
        geoAss.add(l);
      }
    } catch (Exception e) {
      return false;
    }
    modelElements.add(lmod, notify);
    return true;
  }

  /**
   * New MECircle associated to the given position.
   */
  public MECircle addCircle(CircleXY posCircle) {
    // Same steps as addPoint, for a free circle without on-point constraints.
    String circleName = getName(CIRCLE_NAME_PREFIX);
    Circle c = new Circle(circleName);
    MECircle cmod = new MECircle(circleName, c);
    if (add(cmod, posCircle, true)) {
      return cmod;
    }
    return null;
  }

  /**
   * Same order as the point overload; a null posCircle leaves the circle without a stored
   * position.
   */
  private boolean add(MECircle cmod, CircleXY posCircle, boolean notify) {
    try {
      modelElements.getProblem().add(cmod.getCircle());
      if (posCircle != null) {
        CircleAssig c = new CircleAssig(cmod.getCircle(), posCircle);
        geoAss.add(c);
      }
    } catch (Exception e) {
      return false;
    }
    modelElements.add(cmod, notify);
    return true;
  }

  /**
   * New MEArc associated to the given circle geometric object, and on points
   * MEPoints.
   */
  public MEArc addArc(MEPoint point1, MEPoint point2, PointXY posCenter) {
    // Returns null, adding nothing, when ModelConstraintSupport.checkOnPC rejects the two points,
    // so no second arc is built on the same pair.
    String circleName = getName(CIRCLE_NAME_PREFIX);
    Point p1 = point1.getPoint();
    Point p2 = point2.getPoint();
    // Forbids two arcs on the same points.
    if (!ModelConstraintSupport.checkOnPC(modelElements.getProblem().getConstraints(), p1, p2)) {
      return null;
    }
    // Both points need stored positions, since their assignments are cast and read without a null
    // check.
    PointAssig point1Assig = (PointAssig) geoAss.getAssig(p1);
    PointAssig point2Assig = (PointAssig) geoAss.getAssig(p2);
    PointXY pos1 = (PointXY) point1Assig.elementValue();
    PointXY pos2 = (PointXY) point2Assig.elementValue();
    // Only the first point sets the radius; example: center (0,0) and first point (3,4) give
    // radius 5, and the second point's position feeds just the trace.
    double radius = pos1.dist(posCenter);
    CircleXY posCircle = new CircleXY(posCenter, radius);
    Circle c = new Circle(circleName);
    OnPC oPC1 = new OnPC(p1, c);
    OnPC oPC2 = new OnPC(p2, c);
    // The trace keeps the centre and both end positions for drawing the arc.
    TracePoint tp = new TracePoint(posCenter, pos1, pos2);
    MEArc cmod = new MEArc(circleName, c, oPC1, oPC2, tp);
    if (add(cmod, posCircle, true)) {
      return cmod;
    }
    return null;
  }

  /**
   * New MEArc associated to the given circle geometric object, on point MEPoint
   * and a new point.
   */
  public List addArc(PointXY posCenter, MEPoint point2,
      PointXY posSweepPoint) {
    // Both names are taken before either element is added; this is safe only because the prefixes
    // differ, so c0 and p0 cannot clash.
    String circleName = getName(CIRCLE_NAME_PREFIX);
    String newPointName = getName(POINT_NAME_PREFIX);
    Point newPoint = new Point(newPointName);
    MEPoint pmod = new MEPoint(newPointName, newPoint);
    // The new point is placed at posCenter; the result of this add is not checked.
    add(pmod, posCenter, false);
    Point p2 = point2.getPoint();
    // The circle is centred at posSweepPoint with radius equal to its distance from posCenter, so
    // the new point lies on it. Example: posCenter (1,0) and posSweepPoint (4,4) give radius 5.
    double radius = posCenter.dist(posSweepPoint);
    CircleXY posCircle = new CircleXY(posSweepPoint, radius);
    Circle c = new Circle(circleName);
    OnPC oPC1 = new OnPC(newPoint, c);
    OnPC oPC2 = new OnPC(p2, c);
    // The existing point must already have a stored position.
    PointAssig point2Assig = (PointAssig) geoAss.getAssig(p2);
    PointXY pos2 = (PointXY) point2Assig.elementValue();
    TracePoint tp = new TracePoint(posSweepPoint, posCenter, pos2);
    MEArc cmod = new MEArc(circleName, c, oPC1, oPC2, tp);
    // The arc is added after the new point, because its overload looks up both endpoint model
    // elements to attach dependencies.
    add(cmod, posCircle, false);
    // The arc comes first and the point second, the order add(List) reverses when replaying the
    // list.
    List problemElements = new ArrayList(2);
    problemElements.add(cmod);
    problemElements.add(pmod);
    // One event for both new elements, since both were added with notify false.
    modelElements.notifyChange(new ProblemModelEvent(2,
        0, problemElements));
    return problemElements;
  }

  /**
   * New MEArc associated to the given circle geometric object, on point MEPoint
   * and a new point.
   */
  public List addArc(MEPoint point1, PointXY posCenter,
      PointXY posSweepPoint) {
    // Mirror of the previous method with the new point as the second endpoint; names are again
    // drawn for different prefixes before any add.
    String circleName = getName(CIRCLE_NAME_PREFIX);
    String newPointName = getName(POINT_NAME_PREFIX);
    Point newPoint = new Point(newPointName);
    MEPoint pmod = new MEPoint(newPointName, newPoint);
    // The new point goes at posCenter, and the circle below is centred at posSweepPoint through
    // that point.
    add(pmod, posCenter, false);
    Point p1 = point1.getPoint();
    // Radius example: posCenter (0,2) and posSweepPoint (0,0) give radius 2.
    double radius = posCenter.dist(posSweepPoint);
    CircleXY posCircle = new CircleXY(posSweepPoint, radius);
    Circle c = new Circle(circleName);
    OnPC oPC1 = new OnPC(p1, c);
    OnPC oPC2 = new OnPC(newPoint, c);
    PointAssig point1Assig = (PointAssig) geoAss.getAssig(p1);
    PointXY pos1 = (PointXY) point1Assig.elementValue();
    // The trace gets the existing point's position as its second argument and the new point's as
    // its third.
    TracePoint tp = new TracePoint(posSweepPoint, pos1, posCenter);
    MEArc cmod = new MEArc(circleName, c, oPC1, oPC2, tp);
    add(cmod, posCircle, false);
    // The arc is listed before the new point so add(List) restores the point first.
    List problemElements = new ArrayList(2);
    problemElements.add(cmod);
    problemElements.add(pmod);
    modelElements.notifyChange(new ProblemModelEvent(2,
        0, problemElements));
    return problemElements;
  }

  /**
   * New MEArc associated to the given circle geometric object and the two
   * new points.
   */
  public List addArc(PointXY posCenter, PointXY posStartPoint,
      PointXY posSweepPoint) {
    // Creates two new points plus the arc: A at posCenter and B at posStartPoint, the circle
    // centred at posSweepPoint.
    String circleName = getName(CIRCLE_NAME_PREFIX);
    String newPointNameA = getName(POINT_NAME_PREFIX);
    Point newPointA = new Point(newPointNameA);
    MEPoint pmodA = new MEPoint(newPointNameA, newPointA);
    add(pmodA, posCenter, false);
    // B's name is drawn only after A is registered, so getName sees A's name as taken; with no
    // points yet, A becomes p0 and B p1.
    String newPointNameB = getName(POINT_NAME_PREFIX);
    Point newPointB = new Point(newPointNameB);
    MEPoint pmodB = new MEPoint(newPointNameB, newPointB);
    add(pmodB, posStartPoint, false);
    // Only A is placed on the circle by this radius; B joins the circle through its on-constraint.
    double radius = posCenter.dist(posSweepPoint);
    CircleXY posCircle = new CircleXY(posSweepPoint, radius);
    Circle c = new Circle(circleName);
    OnPC oPC1 = new OnPC(newPointA, c);
    OnPC oPC2 = new OnPC(newPointB, c);
    TracePoint tp = new TracePoint(posSweepPoint, posCenter, posStartPoint);
    MEArc cmod = new MEArc(circleName, c, oPC1, oPC2, tp);
    add(cmod, posCircle, false);
    // Order arc, B, A: add(List), walking backwards, adds A, then B, then the arc.
    List problemElements = new ArrayList(3);
    problemElements.add(cmod);
    problemElements.add(pmodB);
    problemElements.add(pmodA);
    modelElements.notifyChange(new ProblemModelEvent(2,
        0, problemElements));
    return problemElements;
  }

  /**
   * Adds the circle and both on-constraints step by step; each failure removes from the Problem
   * the pieces added before it, then returns false without touching modelElements.
   */
  private boolean add(MEArc cmod, CircleXY posCircle, boolean notify) {
    Problem problem = modelElements.getProblem();
    try {
      // Nothing has been added yet, so failure here needs no undo.
      problem.add(cmod.getCircle());
    } catch (Exception e) {
      return false;
    }
    try {
      // Undo the circle if the first on-constraint is rejected.
      problem.add(cmod.getOnPC1());
    } catch (Exception e) {
      problem.remove(cmod.getCircle());
      return false;
    }
    try {
      // The position is stored only after both constraints are in the Problem.
      problem.add(cmod.getOnPC2());
      if (posCircle != null) {
        CircleAssig c = new CircleAssig(cmod.getCircle(), posCircle);
        geoAss.add(c);
      }
    } catch (Exception e) {
      // Undo the circle and the first on-constraint.
      problem.remove(cmod.getCircle());
      problem.remove(cmod.getOnPC1());
      return false;
    }
    // Add dependencies to the associated points.
    getElement(cmod.getOnPC1().getPoint()).addDependency(cmod);
    getElement(cmod.getOnPC2().getPoint()).addDependency(cmod);
    // The arc is registered last, so a failure above never leaves a model element without its
    // entities.
    modelElements.add(cmod, notify);
    return true;
  }

  //----------------------------------------------------------------------------
  //----------------------------------------------------------------------------

  /**
   * New MESegment associated to the given line geometric object, on points
   * MEPoints.
   */
  public MESegment addSegment(MEPoint point1, MEPoint point2) {
    // Returns null, adding nothing, when ModelConstraintSupport.checkOnPL rejects a line through
    // both points.
    String lineName = getName(LINE_NAME_PREFIX);
    Point p1 = point1.getPoint();
    Point p2 = point2.getPoint();
    // Forbids two similar segments.
    Problem problem = modelElements.getProblem();
    // Both points must already have stored positions, read below without null checks.
    if (!ModelConstraintSupport.checkOnPL(problem.getConstraints(), p1, p2)) {
      return null;
    }
    PointAssig point1Assig = (PointAssig) geoAss.getAssig(p1);
    PointAssig point2Assig = (PointAssig) geoAss.getAssig(p2);
    PointXY pos1 = (PointXY) point1Assig.elementValue();
    PointXY pos2 = (PointXY) point2Assig.elementValue();
    // The line's initial position passes through the two stored point positions.
    LineXY posLine = new LineXY(pos1, pos2);
    Line l = new Line(lineName);
    OnPL oPL1 = new OnPL(p1, l);
    OnPL oPL2 = new OnPL(p2, l);
    MESegment lmod = new MESegment(lineName, l, oPL1, oPL2);
    // Null on failure; the two points stay unchanged either way.
    if (add(lmod, posLine, true)) {
      return lmod;
    }
    return null;
  }

  /**
   * New MESegment associated to the given line geometric object, on point
   * MEPoint and the new point.
   */
  public List addSegment(PointXY pos1, MEPoint point2) {
    // Names for different prefixes are drawn before any add, so they cannot clash.
    String lineName = getName(LINE_NAME_PREFIX);
    String newPointName = getName(POINT_NAME_PREFIX);
    Point newPoint = new Point(newPointName);
    MEPoint pmod = new MEPoint(newPointName, newPoint);
    // The new point goes at pos1 and becomes the segment's first endpoint; the result of this add
    // is not checked.
    add(pmod, pos1, false);
    Point p2 = point2.getPoint();
    PointAssig point2Assig = (PointAssig) geoAss.getAssig(p2);
    PointXY pos2 = (PointXY) point2Assig.elementValue();
    // The line runs from the new point's position to the stored position of point2.
    LineXY posLine = new LineXY(pos1, pos2);
    Line l = new Line(lineName);
    OnPL oPL1 = new OnPL(newPoint, l);
    OnPL oPL2 = new OnPL(p2, l);
    MESegment lmod = new MESegment(lineName, l, oPL1, oPL2);
    add(lmod, posLine, false);
    // The segment is listed before the point so add(List) restores the point first.
    List problemElements = new ArrayList(2);
    problemElements.add(lmod);
    problemElements.add(pmod);
    modelElements.notifyChange(new ProblemModelEvent(2,
        0, problemElements));
    return problemElements;
  }

  /**
   * New MESegment associated to the given line geometric object, on point
   * MEPoint and the new point.
   */
  public List addSegment(MEPoint point1, PointXY pos2) {
    // Mirror of the previous method with the new point as the second endpoint at pos2.
    String lineName = getName(LINE_NAME_PREFIX);
    String newPointName = getName(POINT_NAME_PREFIX);
    Point newPoint = new Point(newPointName);
    MEPoint pmod = new MEPoint(newPointName, newPoint);
    add(pmod, pos2, false);
    Point p1 = point1.getPoint();
    PointAssig point1Assig = (PointAssig) geoAss.getAssig(p1);
    PointXY pos1 = (PointXY) point1Assig.elementValue();
    // point1 must already have a stored position; the line runs from it to pos2.
    LineXY posLine = new LineXY(pos1, pos2);
    Line l = new Line(lineName);
    OnPL oPL1 = new OnPL(p1, l);
    OnPL oPL2 = new OnPL(newPoint, l);
    MESegment lmod = new MESegment(lineName, l, oPL1, oPL2);
    add(lmod, posLine, false);
    List problemElements = new ArrayList(2);
    problemElements.add(lmod);
    problemElements.add(pmod);
    modelElements.notifyChange(new ProblemModelEvent(2,
        0, problemElements));
    return problemElements;
  }

  /**
   * New MESegment associated and the two new points.
   */
  public List addSegment(PointXY pos1, PointXY pos2) {
    // Two new points and a segment between them, added in point, point, segment order.
    String lineName = getName(LINE_NAME_PREFIX);
    String newPointName1 = getName(POINT_NAME_PREFIX);
    Point newPoint1 = new Point(newPointName1);
    MEPoint pmod1 = new MEPoint(newPointName1, newPoint1);
    add(pmod1, pos1, false);
    // The second name is drawn after the first point is registered, so the two point names differ,
    // for example p0 and p1.
    String newPointName2 = getName(POINT_NAME_PREFIX);
    Point newPoint2 = new Point(newPointName2);
    MEPoint pmod2 = new MEPoint(newPointName2, newPoint2);
    add(pmod2, pos2, false);
    LineXY posLine = new LineXY(pos1, pos2);
    Line l = new Line(lineName);
    OnPL oPL1 = new OnPL(newPoint1, l);
    OnPL oPL2 = new OnPL(newPoint2, l);
    MESegment lmod = new MESegment(lineName, l, oPL1, oPL2);
    add(lmod, posLine, false);
    // Order segment, second point, first point, which add(List) replays backwards.
    List problemElements = new ArrayList(3);
    problemElements.add(lmod);
    problemElements.add(pmod2);
    problemElements.add(pmod1);
    modelElements.notifyChange(new ProblemModelEvent(2,
        0, problemElements));
    return problemElements;
  }

  /**
   * Same staged adding and undo as the arc overload, with the line and two on-point-line
   * constraints.
   */
  private boolean add(MESegment lmod, LineXY posLine, boolean notify) {
    Problem problem = modelElements.getProblem();
    try {
      problem.add(lmod.getLine());
    } catch (Exception e) {
      return false;
    }
    try {
      problem.add(lmod.getOnPL1());
    } catch (Exception e) {
      problem.remove(lmod.getLine());
      return false;
    }
    // The line's position is stored only when both constraints were accepted.
    try {
      problem.add(lmod.getOnPL2());
      if (posLine != null) {
        LineAssig l = new LineAssig(lmod.getLine(), posLine);
        geoAss.add(l);
      }
    } catch (Exception e) {
      problem.remove(lmod.getLine());
      problem.remove(lmod.getOnPL1());
      return false;
    }
    // Add dependencies to the associated points.
    getElement(lmod.getOnPL1().getPoint()).addDependency(lmod);
    getElement(lmod.getOnPL2().getPoint()).addDependency(lmod);
    modelElements.add(lmod, notify);
    return true;
  }

  //----------------------------------------------------------------------------
  //----------------------------------------------------------------------------

  /*
   * Add the dimensional constraints for the selected elements attaching
   * the value growValue to the relative position growTrace on the trace of
   * the constraint.
   */

  /*
   * Add an angle dimensional constraint between lines MELine's.
   * growValue: optional numeric value assigned to the constraint; if null the
   * current angle is used.
   * growTrace: position of the trace of the constraint; if not relative it is
   * made relative to the constrained elements.
   */
  public MEAngleLL addAngleLL(MELine line1, MELine line2, Double growValue,
      TracePoint growTrace) {
    // The constraint's parameter and its model element share this name.
    String angleName = getName(ANGLE_NAME_PREFIX);
    Line l1 = line1.getLine();
    Line l2 = line2.getLine();
    // Both lines need stored positions; their assignments are cast and read without checks.
    LineAssig line1Assig = (LineAssig) geoAss.getAssig(l1);
    LineAssig line2Assig = (LineAssig) geoAss.getAssig(l2);
    LineXY pos1 = (LineXY) line1Assig.elementValue();
    LineXY pos2 = (LineXY) line2Assig.elementValue();
    // With no value given, the current angle between the two stored lines, as returned by
    // angleRad, becomes the parameter's value.
    if (growValue == null) {
      growValue = new Double(pos1.angleRad(pos2));
    }
    Parameter p = new Parameter(angleName);
    AngleLL angle = new AngleLL(l1, l2, p);
    // growTrace must not be null and is changed in place when made relative to the two lines.
    if (!growTrace.isRelative()) {
      growTrace.setRelative(pos1, pos2);
    }
    // Null is returned when the Problem rejects the parameter or the constraint.
    MEAngleLL aLLmod = new MEAngleLL(angleName, angle, growTrace);
    if (add(aLLmod, growValue, true)) {
      return aLLmod;
    }
    return null;
  }

  /**
   * Adds the parameter, then the constraint and its value; if the second step fails the parameter
   * is removed again.
   */
  private boolean add(MEAngleLL aLLmod, Double growValue, boolean notify) {
    Problem problem = modelElements.getProblem();
    AngleLL dimConstr = aLLmod.getAngleLL();
    try {
      // The parameter has to be in the Problem before the constraint that refers to it.
      problem.add(dimConstr.getParameter());
    } catch (Exception e) {
      return false;
    }
    try {
      // A null growValue leaves the parameter without a value.
      problem.add(dimConstr);
      if (growValue != null) {
        ParameterAssig pa = new ParameterAssig(dimConstr.getParameter(),
            growValue);
        parAss.add(pa);
      }
    } catch (Exception e) {
      // Undo the parameter so a failed add leaves the Problem as it was before this call.
      problem.remove(dimConstr.getParameter());
      return false;
    }
    // Add dependencies to the line's.
    getElement(dimConstr.getLine1()).addDependency(aLLmod);
    getElement(dimConstr.getLine2()).addDependency(aLLmod);
    modelElements.add(aLLmod, notify);
    return true;
  }

  //----------------------------------------------------------------------------

  /*
   * Add a distance dimensional constraint between two MEPoint's.
   * growValue: optional numeric value assigned to the constraint; if null the
   * current distance is used.
   * growTrace: position of the trace of the constraint; if not relative it is
   * made relative to the constrained elements.
   */
  public MEDistPP addDistPP(MEPoint point1, MEPoint point2, Double growValue,
      TracePoint growTrace) {
    // Same flow as addAngleLL, with a point-to-point distance.
    String distName = getName(DIST_NAME_PREFIX);
    Point ppoint1 = point1.getPoint();
    Point ppoint2 = point2.getPoint();
    PointAssig pp1Assig = (PointAssig) geoAss.getAssig(ppoint1);
    PointAssig pp2Assig = (PointAssig) geoAss.getAssig(ppoint2);
    PointXY ppos1 = (PointXY) pp1Assig.elementValue();
    PointXY ppos2 = (PointXY) pp2Assig.elementValue();
    // Default value is the current distance; example: points at (0,0) and (3,4) give 5.0.
    if (growValue == null) {
      growValue = new Double(ppos1.dist(ppos2));
    }
    Parameter p = new Parameter(distName);
    DistPP dpp = new DistPP(ppoint1, ppoint2, p);
    // The trace is made relative to the two point positions; growTrace must not be null.
    if (!growTrace.isRelative()) {
      growTrace.setRelative(ppos1, ppos2);
    }
    MEDistPP dPPmod = new MEDistPP(distName, dpp, growTrace);
    if (add(dPPmod, growValue, true)) {
      return dPPmod;
    }
    return null;
  }

  /**
   * Same staged adding and parameter undo as the angle overload.
   */
  private boolean add(MEDistPP dPPmod, Double growValue, boolean notify) {
    Problem problem = modelElements.getProblem();
    DistPP dimConstr = dPPmod.getDistPP();
    try {
      problem.add(dimConstr.getParameter());
    } catch (Exception e) {
      return false;
    }
    try {
      problem.add(dimConstr);
      if (growValue != null) {
        ParameterAssig pa = new ParameterAssig(dimConstr.getParameter(),
            growValue);
        parAss.add(pa);
      }
    } catch (Exception e) {
      problem.remove(dimConstr.getParameter());
      return false;
    }
    // Add dependencies to the point's.
    getElement(dimConstr.getPoint1()).addDependency(dPPmod);
    getElement(dimConstr.getPoint2()).addDependency(dPPmod);
    modelElements.add(dPPmod, notify);
    return true;
  }

  //----------------------------------------------------------------------------

  /*
   * Add a distance dimensional constraint between a MEPoint and a MELine.
   * growValue: optional numeric value assigned to the constraint; if null the
   * current distance is used.
   * growTrace: position of the trace of the constraint; if not relative it is
   * made relative to the constrained elements.
   */
  public MEDistPL addDistPL(MEPoint point, MELine line, Double growValue,
      TracePoint growTrace) {
    // Same flow as addDistPP, with a point and a line whose positions must both be stored.
    String distName = getName(DIST_NAME_PREFIX);
    Point p = point.getPoint();
    Line l = line.getLine();
    PointAssig pointAssig = (PointAssig) geoAss.getAssig(p);
    LineAssig lineAssig = (LineAssig) geoAss.getAssig(l);
    PointXY ppos = (PointXY) pointAssig.elementValue();
    LineXY lpos = (LineXY) lineAssig.elementValue();
    // absVal makes the default distance non-negative whatever sign dist returns for a point on
    // either side of the line.
    if (growValue == null) {
      growValue = new Double(MathUtils.absVal(ppos.dist(lpos)));
    }
    Parameter pPar = new Parameter(distName);
    DistPL dPL = new DistPL(p, l, pPar);
    if (!growTrace.isRelative()) {
      growTrace.setRelative(ppos, lpos);
    }
    MEDistPL pLmod = new MEDistPL(distName, dPL, growTrace);
    if (add(pLmod, growValue, true)) {
      return pLmod;
    }
    return null;
  }

  /**
   * Same staged adding and parameter undo as the other dimensional constraints; the point and the
   * line both become its dependency holders.
   */
  private boolean add(MEDistPL pLmod, Double growValue, boolean notify) {
    Problem problem = modelElements.getProblem();
    DistPL dimConstr = pLmod.getDistPL();
    try {
      problem.add(dimConstr.getParameter());
    } catch (Exception e) {
      return false;
    }
    try {
      problem.add(dimConstr);
      if (growValue != null) {
        ParameterAssig pa = new ParameterAssig(dimConstr.getParameter(),
            growValue);
        parAss.add(pa);
      }
    } catch (Exception e) {
      problem.remove(dimConstr.getParameter());
      return false;
    }
    // Add dependencies to the point and the line.
    getElement(dimConstr.getPoint()).addDependency(pLmod);
    getElement(dimConstr.getLine()).addDependency(pLmod);
    modelElements.add(pLmod, notify);
    return true;
  }

  //----------------------------------------------------------------------------

  /*
   * Add a radius dimensional constraint for a MECircle.
   * growValue: optional numeric value assigned to the constraint; if null the
   * current radius is used.
   * growTrace: position of the trace of the constraint; if not relative it is
   * made relative to the circle.
   */
  public MERadius addRadius(MECircle circle, Double growValue,
      TracePoint growTrace) {
    // Unlike the other dimensional constraints, the parameter is built before the stored circle
    // position is read.
    String radiusName = getName(RADIUS_NAME_PREFIX);
    Circle c = circle.getCircle();
    Parameter p = new Parameter(radiusName);
    CircleAssig ca = (CircleAssig) geoAss.getAssig(c);
    CircleXY cpos = (CircleXY) ca.elementValue();
    // Default value is the stored circle's current radius.
    if (growValue == null) {
      growValue = new Double(cpos.getRadius());
    }
    Radius r = new Radius(c, p);
    // The trace is anchored at the circle's leftmost point; example: centre (2,1) and radius 3
    // give (-1,1).
    if (!growTrace.isRelative()) {
      growTrace.setRelative(new PointXY(cpos.getCenterX() - cpos.getRadius(),
          cpos.getCenterY()), cpos);
    }
    MERadius rmod = new MERadius(radiusName, r, growTrace);
    if (add(rmod, growValue, true)) {
      return rmod;
    }
    return null;
  }

  /**
   * Same staged adding and parameter undo as the other dimensional constraints.
   */
  private boolean add(MERadius rmod, Double growValue, boolean notify) {
    Problem problem = modelElements.getProblem();
    Radius dimConstr = rmod.getRadius();
    try {
      problem.add(dimConstr.getParameter());
    } catch (Exception e) {
      return false;
    }
    try {
      problem.add(dimConstr);
      if (growValue != null) {
        ParameterAssig pa = new ParameterAssig(dimConstr.getParameter(),
            growValue);
        parAss.add(pa);
      }
    } catch (Exception e) {
      problem.remove(dimConstr.getParameter());
      return false;
    }
    // Add dependencies to the circle.
    getElement(dimConstr.getCircle()).addDependency(rmod);
    // Only the circle holds this constraint as a dependent.
    modelElements.add(rmod, notify);
    return true;
  }

  //----------------------------------------------------------------------------
  //----------------------------------------------------------------------------

  /**
   * Add a new center constraint between a MEpoint and a MECircle.
   */
  public MECenter addCenter(MEPoint point, MECircle circle,
      TracePoint ctTrace) {
    // Returns null when ModelConstraintSupport.checkCenter rejects the circle for the constraints
    // already in the Problem.
    String ctName = getName(CT_NAME_PREFIX);
    Point p = point.getPoint();
    Circle c = circle.getCircle();
    Problem problem = modelElements.getProblem();
    if (!ModelConstraintSupport
        .checkCenter(problem.getConstraints(), c)) {
      return null;
    }
    // No parameter is involved, so the whole add is a single Problem step.
    Center mc = new Center(p, c);
    // An already relative trace is kept as given; otherwise it is tied to the stored point and
    // circle positions, which must exist.
    if (!ctTrace.isRelative()) {
      PointAssig pA = (PointAssig) geoAss.getAssig(p);
      CircleAssig cA = (CircleAssig) geoAss.getAssig(c);
      ctTrace.setRelative((PointXY) pA.elementValue(),
          (CircleXY) cA.elementValue());
    }
    MECenter mem = new MECenter(ctName, mc, ctTrace);
    if (add(mem, true)) {
      return mem;
    }
    return null;
  }

  /**
   * One step, so a rejected constraint needs no undo; point and circle both get the new element as
   * a dependent.
   */
  private boolean add(MECenter mem, boolean notify) {
    Problem problem = modelElements.getProblem();
    Center con = mem.getCenter();
    try {
      problem.add(con);
    } catch (Exception e) {
      return false;
    }
    // Add dependencies to the point and the circle.
    getElement(con.getPoint()).addDependency(mem);
    getElement(con.getCircle()).addDependency(mem);
    modelElements.add(mem, notify);
    return true;
  }

  //----------------------------------------------------------------------------
  //----------------------------------------------------------------------------

  /**
   * Add a new on P-C constraint between a MEpoint and a MECircle.
   */
  public MEOnPC addOnPC(MEPoint point, MECircle circle, TracePoint ctTrace) {
    // Uses the shared "o" prefix, so on-point-circle and on-point-line constraints draw from the
    // same counter.
    String ctName = getName(ON_NAME_PREFIX);
    Point p = point.getPoint();
    Circle c = circle.getCircle();
    // Unlike addCenter and addOnPL, no ModelConstraintSupport check precedes building the
    // constraint.
    OnPC mc = new OnPC(p, c);
    if (!ctTrace.isRelative()) {
      PointAssig pA = (PointAssig) geoAss.getAssig(p);
      CircleAssig cA = (CircleAssig) geoAss.getAssig(c);
      ctTrace.setRelative((PointXY) pA.elementValue(),
          (CircleXY) cA.elementValue());
    }
    MEOnPC mem = new MEOnPC(ctName, mc, ctTrace);
    if (add(mem, true)) {
      return mem;
    }
    return null;
  }

  /**
   * Single Problem step; the point and the circle both get the constraint as a dependent.
   */
  private boolean add(MEOnPC mem, boolean notify) {
    Problem problem = modelElements.getProblem();
    OnPC con = mem.getOnPC();
    try {
      problem.add(con);
    } catch (Exception e) {
      return false;
    }
    // Add dependencies to the point and the circle.
    getElement(con.getPoint()).addDependency(mem);
    getElement(con.getCircle()).addDependency(mem);
    modelElements.add(mem, notify);
    return true;
  }

  //----------------------------------------------------------------------------
  //----------------------------------------------------------------------------

  /**
   * Add a new on P-L constraint between a MEpoint and a MELine.
   */
  public MEOnPL addOnPL(MEPoint point, MELine line, TracePoint ctTrace) {
    // Returns null when ModelConstraintSupport.checkOnPL rejects putting this point on this line.
    String ctName = getName(ON_NAME_PREFIX);
    Point p = point.getPoint();
    Line l = line.getLine();
    Problem problem = modelElements.getProblem();
    // The same check addSegment applies to its two endpoints is applied here to a point and an
    // existing line.
    if (!ModelConstraintSupport
        .checkOnPL(problem.getConstraints(), p, l)) {
      return null;
    }
    OnPL con = new OnPL(p, l);
    if (!ctTrace.isRelative()) {
      PointAssig pA = (PointAssig) geoAss.getAssig(p);
      LineAssig lA = (LineAssig) geoAss.getAssig(l);
      ctTrace.setRelative((PointXY) pA.elementValue(),
          (LineXY) lA.elementValue());
    }
    MEOnPL mem = new MEOnPL(ctName, con, ctTrace);
    if (add(mem, true)) {
      return mem;
    }
    return null;
  }

  /**
   * Single Problem step; the line and the point both get the constraint as a dependent.
   */
  private boolean add(MEOnPL mem, boolean notify) {
    Problem problem = modelElements.getProblem();
    OnPL con = mem.getOnPL();
    try {
      problem.add(con);
    } catch (Exception e) {
      return false;
    }
    // Add dependencies to the point and the line.
    getElement(con.getLine()).addDependency(mem);
    getElement(con.getPoint()).addDependency(mem);
    modelElements.add(mem, notify);
    return true;
  }

  //----------------------------------------------------------------------------
  //----------------------------------------------------------------------------

  /**
   * Add a new Tan C-C constraint between two MECircle's.
   */
  public METanCC addTanCC(MECircle circle1, MECircle circle2,
      TracePoint ctTrace) {
    // Trace is made relative to the two stored circle positions when it is not relative yet.
    String ctName = getName(TAN_NAME_PREFIX);
    Circle c1 = circle1.getCircle();
    Circle c2 = circle2.getCircle();
    TanCC mc = new TanCC(c1, c2);
    if (!ctTrace.isRelative()) {
      CircleAssig c1A = (CircleAssig) geoAss.getAssig(c1);
      CircleAssig c2A = (CircleAssig) geoAss.getAssig(c2);
      ctTrace.setRelative((CircleXY) c1A.elementValue(),
          (CircleXY) c2A.elementValue());
    }
    METanCC mem = new METanCC(ctName, mc, ctTrace);
    if (add(mem, true)) {
      return mem;
    }
    return null;
  }

  /**
   * Single Problem step; both circles get the tangency as a dependent.
   */
  private boolean add(METanCC mem, boolean notify) {
    Problem problem = modelElements.getProblem();
    TanCC con = mem.getTanCC();
    try {
      problem.add(con);
    } catch (Exception e) {
      return false;
    }
    // Add dependencies to the two circles.
    getElement(con.getCircle1()).addDependency(mem);
    getElement(con.getCircle2()).addDependency(mem);
    modelElements.add(mem, notify);
    return true;
  }

  //----------------------------------------------------------------------------
  //----------------------------------------------------------------------------

  /**
   * Add a new Tan L-C constraint between a MELine and a MECircle.
   */
  public METanLC addTanLC(MELine line, MECircle circle, TracePoint ctTrace) {
    // Shares the "t" prefix with circle-circle tangency.
    String ctName = getName(TAN_NAME_PREFIX);
    Line l = line.getLine();
    Circle c = circle.getCircle();
    TanLC mc = new TanLC(l, c);
    if (!ctTrace.isRelative()) {
      LineAssig lA = (LineAssig) geoAss.getAssig(l);
      CircleAssig cA = (CircleAssig) geoAss.getAssig(c);
      ctTrace.setRelative((LineXY) lA.elementValue(),
          (CircleXY) cA.elementValue());
    }
    METanLC mem = new METanLC(ctName, mc, ctTrace);
    if (add(mem, true)) {
      return mem;
    }
    return null;
  }

  /**
   * Single Problem step; the line and the circle both get the tangency as a dependent.
   */
  private boolean add(METanLC mem, boolean notify) {
    Problem problem = modelElements.getProblem();
    TanLC con = mem.getTanLC();
    try {
      problem.add(con);
    } catch (Exception e) {
      return false;
    }
    // Add dependencies to the line and the circle.
    getElement(con.getLine()).addDependency(mem);
    getElement(con.getCircle()).addDependency(mem);
    modelElements.add(mem, notify);
    return true;
  }

  //----------------------------------------------------------------------------

  /**
   * Listen changes on the associated ProblemModelElements.
   */
  @Override
  public void update(Observable o, Object arg) {
    // The argument must be a ModelEvent; events from modelElements, including those passed to it
    // by the batch methods, are re-emitted to this model's own listeners.
    notifyChange((ModelEvent) arg);
  }

  //----------------------------------------------------------------------------

  /**
   * Get an unique numbered name.
   */
  private String getName(String prefixName) {
    // Finds the lowest free number for the prefix; example: with p0 and p1 taken, "p" yields p2.
    int unique = 0;
    String name;
    // Ends because only finitely many elements exist; each pass costs one name lookup.
    while (true) {
      name = prefixName + unique;
      // Only registered model elements count, so two calls for the same prefix before a
      // registration return the same name.
      if (getElement(name) == null) {
        break;
      }
      unique++;
    }
    // Names freed by removal are reused by later calls.
    return name;
  }

  //----------------------------------------------------------------------------

  /**
   * Return a string representing this object.
   */
  @Override
  public String toString() {
    // Lists only the two assignment tables, not the elements or the Problem.
    return "XML geoAssig = [\n" + geoAss + "\n];\n"
        + "XML parAssig = [\n" + parAss + "\n]";
  }

  //----------------------------------------------------------------------------
}
//==============================================================================
