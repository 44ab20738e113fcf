/*
 * Geometry helpers for comparing candidate solutions. distance measures point and line pairs,
 * getTransformMatrix finds two elements whose mutual distance agrees in both assigs and builds a
 * matrix from them through GetMatrix, and transform applies a matrix to every element of an assig.
 * SCTreeElementEval uses these to align a candidate with the reference before measuring its error.
 */
package zalvaTo.selector.selectors.selectorFromCloseSolution;

import java.util.Iterator;

import zalvaTo.constructor.GetMatrix;
import zalvaTo.dataEntities.Assignable;
import zalvaTo.dataEntities.Element;
import zalvaTo.dataEntities.problem.GeometricElement;
import zalvaTo.dataEntities.problem.GeometricElementAssig;
import zalvaTo.dataEntities.problem.GeometryAssig;
import zalvaTo.mathlib.LineXY;
import zalvaTo.mathlib.MathUtils;
import zalvaTo.mathlib.Matrix;
import zalvaTo.mathlib.PointXY;
import zalvaTo.mathlib.Transformable;

public class SCUtils {

	public static GeometryAssig transform( GeometryAssig assig, Matrix matrix ) {
		GeometryAssig newAssig = new GeometryAssig( assig.getGeometry() );

		Iterator it = assig.getAssigs();
		GeometricElementAssig geA;
		Element element;
		Object value;

		while ( it.hasNext()) {
			geA = ( GeometricElementAssig )it.next();
			// Values that are not Transformable, or whose transform throws, are kept as they are.
			try {
				value = (( Transformable )geA.elementValue()).transform( matrix );
			} catch (java.lang.Exception e ) {
				value = geA.elementValue(); 
			}

			element = geA.getElement();

			// An element that can't create an assig is reported and left out, so the new assig can
			// hold fewer elements than the input.
			try {
				geA = ( GeometricElementAssig )(( Assignable )element ).createAssig( value );
				newAssig.add( geA );
			} catch ( java.lang.Exception ex ) {
				ex.printStackTrace();
				System.err.println( "  zalvaTo.constructor.Context Error: element no assignable [" + 
					element.toString() + "/" + 
					element.getClass().getName() + "/" + value.toString() + "]" );
			}

		}
		return newAssig;
	}

	/**
	 * For two lines the distance is the angle between their direction vectors, so lines with the
	 * same direction score 0 regardless of their position.
	 */
	private static double distance( LineXY l1, LineXY l2 ) {
		return l1.getVector().angle( l2.getVector() );
	}

	public static double distance( Object obj1, Object obj2 ) {

		// -1 marks a pair of types that isn't handled, and callers treat a negative result as no
		// match.
		double output = -1;

		if ( obj1 instanceof PointXY ) {

			// Elemento evaluado
			PointXY p1 = ( PointXY )obj1;
			// Elemento fuente para realizar el calculo
			if ( obj2 instanceof PointXY ) {
				
				output = p1.dist(( PointXY)obj2 );
			
			} else if ( obj2 instanceof LineXY ) {
				
				output = p1.dist(( LineXY )obj2 );
			}

		} else if ( obj1 instanceof LineXY ) {

			// Elemento evaluado
			LineXY l1 = ( LineXY  )obj1;
			// Elemento fuente para realizar el calculo
			if ( obj2 instanceof PointXY ) {
				
				output = (( PointXY)obj2 ).dist( l1 );
			
			} else if ( obj2 instanceof LineXY ) {
				
				output = distance( l1, ( LineXY  )obj2 );
			}
		}
		return output;
	}

	public static Matrix computeMatrix( Object gE1, Object gE2, 
			Object gE3, Object gE4 ) {

		// gE1 and gE2 are a pair from one assig and gE3 and gE4 the matching pair from the other.
		// gE3 and gE4 are cast to the types of gE1 and gE2, so the pairs must match in kind. In a
		// mixed pair the point is passed first, and unsupported types give a new Matrix().
		if ( gE1 instanceof PointXY ) {
			PointXY p1 = ( PointXY )gE1;
			PointXY p2 = ( PointXY )gE3;
			if ( gE2 instanceof PointXY ) {
				return GetMatrix.getTransformation( p1, ( PointXY )gE2, 
					p2, ( PointXY )gE4 );
			} else if ( gE2 instanceof LineXY ) {
				return GetMatrix.getTransformation( p1, 
					( LineXY )gE2, p2, ( LineXY )gE4 );
			}

		} else if ( gE1 instanceof LineXY ) {
			LineXY l1 = ( LineXY )gE1;
			LineXY l2 = ( LineXY )gE3;
			if ( gE2 instanceof PointXY ) {
				return GetMatrix.getTransformation( ( PointXY )gE2, l1,
					( PointXY )gE4, l2 );
			} else if ( gE2 instanceof LineXY ) {
				return GetMatrix.getTransformation( l1, ( LineXY )gE2, 
					l2, ( LineXY )gE4 );
			}
		}
		return new Matrix();
	}

	public static Matrix getTransformMatrix( GeometryAssig assig1, 
			GeometryAssig assig2 ) {

		// Searches ordered pairs of distinct assig2 entries, compared by reference, for the first
		// pair whose distance equals that of the same elements in assig1. For example, two points
		// 5 apart in both assigs are chosen.
		boolean ok = false;
		GeometricElementAssig geA11 = null, geA12 = null;
		GeometricElementAssig geA21 = null, geA22 = null;

		Iterator it = assig2.getAssigs();
		while ( it.hasNext() && ! ok ) {
			geA11 = ( GeometricElementAssig )it.next();
			Iterator it2 = assig2.getAssigs();
			while ( it2.hasNext() && ! ok ) {

				geA12 = ( GeometricElementAssig )it2.next();
				if ( geA11 != geA12 ) {

					geA21 = assig1.getAssig( geA11.getElement());
					geA22 = assig1.getAssig( geA12.getElement());

					double d1 = distance( geA11.elementValue(), geA12.elementValue());
					double d2 = distance( geA21.elementValue(), geA22.elementValue());
					if (( d1 >= 0 ) && ( d2 >= 0 ) && MathUtils.equals( d1, d2 )) {
						ok = true;
					}
				}
			}
		}

		// Both loops stop as soon as ok is set, so the four variables still hold the matching
		// pair; if no pair matches, a default new Matrix() is returned.
		if ( ok ) {
			return computeMatrix( geA11.elementValue(), geA12.elementValue(),
				geA21.elementValue(), geA22.elementValue());
		}
		return new Matrix();
	}

	public static Matrix getTransformMatrix( 
			GeometryAssig g1, GeometryAssig g2, 
			GeometricElement ge1, GeometricElement ge2 ) {

		// Here the caller names the pair, and a default matrix is returned if either element is
		// missing from either assig.
		GeometricElementAssig geA11 = g2.getAssig( ge1 );
		GeometricElementAssig geA12 = g2.getAssig( ge2 );

		GeometricElementAssig geA21 = g1.getAssig( ge1 );
		GeometricElementAssig geA22 = g1.getAssig( ge2 );

		if (( geA11 == null ) || ( geA12 == null ) ||
			( geA21 == null ) || ( geA22 == null )) {
			return new Matrix();
		}

		return computeMatrix( geA11.elementValue(), geA12.elementValue(), geA21.elementValue(), geA22.elementValue());
	}

}
