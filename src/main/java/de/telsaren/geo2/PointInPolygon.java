/*
 * Tests whether a fixed point lies inside a polygon whose vertices arrive one at a time, by the
 * even-odd rule: each edge crossing the ray from the point towards larger x flips the inside flag.
 * reset sets the point, addPoint feeds vertices and stops early once the point lies on the
 * boundary, and isInside closes the polygon back to its first vertex and ends it.
 */
package de.telsaren.geo2;

/**
 * Diese Klasse testet, ob sich ein definierter Punkt p innerhalb eines Polygons befindet.
 * 
 * Hierfür werden alle Punkte nacheinander angegeben.
 */
public class PointInPolygon {
    /** Punkt */
    private double originX;
    private double originY;
    private boolean started;
    private double firstX;
    private double firstY;
    private double currentX;
    private double currentY;
    private boolean inside;
    private boolean result;

    public PointInPolygon() {
        reset(0,0);
    }

    public PointInPolygon(double x, double y) {
        reset(x,y);
    }


    private static int sign(double s) {
        return s < 0 ? -1 : (s > 0 ? 1 : 0);
    }

    private boolean start(double x, double y) {
        currentX = firstX = x;
        currentY = firstY = y;
        if (x == originX && y == originY) {
            return true;
        }
        return false;
    }
    
    /**
     * Returns true only if the point lies on the edge from the previous vertex to (x,y); otherwise
     * it flips inside on a crossing. yz <= 0 means the edge reaches the point's horizontal line:
     * origin (0,0) and edge (1,-1) to (1,1) give yz = -1 and a crossing at x = 1, so inside flips.
     */
    private boolean crossesEdge(double x, double y) {
        double yp = currentY - originY;
        double yn = y - originY;
        double yz = yp * yn;
        if (yz <= 0.0) {
            double xp = currentX - originX;
            double xn = x - originX;
            if (yn == 0.0 && xn == 0.0) {
                return true;
            }
            if (yp == 0.0 && yn == 0.0) {
                if (xp * xn <= 0.0) {
                    return true;
                }
            }
            else if (xp >= 0.0 || xn >= 0.0) {
                /* die Kante liegt zumindest teilweise rechts des Punktes */
                int yo = sign(yp) + sign(yn);
                // yo is 1 when one end lies on the line and the other above it, and -1 when the
                // other lies below; only the 1 case counts, so a vertex on the line is counted
                // once, not by both of its edges.
                if (yo == 1) {
                    /* nur wenn der Eckpunkt auf der Waagerechten rechts des Punktes liegt */
                    if ((yp == 0.0 ? xp : xn) >= 0.0) {
                        inside = !inside;
                    }
                }
                else if (yo == 0) {
                    /* Schnittpunkt der Kante mit der Waagerechten durch den Punkt */
                    double dst = currentX + (originY - currentY) / (y - currentY) * (x - currentX);
                    if (dst >= originX) {
                        inside = !inside;
                    }
                }
            }
        }

        currentX = x;
        currentY = y;
        return false;
    }

    public void reset(double x, double y) {
        originX = x;
        originY = y;
        started = false;
        inside = false;
        result = false;
    }

    /**
     * @return true, wenn p innerhalb des Polygons liegt
     *         oder false, wenn p ausserhalb des Polygons liegt
     */
    public boolean isInside() {
        if (!result) {
            if (crossesEdge(firstX, firstY)) {
                result = true;
            }
            else {
                result = inside;
            }
        }

        started = false;
        return result;
    }

    /**
     * @param x X-Coordinate des naechsten Punktes.
     * @param y Y-Coordinate des naechsten Punktes.
     * @return true, wenn p auf dem bisher angegebenen Rand des Polygons liegt.
     */
    public boolean addPoint(double x, double y) {
        if (!started) {
            started = true;
            inside = false;
            result = start(x, y);
        }
        else if (!result && (x != currentX || y != currentY)) {
            result = crossesEdge(x, y);
        }

        return result;
    }
}
