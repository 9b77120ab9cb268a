package unnamed;

import android.graphics.Path;
import android.util.Log;

import java.util.Arrays;

/** A single path command with its parameters, plus conversion of elliptical arcs to cubic curves. */
public final class PathDataNode {
    public final float[] params;
    public char command;

    public PathDataNode(char command, float[] params) {
        this.command = command;
        this.params = params;
    }

    public PathDataNode(PathDataNode n) {
        this.command = n.command;
        this.params = Arrays.copyOf(n.params, n.params.length);
    }

    /**
     * Appends an elliptical arc from (cx, cy) to (cx2, cy2) with radii a and b, rotated by theta
     * degrees, to the path as a series of cubic Bezier segments.
     */
    public static void arcToBezier(Path path, float cx, float cy, float cx2, float cy2, float a, float b,
            float theta, boolean largeArc, boolean isMoreThanHalf)
    {
        // theta arrives in degrees; both the endpoint rotation and the final center rotation use
        // this same cos/sin pair.
        double thetaD = Math.toRadians(theta);
        double cosTheta = Math.cos(thetaD), sinTheta = Math.sin(thetaD);
        // Rotate both endpoints into the ellipse's frame and scale the ellipse to a unit circle
        double x0 = ( cx * cosTheta + cy * sinTheta) / a;
        double y0 = (-cx * sinTheta + cy * cosTheta) / b;
        double x1 = (cx2 * cosTheta + cy2 * sinTheta) / a;
        double y1 = (-cx2 * sinTheta + cy2 * cosTheta) / b;
        double xMid = (x0 - x1);
        double yMid = (y0 - y1);
        double point1Sq = xMid * xMid + yMid * yMid;
        // Coincident endpoints give no chord to fit an ellipse to, so nothing is appended to the
        // path.
        if (point1Sq == 0) {
            Log.w("PathParser", " Points are coincident");
            return; // exclude equal points
        }
        // Squared distance from the chord midpoint to the center, relative to the squared chord
        // length in unit-circle space. It is negative when the chord is longer than the diameter
        // 2, i.e. point1Sq > 4.
        double d = 1.0 / point1Sq - 0.25;
        if (d < 0)
        {
            Log.w("PathParser", "Points are too far apart " + point1Sq);
            // Dividing by 1.99999 rather than 2 leaves the rescaled chord just under the diameter,
            // so the retry gets d >= 0. Example: point1Sq = 9 gives scale ≈ 1.5.
            float scale = (float) (Math.sqrt(point1Sq) / 1.99999);
            arcToBezier(path, cx, cy, cx2, cy2, a * scale, scale * b,  theta,  largeArc,  isMoreThanHalf);
            return; // retried with radii scaled up so that both points fit on the ellipse
        }
        double sqrtD = Math.sqrt(d);
        double centerFactor = sqrtD * yMid;
        double centerFactor2 = sqrtD * xMid;
        double centerX;
        double centerY;
        // Two circles of this radius pass through both points; comparing the two flags picks which
        // center is used.
        if (largeArc == isMoreThanHalf)
        {
            centerX = (x0 + x1) / 2.0 - centerFactor;
            centerY = (y0 + y1) / 2.0 + centerFactor2;
        } else
        {
            centerX = (x0 + x1) / 2.0 + centerFactor;
            centerY = (y0 + y1) / 2.0 - centerFactor2;
        }
        // Start angle and sweep on the unit circle around the center
        double startingAngle = Math.atan2((y0 - centerY), (x0 - centerX));
        double endingAngle = Math.atan2((y1 - centerY), (x1 - centerX)) - startingAngle;
        // Forces the sweep sign to follow isMoreThanHalf: non-negative when true, negative when
        // false. This is done by adding or removing one full turn.
        if (isMoreThanHalf != (endingAngle >= 0))
        {
            if (endingAngle > 0)
                endingAngle -= 2.0 * Math.PI;
            else
                endingAngle += 2.0 * Math.PI;
        }
        // Scale the center back and rotate it into path coordinates
        centerX = centerX * a;
        centerY = centerY * b;
        double ax = centerX * cosTheta - centerY * sinTheta;
        double ay = (centerX * sinTheta + centerY * cosTheta);
        // No segment spans more than 45 degrees. Example: a sweep of pi gives 4 segments of pi/4
        // each.
        int parts = (int)Math.ceil(Math.abs(endingAngle * 4.0 / Math.PI));
        double cosStart = Math.cos(startingAngle), sinStart = Math.sin(startingAngle);
        // derivative (tangent) at the start of the current segment
        double dx0 = -a * cosTheta * sinStart - b * sinTheta * cosStart;
        double dy0 = -a * sinTheta * sinStart + b * cosTheta * cosStart;
        double fragAngle = endingAngle / parts;
        // The first segment starts at the arc's start point; each later one starts where the
        // previous one ended.
        double x = cx;
        double y = cy;
        for (int i = 0; i < parts; i++)
        {
            double currRadian = startingAngle + fragAngle;
            double cosCurr = Math.cos(currRadian), sinCurr = Math.sin(currRadian);
            double px  = a * cosTheta * cosCurr + ax - b * sinTheta * sinCurr; // end point of the segment
            double py  = b * cosTheta * sinCurr + (a * sinTheta * cosCurr + ay);
            // derivative (tangent) at the end of the segment
            double dx1 = -a * cosTheta * sinCurr - b * sinTheta * cosCurr;
            double dy1 = -a * sinTheta * sinCurr + b * cosTheta * cosCurr;
            double segmentAngle = currRadian - startingAngle;
            double approxKappa = Math.tan(segmentAngle / 2.0);
            // length factor of the control point tangents
            double pade2ndOrderKappa = (Math.sqrt(approxKappa * 3.0 * approxKappa + 4.0) - 1.0) * Math.sin(segmentAngle) / 3.0;
            path.rLineTo(0.0F, 0.0F);
            path.cubicTo((float) (dx0 * pade2ndOrderKappa + x), (float) (dy0 * pade2ndOrderKappa + y),
                    (float) (px - pade2ndOrderKappa * dx1), (float) (py - pade2ndOrderKappa * dy1),
                    (float) px,                             (float) py);
            x = px;
            y = py;
            // The end tangent is carried forward as the next start tangent, so adjacent segments
            // join smoothly.
            startingAngle = currRadian;
            dx0 = dx1;
            dy0 = dy1;
        }
    }

}
