/*
 * Stores one path command letter with its numeric arguments, and can pass through Parcels.
 * appendPath replays an array of these nodes into a RecordedPath. Between nodes it carries the
 * current point, the last control point and the start of the subpath. Arc commands are turned into
 * cubic Béziers by appendArc. Lowercase commands send their raw offsets to RecordedPath overloads
 * that take a trailing 0, while uppercase commands send absolute coordinates.
 */
package com.selritra.colorfy.graphic;

import android.os.Parcel;
import android.os.Parcelable;

import app.creation.RecordedPath;

public final class VectorNode implements Parcelable {
    public static final Creator<VectorNode> CREATOR = new Creator<VectorNode>(){
        @Override
        public final VectorNode createFromParcel(Parcel parcel){
            return new VectorNode(parcel);
        }
        @Override
        public final VectorNode[] newArray(int size){
            return new VectorNode[size];
        }
    };
    /**
     * Can hold several argument groups back to back, which appendPath reads valNums numbers at a
     * time.
     */
    public float[] arguments;
    public char command;

    public VectorNode(char command, float[] arguments){
        this.command = command;
        this.arguments = arguments;
    }

    @Override
    public final void writeToParcel(Parcel parcel, int unused){
        // The char is widened to an int here and narrowed back on read. writeFloatArray records a
        // null array, and createFloatArray returns it as null.
        parcel.writeInt(command);
        parcel.writeFloatArray(arguments);
    }

    @Override
    public final int describeContents(){
        return 0;
    }

    public VectorNode(Parcel parcel){
        command = (char)(parcel.readInt());
        arguments = parcel.createFloatArray();
    }

    /**
     * Approximates the elliptical arc from (x0,y0) to (x1,y1), with radii a and b rotated by theta
     * degrees, by appending cubic Béziers to pathData. It maps both endpoints into a space where
     * the ellipse is a unit circle and finds the circle centre that fits the two flags. From there
     * it measures the start angle and the sweep, maps the centre back, and emits one cubic for
     * each span of at most 45 degrees.
     */
    public static void appendArc(RecordedPath pathData, float x0, float y0, float x1, float y1, float a, float b, float theta, boolean isMoreThanHalf, boolean isPositiveArc) {

        // Convert rotation angle from degrees to radians
        double thetaD = Math.toRadians(theta);
        // Pre-compute rotation matrix entries
        double cosTheta = Math.cos(thetaD);
        double sinTheta = Math.sin(thetaD);
        // Transform (x0, y0) and (x1, y1) into unit space
        // using (inverse) rotation, followed by (inverse) scale
        double x0p = (x0 * cosTheta + y0 * sinTheta) / a;
        double y0p = (-x0 * sinTheta + y0 * cosTheta) / b;
        double x1p = (x1 * cosTheta + y1 * sinTheta) / a;
        double y1p = (-x1 * sinTheta + y1 * cosTheta) / b;

        // Compute differences and averages
        double dx = x0p - x1p;
        double dy = y0p - y1p;
        double xm = (x0p + x1p) / 2;
        double ym = (y0p + y1p) / 2;
        // Solve for intersecting unit circles
        double dsq = dx * dx + dy * dy;
        // Coincident endpoints define no arc, so nothing is appended.
        if (dsq == 0.0) {
            return; // Points are coincident
        }

        // Half the chord is sqrt(dsq)/2, so on a unit circle the centre lies h = sqrt(1 - dsq/4)
        // from the midpoint. s = h/sqrt(dsq) = sqrt(1/dsq - 1/4) then scales (dx,dy) to that
        // length.
        double disc = 1.0 / dsq - 1.0 / 4.0;
        // A negative disc means the chord is longer than the unit diameter, so the radii are too
        // small to reach both points.
        if (disc < 0.0) {
            // Scaling the radii by just over half the unit-space chord makes the points fit. For
            // example, dsq = 16 gives adjust ≈ 2.00001; the new chord is about 1.99999, disc is
            // slightly positive, and the recursive call proceeds. Dividing by 1.99999 instead of 2
            // keeps the chord strictly inside the diameter.
            float adjust = (float) (Math.sqrt(dsq) / 1.99999);
            appendArc(pathData, x0, y0, x1, y1, a * adjust,
                    b * adjust, theta, isMoreThanHalf, isPositiveArc);
            return;
        }
        double s = Math.sqrt(disc);
        double sdx = s * dx;
        double sdy = s * dy;
        double cx;
        double cy;
        // The two flags choose one of the two possible centres, offset from the midpoint by (-sdy,
        // sdx) or by its opposite.
        if (isMoreThanHalf == isPositiveArc) {
            cx = xm - sdy;
            cy = ym + sdx;
        } else {
            cx = xm + sdy;
            cy = ym - sdx;
        }

        // The start and end angles are measured in unit space, where they are the ellipse's
        // eccentric angles.
        double eta0 = Math.atan2((y0p - cy), (x0p - cx));

        double eta1 = Math.atan2((y1p - cy), (x1p - cx));

        double sweep = (eta1 - eta0);
        // Makes the sweep's sign match isPositiveArc by going the other way round. For example,
        // eta0 = 0 and eta1 = π/2 with isPositiveArc false turns a sweep of π/2 into -3π/2.
        if (isPositiveArc != (sweep >= 0)) {
            if (sweep > 0) {
                sweep -= 2 * Math.PI;
            } else {
                sweep += 2 * Math.PI;
            }
        }

        // Undoes the scaling and rotation so the centre is back in path coordinates; tcx keeps the
        // old cx for the second formula.
        cx *= a;
        cy *= b;
        double tcx = cx;
        cx = cx * cosTheta - cy * sinTheta;
        cy = tcx * sinTheta + cy * cosTheta;

        // Each segment spans at most π/4, so a sweep of -3π/2 gives 6 segments.
        int segments =
                (int) Math.ceil(Math.abs(sweep * 4 / Math.PI));

        double eta = eta0;
        double cosTheta2 = Math.cos(thetaD);
        double sinTheta2 = Math.sin(thetaD);
        double cosEta1 = Math.cos(eta0);
        double sinEta1 = Math.sin(eta0);
        // ep1 is the ellipse's derivative at eta0, the tangent direction at the start. e1 begins
        // exactly at (x0,y0).
        double ep1x = (-a * cosTheta2 * sinEta1) - (b * sinTheta2 * cosEta1);
        double ep1y = (-a * sinTheta2 * sinEta1) + (b * cosTheta2 * cosEta1);
        double e1x = x0;
        double e1y = y0;

        double anglePerSegment = sweep / segments;
        for (int i = 0; i < segments; i++) {
            double eta2 = eta + anglePerSegment;
            double sinEta2 = Math.sin(eta2);
            double cosEta2 = Math.cos(eta2);
            // e2 is the point at eta2 on the rotated ellipse around (cx,cy), and ep2 is its
            // tangent.
            double e2x = cx + (a * cosTheta2 * cosEta2) - (b * sinTheta2 * sinEta2);
            double e2y = cy + (a * sinTheta2 * cosEta2) + (b * cosTheta2 * sinEta2);
            double ep2x = -a * cosTheta2 * sinEta2 - b * sinTheta2 * cosEta2;
            double ep2y = -a * sinTheta2 * sinEta2 + b * cosTheta2 * cosEta2;
            double tanDiff2 = Math.tan((eta2 - eta) / 2);
            // alpha scales the two end tangents into control-point offsets for a cubic that
            // approximates the arc over the step eta2 - eta.
            double alpha =
                    Math.sin(eta2 - eta) * (Math.sqrt(4 + (3 * tanDiff2 * tanDiff2)) - 1) / 3;
            double q1x = e1x + alpha * ep1x;
            double q1y = e1y + alpha * ep1y;
            double q2x = e2x - alpha * ep2x;
            double q2y = e2y - alpha * ep2y;

            // Each step appends LineSegment(0,0,0), the trailing-0 form, before the cubic. The
            // cubic's control points and end point are absolute coordinates.
            pathData.addSegment(new RecordedPath.LineSegment(0.0F, 0.0F, 0));
            pathData.addSegment(new RecordedPath.CubicSegment((float) q1x, (float) q1y, (float) q2x, (float) q2y, (float) e2x, (float) e2y));

            // The end point and tangent carry over as the start of the next segment, so
            // consecutive cubics join.
            eta = eta2;
            ep1x = ep2x;
            ep1y = ep2y;
            e1x = e2x;
            e1y = e2y;
        }
    }

    /**
     * Replays the nodes in order into path. Six running values persist between nodes in vals: the
     * current point (cX,cY), the last control point (cQ1X,cQ1Y) used by S/s and T/t, and the
     * subpath start (cMX,cMY) used by Z. All six start at 0, so a leading relative command is
     * measured from the origin.
     */
    public static void appendPath(VectorNode[] pathData, RecordedPath path) {
        int valNums;
        float[] vals = new float[6];
        // Starts as 'm', so the first node never counts as following a curve and gets no reflected
        // control point.
        char previousCommand = 'm';
        for (VectorNode node : pathData) {
            char command = node.command;
            float[] val = node.arguments;
            float cX = vals[0];
            float cY = vals[1];
            float cQ1X = vals[2];
            float cQ1Y = vals[3];
            float cMX = vals[4];
            float cMY = vals[5];
            // valNums is how many numbers one repetition of the command uses.
            switch (command) {
                case 'A':
                case 'a':
                    valNums = 7;
                    break;
                case 'C':
                case 'c':
                    valNums = 6;
                    break;
                case 'H':
                case 'h':
                case 'v':
                case 'V':
                    valNums = 1;
                    break;
                case 'Q':
                case 'q':
                case 's':
                case 'S':
                    valNums = 4;
                    break;
                // Closes the subpath and starts a new one at its first point. That point becomes
                // both the current and the control point, so a following command continues from
                // there.
                case 'Z':
                case 'z':
                    path.addSegment(new RecordedPath.ClosePathSegment());
                    path.addSegment(new RecordedPath.MoveSegment(cMX, cMY));
                    cY = cQ1Y = cMY;
                    cX = cQ1X = cMX;
                    valNums  = 2;
                    break;
                // M, m, L, l, T, t and any unknown letter take pairs.
                default:
                    valNums = 2;
                    break;
            }


            int offset = 0;
            // Reads the arguments valNums at a time: "L" with {1,2,3,4} adds lines to (1,2) and
            // then (3,4). A length that is not a multiple of valNums reads past the end and
            // throws. For Z or an unknown letter, no case matches and the loop adds nothing.
            while (offset < val.length) {

                switch (command) {
                    case 'm':
                        cX += val[offset + 0];
                        cY += val[offset + 1];

                        // Only the first pair of a moveto moves the pen and sets the subpath start
                        // for Z. Later pairs in the same node draw lines.
                        if (offset > 0) {
                            path.addSegment(new RecordedPath.LineSegment(val[offset + 0], val[offset + 1], 0));
                        } else {
                            path.addSegment(new RecordedPath.MoveSegment(val[offset + 0], val[offset + 1], 0));
                            cMY = cY;
                            cMX = cX;
                        }
                        break;
                    case 'M':
                        cX = val[offset + 0];
                        cY = val[offset + 1];

                        if (offset > 0) {
                            path.addSegment(new RecordedPath.LineSegment(val[offset + 0], val[offset + 1]));
                        } else {
                            path.addSegment(new RecordedPath.MoveSegment(val[offset + 0], val[offset + 1]));
                            cMY = cY;
                            cMX = cX;
                        }
                        break;
                    case 'l':
                        path.addSegment(new RecordedPath.LineSegment(val[offset + 0], val[offset + 1], 0));
                        cX += val[offset + 0];
                        cY += val[offset + 1];
                        break;
                    case 'L':
                        path.addSegment(new RecordedPath.LineSegment(val[offset + 0], val[offset + 1]));
                        cX = val[offset + 0];
                        cY = val[offset + 1];
                        break;
                    // h and H keep the other coordinate: h passes 0 as the y offset, and H passes
                    // the current y.
                    case 'h':
                        path.addSegment(new RecordedPath.LineSegment(val[offset + 0], 0.0F, 0));
                        cX += val[offset + 0];
                        break;
                    case 'H':
                        path.addSegment(new RecordedPath.LineSegment(val[offset + 0], cY));
                        cX = val[offset + 0];
                        break;
                    case 'v':
                        path.addSegment(new RecordedPath.LineSegment(0.0F, val[offset + 0], 0));
                        cY += val[offset + 0];
                        break;
                    case 'V':
                        path.addSegment(new RecordedPath.LineSegment(cX, val[offset + 0]));
                        cY = val[offset + 0];
                        break;
                    case 'c':
                        path.addSegment(new RecordedPath.CubicSegment((float) (val[offset + 0]), (float) (val[offset + 1]), (float) (val[offset + 2]), (float) (val[offset + 3]), (float) (val[offset + 4]), (float) (val[offset + 5]), 0));
                        // Records the second control point in absolute terms so that a following S
                        // or s can reflect it.
                        cQ1X = cX + val[offset + 2];
                        cQ1Y = cY + val[offset + 3];
                        cX += val[offset + 4];
                        cY += val[offset + 5];
                        break;
                    case 'C':
                        path.addSegment(new RecordedPath.CubicSegment((float) (val[offset + 0]), (float) (val[offset + 1]), (float) (val[offset + 2]), (float) (val[offset + 3]), (float) (val[offset + 4]), (float) (val[offset + 5])));
                        cX = val[offset + 4];
                        cY = val[offset + 5];
                        cQ1X = val[offset + 2];
                        cQ1Y = val[offset + 3];
                        break;
                    case 's':
                        // A reflection happens only after a cubic command. Otherwise the first
                        // control point is the current point itself, which in relative terms is
                        // (0,0).
                        float reflectiveCX0 = 0;
                        float reflectiveCY0 = 0;
                        if (previousCommand == 'c' || previousCommand == 's'
                                || previousCommand == 'C' || previousCommand == 'S') {
                            // The reflection of the last control point about the current point, in
                            // relative terms, is simply current minus control.
                            reflectiveCX0 = cX - cQ1X;
                            reflectiveCY0 = cY - cQ1Y;
                        }
                        path.addSegment(new RecordedPath.CubicSegment(reflectiveCX0,
                                reflectiveCY0, (float) (val[offset + 0]),
                                (float) (val[offset + 1]), (float) (val[offset + 2]),
                                (float) (val[offset + 3]), 0));
                        cQ1X = cX + val[offset + 0];
                        cQ1Y = cY + val[offset + 1];
                        cX += val[offset + 2];
                        cY += val[offset + 3];
                        break;
                    case 'S':
                        float reflectiveCXS = cX;
                        float reflectiveCYS = cY;
                        if (previousCommand == 'c' || previousCommand == 's'
                                || previousCommand == 'C' || previousCommand == 'S') {
                            // For example, after a C ending at (10,10) with second control point
                            // (8,6), S's first control point is (12,14).
                            reflectiveCXS = 2 * cX - cQ1X;
                            reflectiveCYS = 2 * cY - cQ1Y;
                        }
                        path.addSegment(new RecordedPath.CubicSegment(reflectiveCXS, reflectiveCYS, val[offset + 0],
                                val[offset + 1], val[offset + 2], val[offset + 3]));
                        cQ1X = val[offset + 0];
                        cQ1Y = val[offset + 1];
                        cX = val[offset + 2];
                        cY = val[offset + 3];
                        break;
                    case 'q':
                        path.addSegment(new RecordedPath.QuadSegment((float) (val[offset + 0]), (float) (val[offset + 1]), (float) (val[offset + 2]), (float) (val[offset + 3]), 0));
                        cQ1X = cX + val[offset + 0];
                        cQ1Y = cY + val[offset + 1];
                        cX += val[offset + 2];
                        cY += val[offset + 3];
                        break;
                    case 'Q':
                        path.addSegment(new RecordedPath.QuadSegment((float) (val[offset + 0]), (float) (val[offset + 1]), (float) (val[offset + 2]), (float) (val[offset + 3])));
                        cQ1X = val[offset + 0];
                        cQ1Y = val[offset + 1];
                        cX = val[offset + 2];
                        cY = val[offset + 3];
                        break;
                    // Uses the same reflection scheme as s and S, but only after a quadratic
                    // command, and the reflected point becomes the implied control point.
                    case 't':
                        float reflectiveC0X = 0;
                        float reflectiveC0Y = 0;
                        if (previousCommand == 'q' || previousCommand == 't'
                                || previousCommand == 'Q' || previousCommand == 'T') {
                            reflectiveC0X = cX - cQ1X;
                            reflectiveC0Y = cY - cQ1Y;
                        }
                        path.addSegment(new RecordedPath.QuadSegment(reflectiveC0X, reflectiveC0Y,
                                (float) (val[offset + 0]), (float) (val[offset + 1]), 0));
                        // Stores the implied control point in absolute terms so that a following t
                        // or T can reflect it again.
                        cQ1X = cX + reflectiveC0X;
                        cQ1Y = cY + reflectiveC0Y;
                        cX += val[offset + 0];
                        cY += val[offset + 1];
                        break;
                    case 'T':
                        float reflectiveCX = cX;
                        float reflectiveCY = cY;
                        if (previousCommand == 'q' || previousCommand == 't'
                                || previousCommand == 'Q' || previousCommand == 'T') {
                            reflectiveCX = 2 * cX - cQ1X;
                            reflectiveCY = 2 * cY - cQ1Y;
                        }
                        path.addSegment(new RecordedPath.QuadSegment(reflectiveCX, reflectiveCY,
                                val[offset + 0], val[offset + 1]));
                        cQ1X = reflectiveCX;
                        cQ1Y = reflectiveCY;
                        cX = val[offset + 0];
                        cY = val[offset + 1];
                        break;
                    // The arc arguments are rx, ry, rotation, large-arc flag, sweep flag, end x
                    // and end y. The relative end is made absolute first, because appendArc works
                    // in absolute coordinates.
                    case 'a':
                        appendArc(path, cX, cY, cX + val[offset + 5], cY + val[offset + 6], val[offset + 0],
                                val[offset + 1], val[offset + 2], val[offset + 3] != 0, val[offset + 4] != 0);
                        cX += val[offset + 5];
                        cY += val[offset + 6];
                        cQ1Y = cY;
                        cQ1X = cX;
                        break;
                    case 'A':
                        appendArc(path, cX, cY, val[offset + 5], val[offset + 6], val[offset + 0],
                                val[offset + 1], val[offset + 2], val[offset + 3] != 0, val[offset + 4] != 0);
                        cX = val[offset + 5];
                        cY = val[offset + 6];
                        cQ1Y = cY;
                        cQ1X = cX;
                        break;
                }
                // Updated for each repetition, so in an S node with two groups, the second group
                // reflects the first.
                previousCommand = command;
                offset += valNums;
            }
            // Saves the running values so the next node resumes from them.
            vals[0] = cX;
            vals[1] = cY;
            vals[2] = cQ1X;
            vals[3] = cQ1Y;
            vals[4] = cMX;
            vals[5] = cMY;
            previousCommand = node.command;
        }
    }
}
