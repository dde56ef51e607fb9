/*
 * Records calls that build an android.graphics.Path as a list of segment objects, one per call, so
 * a shape survives as data. Each PathSegment can replay itself onto a Path and write its fields to
 * a serializer stream, and its stream constructor reads them back. RecordedPath owns the list:
 * buildPath replays every segment onto a fresh Path, getPath caches that replay, and addSegment
 * drops the cache before growing the list. Serialization goes through RecordedPath.serializer, a
 * list serializer over PathSegment.serializer, and each segment's writeTo, recursing whenever an
 * AddPathSegment holds another RecordedPath.
 */
package app.creation;

import android.graphics.Matrix;
import android.graphics.Path;
import android.graphics.RectF;

import util.HashUtils;

import com.google.common.collect.Lists;
import com.twitter.serial.serializer.CollectionSerializers;
import com.twitter.serial.serializer.ObjectSerializer;
import com.twitter.serial.serializer.SerializationContext;
import com.twitter.serial.stream.SerializerInput;
import com.twitter.serial.stream.SerializerOutput;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Iterator;
import java.util.List;

/**
 * Records a sequence of android.graphics.Path operations as value objects, so a shape can be
 * compared, hashed and serialized, then replayed into a fresh Path. Equality and hash cover
 * fillType and the ordered segment list; cachedPath takes no part in either.
 */
public final class RecordedPath implements Serializers {
    /**
     * Shared instance used both for top-level paths and for the nested path inside each
     * AddPathSegment, so nesting reuses the same format.
     */
    public static final RecordedPathSerializer serializer = new RecordedPathSerializer();
    /**
     * Filled lazily by getPath and cleared only by addSegment. Adding to segments directly keeps
     * whatever Path was cached before.
     */
    public volatile Path cachedPath;
    /**
     * Defaults to WINDING. It is serialized by ordinal, so it must hold one of Path.FillType's
     * constants.
     */
    public Path.FillType fillType;
    /**
     * List order is replay order. Operations such as rLineTo, offset or transform depend on what
     * came before them, so reordering changes the shape.
     */
    public final ArrayList<PathSegment> segments;

    /**
     * Base of every recorded operation. Each subclass returns a distinct getType tag from 2 to 17.
     * PathSegmentSerializer writes that tag ahead of writeTo's output and switches on it when
     * reading. writeTo must emit exactly the fields the subclass's deserializing constructor
     * reads, in the same order, or every later value in the stream is misread.
     */
    public static abstract class PathSegment implements Serializers {
        /**
         * Element serializer that RecordedPath's stream constructor wraps in
         * CollectionSerializers' list serializer.
         */
        public static final PathSegmentSerializer serializer = new PathSegmentSerializer();

        /**
         * For segments recorded from live calls; the int overload is for stream reads.
         */
        public PathSegment() {
        }

        // Used by the deserializing constructors of the subclasses.
        public PathSegment(int marker) throws IOException, ClassNotFoundException {
            super();
        }

        /**
         * Appends this single operation to target, mutating it.
         */
        public abstract void applyTo(Path target);

        // Type tag written ahead of the segment's data.
        public abstract int getType();

        /**
         * Writes only the payload; the type tag is written by PathSegmentSerializer.
         */
        public abstract void writeTo(SerializationContext context, SerializerOutput output) throws IOException;
    }

    /**
     * Appends another recorded path, optionally shifted by dx/dy. The nested RecordedPath is
     * serialized inline, so paths can nest, and hashing and equality recurse into the nested
     * segments.
     */
    public static final class AddPathSegment extends PathSegment {
        /**
         * Not final and set only by the deserializing constructor; otherwise they stay 0 unless a
         * caller assigns them.
         */
        public float dx;
        public float dy;
        public final boolean hasOffset;
        /**
         * Held by reference and rebuilt on every replay, so later changes to the nested path's
         * segments show up in this segment's output, equality and hash.
         */
        public final RecordedPath path;

        public AddPathSegment(RecordedPath path) {
            super();
            this.path = path;
            this.hasOffset = false;
        }

        @Override
        public void applyTo(Path target) {
            // dx and dy take effect only when hasOffset is set; the public constructor leaves it
            // false.
            if(this.hasOffset) {
                // Uses buildPath rather than getPath, so each replay reflects the nested path's
                // current segments instead of its cache.
                target.addPath(this.path.buildPath(), this.dx, this.dy);
                return;
            }

            // Without an offset, the nested contours keep their own coordinates.
            target.addPath(this.path.buildPath());
        }

        @Override
        public boolean equals(Object object) {
            if(this == object) {
                return true;
            }

            // instanceof is false for null, so equals(null) returns false here and in every
            // sibling segment class.
            if(!(object instanceof AddPathSegment)) {
                return false;
            }

            // Floats are compared with ==, so a NaN coordinate never matches, and 0.0 matches
            // -0.0.
            boolean sameDx = this.dx == ((AddPathSegment)object).dx;
            boolean sameDy = this.dy == ((AddPathSegment)object).dy;
            return (!sameDx || !sameDy || !this.path.equals(((AddPathSegment)object).path) ? false : true);
        }

        @Override
        public int hashCode() {
            // dx is folded into the seed first and dy second, then the nested path's hash is
            // added. That nested hash is recomputed from every nested segment on each call, so
            // hashing deeply nested paths costs time in proportion to all segments below.
            return this.path.hashCode() + (HashUtils.combineHash(this.dy, (HashUtils.combineHash(this.dx, 713, 31)), 31));
        }

        @Override
        public int getType() {
            return 5;
        }

        @Override
        public void writeTo(SerializationContext context, SerializerOutput output) throws IOException {
            // Order is nested path, flag, dx, dy; the deserializing constructor below reads them
            // back in that order.
            output.writeObject(context, this.path, RecordedPath.serializer);
            output.writeBoolean(this.hasOffset);
            output.writeFloat(this.dx);
            output.writeFloat(this.dy);
        }

        public AddPathSegment(SerializationContext context, SerializerInput input) throws IOException, ClassNotFoundException {
            // The marker overload only calls Object's constructor, so the base class reads nothing
            // from the stream.
            super(0);
            // The nested path goes through RecordedPath.serializer, which reads its own fill type and
            // segment list before dx/dy are reached.
            this.path = (RecordedPath) input.readObject(context, RecordedPath.serializer);
            this.hasOffset = input.readBoolean();
            this.dx = input.readFloat();
            this.dy = input.readFloat();
        }
    }

    /**
     * Adds the arc as a new contour, whereas ArcToSegment continues the current one.
     */
    public static final class ArcSegment extends PathSegment {
        /**
         * Held by reference, so editing this RectF after reading changes both the replayed arc and
         * the hash.
         */
        public final RectF rect;
        public final float startAngle;
        public final float sweepAngle;

        /**
         * The only constructor, so an ArcSegment comes only from a stream: rect through the shared
         * RectF serializer, then the two angles.
         */
        public ArcSegment(SerializationContext context, SerializerInput input) throws IOException, ClassNotFoundException {
            super(0);
            this.rect = input.readObject(context, Serializers.rectFSerializer);
            this.startAngle = input.readFloat();
            this.sweepAngle = input.readFloat();
        }

        @Override
        public void applyTo(Path target) {
            // Angles are in degrees: 0 points to the right edge of the oval and a positive sweep
            // turns clockwise, so startAngle 0 with sweep 90 runs from the right edge to the
            // bottom.
            target.addArc(this.rect, this.startAngle, this.sweepAngle);
        }

        @Override
        public boolean equals(Object object) {
            if(this == object) {
                return true;
            }

            // rect is compared by value through RectF.equals and the angles with float ==.
            return !(object instanceof ArcSegment) ? false : (!this.rect.equals(((ArcSegment)object).rect) || this.startAngle != ((ArcSegment)object).startAngle || this.sweepAngle != ((ArcSegment)object).sweepAngle ? false : true);
        }

        @Override
        public int hashCode() {
            return this.rect.hashCode() + (HashUtils.combineHash(this.sweepAngle, (HashUtils.combineHash(this.startAngle, 713, 31)), 31));
        }

        @Override
        public int getType() {
            // Stored data carries these tags and the reader switches on them, so changing a
            // class's number makes older streams decode into the wrong class.
            return 2;
        }

        @Override
        public void writeTo(SerializationContext context, SerializerOutput output) throws IOException {
            output.writeObject(context, this.rect, Serializers.rectFSerializer);
            output.writeFloat(this.startAngle);
            output.writeFloat(this.sweepAngle);
        }
    }

    /**
     * arcTo continues the current contour from its last point.
     */
    public static final class ArcToSegment extends PathSegment {
        /**
         * Honoured only through the four-argument arcTo: true begins a new contour at the arc's
         * start instead of joining it to the last point.
         */
        public final boolean forceMoveTo;
        public final boolean hasForceMove;
        public final RectF rect;
        public final float startAngle;
        public final float sweepAngle;

        public ArcToSegment(SerializationContext context, SerializerInput input) throws IOException, ClassNotFoundException {
            super(0);
            this.rect = input.readObject(context, Serializers.rectFSerializer);
            this.startAngle = input.readFloat();
            this.sweepAngle = input.readFloat();
            this.forceMoveTo = input.readBoolean();
            this.hasForceMove = input.readBoolean();
        }

        @Override
        public void applyTo(Path target) {
            // hasForceMove selects the four-argument overload. Without it, forceMoveTo is still
            // stored and written but has no effect on replay.
            if(this.hasForceMove) {
                // Example: with the oval 0,0-100,100, start 0 and sweep 90, after lineTo(0,0) and
                // forceMoveTo true, a new contour begins at (100,50) with no line from (0,0).
                target.arcTo(this.rect, this.startAngle, this.sweepAngle, this.forceMoveTo);
                return;
            }

            // The three-argument arcTo acts as forceMoveTo false, so a straight line joins the
            // previous point to the arc's start.
            target.arcTo(this.rect, this.startAngle, this.sweepAngle);
        }

        @Override
        public boolean equals(Object object) {
            if(this == object) {
                return true;
            }

            return !(object instanceof ArcToSegment) ? false : (!this.forceMoveTo == ((ArcToSegment)object).forceMoveTo || this.hasForceMove != ((ArcToSegment)object).hasForceMove || !this.rect.equals(((ArcToSegment)object).rect) || this.startAngle != (((ArcToSegment)object).startAngle) || this.sweepAngle != (((ArcToSegment)object).sweepAngle) ? false : true);
        }

        @Override
        public int hashCode() {
            return this.rect.hashCode() + (HashUtils.combineHash(this.sweepAngle, (HashUtils.combineHash(this.startAngle, (((this.forceMoveTo ? 0 : 1)) + 713) * 31, 31)), 31));
        }

        @Override
        public int getType() {
            return 9;
        }

        @Override
        public void writeTo(SerializationContext context, SerializerOutput output) throws IOException {
            output.writeObject(context, this.rect, Serializers.rectFSerializer);
            output.writeFloat(this.startAngle);
            output.writeFloat(this.sweepAngle);
            // forceMoveTo is written before hasForceMove, matching the read order in the
            // constructor.
            output.writeBoolean(this.forceMoveTo);
            output.writeBoolean(this.hasForceMove);
        }
    }

    /**
     * Needs no SerializationContext because it reads only primitives, with no nested objects.
     */
    public static final class CircleSegment extends PathSegment {
        public final Path.Direction direction;
        public final float centerX;
        public final float centerY;
        public final float radius;

        public CircleSegment(SerializerInput input) throws IOException, ClassNotFoundException {
            super(0);
            this.centerX = input.readFloat();
            this.centerY = input.readFloat();
            this.radius = input.readFloat();
            // Direction is stored as its ordinal. A value outside Path.Direction's range throws
            // ArrayIndexOutOfBoundsException here.
            this.direction = Path.Direction.values()[input.readInt()];
        }

        @Override
        public void applyTo(Path target) {
            // direction sets the winding, CW or CCW. Under a winding fill, a CCW circle drawn
            // inside a CW one cuts a hole, while two circles of the same direction fill as one.
            target.addCircle(this.centerX, this.centerY, this.radius, this.direction);
        }

        @Override
        public boolean equals(Object object) {
            if(this == object) {
                return true;
            }

            boolean equal = false;
            if(!(object instanceof CircleSegment)) {
                return equal;
            }

            if(((CircleSegment)object).centerX != this.centerX || ((CircleSegment)object).centerY != this.centerY || ((CircleSegment)object).radius != this.radius || ((CircleSegment)object).direction != this.direction) {
                return equal;
            }

            equal = true;
            return equal;
        }

        @Override
        public int hashCode() {
            // direction.hashCode is Enum's identity hash, so this value differs between processes
            // and must not be persisted. The same holds for the oval, rect and round-rect
            // segments.
            return HashUtils.combineHash(this.radius, (HashUtils.combineHash(this.centerY, (HashUtils.combineHash(this.centerX, 713, 31)), 31)), 31) + this.direction.hashCode();
        }

        @Override
        public int getType() {
            return 3;
        }

        @Override
        public void writeTo(SerializationContext context, SerializerOutput output) throws IOException {
            output.writeFloat(this.centerX);
            output.writeFloat(this.centerY);
            output.writeFloat(this.radius);
            // Ordinal 0 is CW and 1 is CCW; the reading constructor indexes
            // Path.Direction.values() with this int.
            output.writeInt(this.direction.ordinal());
        }
    }

    /**
     * Carries no fields. Every instance equals every other, the hash is the constant 884, and
     * nothing but the tag is serialized.
     */
    public static final class ClosePathSegment extends PathSegment {
        /**
         * Stateless, so any instance records the same close.
         */
        public ClosePathSegment() {
            super();
        }

        @Override
        public void applyTo(Path target) {
            // close joins the last point back to the contour's first point with a line; on an
            // empty target nothing is added.
            target.close();
        }

        @Override
        public boolean equals(Object object) {
            return object instanceof ClosePathSegment;
        }

        /**
         * Deserializing constructor. The int is ignored and no bytes are read.
         */
        public ClosePathSegment(int marker) throws IOException, ClassNotFoundException {
            super(0);
        }

        @Override
        public int getType() {
            return 10;
        }

        @Override
        public void writeTo(SerializationContext context, SerializerOutput output) throws IOException {
        }

        @Override
        public int hashCode() {
            // Constant, consistent with equals treating every instance alike; position in the path
            // is accounted for by RecordedPath.hashCode.
            return 884;
        }
    }

    /**
     * Control points (x1,y1), (x2,y2) and end point (x3,y3). When relative, all three are offsets
     * from the current point.
     */
    public static final class CubicSegment extends PathSegment {
        public final boolean relative;
        public final float x1;
        public final float x2;
        public final float x3;
        public final float y1;
        public final float y2;
        public final float y3;

        public CubicSegment(float x1, float y1, float x2, float y2, float x3, float y3) {
            super();
            this.x1 = x1;
            this.y1 = y1;
            this.x2 = x2;
            this.y2 = y2;
            this.x3 = x3;
            this.y3 = y3;
            this.relative = false;
        }

        // Relative variant (rCubicTo).
        public CubicSegment(float x1, float y1, float x2, float y2, float x3, float y3, int relativeMarker) {
            super();
            this.x1 = x1;
            this.y1 = y1;
            this.x2 = x2;
            this.y2 = y2;
            this.x3 = x3;
            this.y3 = y3;
            // The int argument's value is never read; choosing this overload is what makes the
            // segment relative.
            this.relative = true;
        }

        /**
         * Reads the six floats and then relative, so a relative cubic stays relative after a round
         * trip.
         */
        public CubicSegment(SerializerInput input) throws IOException, ClassNotFoundException {
            super(0);
            this.x1 = input.readFloat();
            this.y1 = input.readFloat();
            this.x2 = input.readFloat();
            this.y2 = input.readFloat();
            this.x3 = input.readFloat();
            this.y3 = input.readFloat();
            this.relative = input.readBoolean();
        }

        @Override
        public void applyTo(Path target) {
            if(this.relative) {
                // All three points are offsets from where this segment starts. Example: from
                // (10,10), rCubicTo(0,5, 5,10, 10,10) has controls (10,15) and (15,20) and ends at
                // (20,20).
                target.rCubicTo(this.x1, this.y1, this.x2, this.y2, this.x3, this.y3);
                return;
            }

            // cubicTo draws from the last point through the two controls to (x3,y3); with no
            // moveTo earlier in the contour that last point is (0,0).
            target.cubicTo(this.x1, this.y1, this.x2, this.y2, this.x3, this.y3);
        }

        @Override
        public boolean equals(Object object) {
            if(this == object) {
                return true;
            }

            // relative is part of equality, so absolute and relative segments with the same
            // numbers differ.
            return !(object instanceof CubicSegment) ? false : ((this.relative != ((CubicSegment)object).relative ? false : true) && this.x1 == (((CubicSegment)object).x1) && this.y1 == ((CubicSegment)object).y1 && this.x2 == ((CubicSegment)object).x2 && this.y2 == ((CubicSegment)object).y2 && this.x3 == ((CubicSegment)object).x3 && this.y3 == ((CubicSegment)object).y3 ? true : false);
        }

        @Override
        public int hashCode() {
            return Float.floatToIntBits(this.y3) + (HashUtils.combineHash(this.x3, (HashUtils.combineHash(this.y2, (HashUtils.combineHash(this.x2, (HashUtils.combineHash(this.y1, (HashUtils.combineHash(this.x1, (((this.relative ? 0 : 1)) + 713) * 31, 31)), 31)), 31)), 31)), 31));
        }

        @Override
        public int getType() {
            return 11;
        }

        @Override
        public void writeTo(SerializationContext context, SerializerOutput output) throws IOException {
            output.writeFloat(this.x1);
            output.writeFloat(this.y1);
            output.writeFloat(this.x2);
            output.writeFloat(this.y2);
            output.writeFloat(this.x3);
            output.writeFloat(this.y3);
            output.writeBoolean(this.relative);
        }
    }

    /**
     * Line to (x,y), or by (x,y) from the current point when relative.
     */
    public static final class LineSegment extends PathSegment {
        public final boolean relative;
        public final float x;
        public final float y;

        public LineSegment(float x, float y) {
            super();
            this.x = x;
            this.y = y;
            this.relative = false;
        }

        // Relative variant (rLineTo).
        public LineSegment(float x, float y, int relativeMarker) {
            super();
            this.x = x;
            this.y = y;
            // The int argument's value is never read; only the overload choice matters.
            this.relative = true;
        }

        public LineSegment(SerializerInput input) throws IOException, ClassNotFoundException {
            super(0);
            this.x = input.readFloat();
            this.y = input.readFloat();
            this.relative = input.readBoolean();
        }

        @Override
        public void applyTo(Path target) {
            if(this.relative) {
                // Example: after moveTo(10,10), a relative segment (5,0) draws to (15,10), while
                // an absolute one with the same numbers draws to (5,0).
                target.rLineTo(this.x, this.y);
                return;
            }

            // With no moveTo before it in the contour, the line starts at (0,0).
            target.lineTo(this.x, this.y);
        }

        @Override
        public boolean equals(Object object) {
            if(this == object) {
                return true;
            }

            return !(object instanceof LineSegment) ? false : ((this.relative != ((LineSegment)object).relative ? false : true) && this.x == (((LineSegment)object).x) && this.y == (((LineSegment)object).y) ? true : false);
        }

        @Override
        public int hashCode() {
            return Float.floatToIntBits(this.y) + (HashUtils.combineHash(this.x, (((this.relative ? 0 : 1)) + 713) * 31, 31));
        }

        @Override
        public int getType() {
            return 12;
        }

        @Override
        public void writeTo(SerializationContext context, SerializerOutput output) throws IOException {
            output.writeFloat(this.x);
            output.writeFloat(this.y);
            output.writeBoolean(this.relative);
        }
    }

    /**
     * Snapshot of a Matrix's nine values in Matrix.getValues order. Because they are copied, later
     * changes to the source Matrix do not affect the segment.
     */
    public static final class MatrixData implements Serializers {
        /**
         * Writes only the values array through the float array serializer; MatrixData's stream
         * constructor is the matching read, and TransformSegment is where both are used.
         */
        public static final ObjectSerializer serializer = new ObjectSerializer() {
            @Override
            public Object deserializeObject(SerializationContext context, SerializerInput input, int versionNumber) throws IOException, ClassNotFoundException {
                return new MatrixData(context, input);
            }

            @Override
            public void serializeObject(SerializationContext context, SerializerOutput output, Object object) throws IOException {
                output.writeObject(context, ((MatrixData)object).values, Serializers.floatArraySerializer);
            }
        };
        /**
         * Not final and not copied by readers, so assigning or editing it changes equality, hash
         * and every later replay of a TransformSegment holding this snapshot.
         */
        public float[] values;

        /**
         * Each snapshot gets its own nine-element array, so two snapshots never share storage.
         */
        public MatrixData(Matrix matrix) {
            super();
            this.values = new float[9];
            // Example: the identity matrix yields {1,0,0, 0,1,0, 0,0,1}; a translate by (5,7)
            // yields {1,0,5, 0,1,7, 0,0,1}, the translation sitting at indices 2 and 5.
            matrix.getValues(this.values);
        }

        @Override
        public boolean equals(Object object) {
            if(this == object) {
                return true;
            }

            // Arrays.equals compares contents, so snapshots of equal matrices match.
            return !(object instanceof MatrixData) ? false : Arrays.equals(this.values, ((MatrixData)object).values);
        }

        @Override
        public int hashCode() {
            // Content-based, which keeps the hash consistent with equals.
            return Arrays.hashCode(this.values) + 4681;
        }

        public MatrixData(SerializationContext context, SerializerInput input) throws IOException, ClassNotFoundException {
            super();
            // A null array in the stream stays null; Arrays.equals and Arrays.hashCode accept it,
            // giving a hash of 0 + 4681 = 4681.
            this.values = input.readObject(context, Serializers.floatArraySerializer);
        }
    }

    /**
     * Starts a new contour at (x,y), or offset by (x,y) from the current point when relative.
     */
    public static final class MoveSegment extends PathSegment {
        public final boolean relative;
        public final float x;
        public final float y;

        public MoveSegment(float x, float y) {
            super();
            this.x = x;
            this.y = y;
            this.relative = false;
        }

        // Relative variant (rMoveTo).
        public MoveSegment(float x, float y, int relativeMarker) {
            super();
            this.x = x;
            this.y = y;
            // The int argument's value is never read; only the overload choice matters.
            this.relative = true;
        }

        public MoveSegment(SerializerInput input) throws IOException, ClassNotFoundException {
            super(0);
            this.x = input.readFloat();
            this.y = input.readFloat();
            this.relative = input.readBoolean();
        }

        @Override
        public void applyTo(Path target) {
            if(this.relative) {
                // Example: with the last point at (10,10), a relative move (5,5) starts the new
                // contour at (15,15); on an empty path it acts as moveTo.
                target.rMoveTo(this.x, this.y);
                return;
            }

            // moveTo leaves the previous contour open, and the next line starts from (x,y).
            target.moveTo(this.x, this.y);
        }

        @Override
        public boolean equals(Object object) {
            if(this == object) {
                return true;
            }

            return !(object instanceof MoveSegment) ? false : ((this.relative != ((MoveSegment)object).relative ? false : true) && this.x == (((MoveSegment)object).x) && this.y == (((MoveSegment)object).y) ? true : false);
        }

        @Override
        public int hashCode() {
            // The seed here is 1953 where LineSegment uses 713, so a move and a line with the same
            // numbers enter combineHash with different values.
            return Float.floatToIntBits(this.y) + (HashUtils.combineHash(this.x, (((this.relative ? 0 : 1)) + 1953) * 31, 31));
        }

        @Override
        public int getType() {
            return 13;
        }

        @Override
        public void writeTo(SerializationContext context, SerializerOutput output) throws IOException {
            output.writeFloat(this.x);
            output.writeFloat(this.y);
            output.writeBoolean(this.relative);
        }
    }

    /**
     * Shifts everything already in target by (dx,dy). Segments that come after it in the list are
     * not shifted.
     */
    public static final class OffsetSegment extends PathSegment {
        public final float dx;
        public final float dy;

        public OffsetSegment(SerializerInput input) throws IOException, ClassNotFoundException {
            super(0);
            this.dx = input.readFloat();
            this.dy = input.readFloat();
        }

        @Override
        public void applyTo(Path target) {
            // Example: a contour through (0,0) and (10,0), then offset(5,5), moves to (5,5) and
            // (15,5). Inside a nested RecordedPath the shift reaches only that nested path, since
            // AddPathSegment builds it into its own Path before adding it.
            target.offset(this.dx, this.dy);
        }

        @Override
        public boolean equals(Object object) {
            if(this == object) {
                return true;
            }

            return !(object instanceof OffsetSegment) ? false : (this.dx != (((OffsetSegment)object).dx) || this.dy != (((OffsetSegment)object).dy) ? false : true);
        }

        @Override
        public int hashCode() {
            return Float.floatToIntBits(this.dy) + (HashUtils.combineHash(this.dx, 744, 31));
        }

        @Override
        public int getType() {
            return 14;
        }

        @Override
        public void writeTo(SerializationContext context, SerializerOutput output) throws IOException {
            output.writeFloat(this.dx);
            output.writeFloat(this.dy);
        }
    }

    /**
     * Adds the oval inscribed in rect as a closed contour wound in direction.
     */
    public static final class OvalSegment extends PathSegment {
        public final Path.Direction direction;
        public final RectF rect;

        public OvalSegment(SerializationContext context, SerializerInput input) throws IOException, ClassNotFoundException {
            super(0);
            this.rect = input.readObject(context, Serializers.rectFSerializer);
            this.direction = Path.Direction.values()[input.readInt()];
        }

        @Override
        public void applyTo(Path target) {
            // addOval adds a closed contour of its own, so nothing joins it to earlier segments;
            // the oval touches the midpoints of the rect's four sides.
            target.addOval(this.rect, this.direction);
        }

        @Override
        public boolean equals(Object object) {
            if(this == object) {
                return true;
            }

            return !(object instanceof OvalSegment) ? false : (!this.rect.equals(((OvalSegment)object).rect) || this.direction != (((OvalSegment)object).direction) ? false : true);
        }

        @Override
        public int hashCode() {
            return this.rect.hashCode() + (this.direction.hashCode() + 713) * 31;
        }

        @Override
        public int getType() {
            return 4;
        }

        @Override
        public void writeTo(SerializationContext context, SerializerOutput output) throws IOException {
            output.writeObject(context, this.rect, Serializers.rectFSerializer);
            output.writeInt(this.direction.ordinal());
        }
    }

    /**
     * One quadratic curve: (x1,y1) is the control point and (x2,y2) the end, both taken as offsets
     * from the current point when relative.
     */
    public static final class QuadSegment extends PathSegment {
        public final boolean relative;
        public final float x1;
        public final float x2;
        public final float y1;
        public final float y2;

        public QuadSegment(float x1, float y1, float x2, float y2) {
            super();
            this.x1 = x1;
            this.y1 = y1;
            this.x2 = x2;
            this.y2 = y2;
            this.relative = false;
        }

        // Relative variant (rQuadTo).
        public QuadSegment(float x1, float y1, float x2, float y2, int relativeMarker) {
            super();
            this.x1 = x1;
            this.y1 = y1;
            this.x2 = x2;
            this.y2 = y2;
            this.relative = true;
        }

        public QuadSegment(SerializerInput input) throws IOException, ClassNotFoundException {
            super(0);
            this.x1 = input.readFloat();
            this.y1 = input.readFloat();
            this.x2 = input.readFloat();
            this.y2 = input.readFloat();
            this.relative = input.readBoolean();
        }

        @Override
        public void applyTo(Path target) {
            if(this.relative) {
                // Example: from (10,10), rQuadTo(5,10, 10,0) uses control (15,20) and ends at
                // (20,10); quadTo with the same numbers would use (5,10) and end at (10,0).
                target.rQuadTo(this.x1, this.y1, this.x2, this.y2);
                return;
            }

            // quadTo starts at the last point, or at (0,0) when the contour has none.
            target.quadTo(this.x1, this.y1, this.x2, this.y2);
        }

        @Override
        public boolean equals(Object object) {
            if(this == object) {
                return true;
            }

            return !(object instanceof QuadSegment) ? false : ((this.relative != ((QuadSegment)object).relative ? false : true) && this.x1 == (((QuadSegment)object).x1) && this.y1 == (((QuadSegment)object).y1) && this.x2 == (((QuadSegment)object).x2) && this.y2 == (((QuadSegment)object).y2) ? true : false);
        }

        @Override
        public int hashCode() {
            return Float.floatToIntBits(this.y2) + (HashUtils.combineHash(this.x2, (HashUtils.combineHash(this.y1, (HashUtils.combineHash(this.x1, (((this.relative ? 0 : 1)) + 651) * 31, 31)), 31)), 31));
        }

        @Override
        public int getType() {
            return 15;
        }

        @Override
        public void writeTo(SerializationContext context, SerializerOutput output) throws IOException {
            output.writeFloat(this.x1);
            output.writeFloat(this.y1);
            output.writeFloat(this.x2);
            output.writeFloat(this.y2);
            output.writeBoolean(this.relative);
        }
    }

    /**
     * Adds rect as a closed four-sided contour wound in direction. Its only constructor reads from
     * a stream, rect before the direction ordinal.
     */
    public static final class RectSegment extends PathSegment {
        public final Path.Direction direction;
        public final RectF rect;

        public RectSegment(SerializationContext context, SerializerInput input) throws IOException, ClassNotFoundException {
            super(0);
            this.rect = input.readObject(context, Serializers.rectFSerializer);
            this.direction = Path.Direction.values()[input.readInt()];
        }

        @Override
        public void applyTo(Path target) {
            // Example: rect 0,0-10,10 wound CW adds (0,0), (10,0), (10,10), (0,10) in that order;
            // CCW visits the corners the other way round.
            target.addRect(this.rect, this.direction);
        }

        @Override
        public boolean equals(Object object) {
            if(this == object) {
                return true;
            }

            // direction is compared with equals here and with == elsewhere; for enum constants
            // both test identity.
            return !(object instanceof RectSegment) ? false : (!this.direction.equals(((RectSegment)object).direction) || !this.rect.equals(((RectSegment)object).rect) ? false : true);
        }

        @Override
        public int hashCode() {
            // Enum identity hash again, so this value is stable only within one process.
            return this.rect.hashCode() + (this.direction.hashCode() + 961) * 31;
        }

        @Override
        public int getType() {
            return 6;
        }

        @Override
        public void writeTo(SerializationContext context, SerializerOutput output) throws IOException {
            output.writeObject(context, this.rect, Serializers.rectFSerializer);
            output.writeInt(this.direction.ordinal());
        }
    }

    /**
     * Per-corner radii as x,y pairs, passed straight to addRoundRect, which expects eight values.
     */
    public static final class RoundRectRadiiSegment extends PathSegment {
        public final Path.Direction direction;
        /**
         * Not final and not copied, so editing this array after reading changes the replayed
         * corners, equality and hash alike.
         */
        public float[] radii;
        public final RectF rect;

        public RoundRectRadiiSegment(SerializationContext context, SerializerInput input) throws IOException, ClassNotFoundException {
            super(0);
            this.rect = input.readObject(context, Serializers.rectFSerializer);
            this.direction = Path.Direction.values()[input.readInt()];
            // Read after direction, mirroring writeTo's order of rect, direction, radii.
            this.radii = input.readObject(context, Serializers.floatArraySerializer);
        }

        @Override
        public void applyTo(Path target) {
            // Corners run top-left, top-right, bottom-right, bottom-left, each as x then y; {8,8,
            // 8,8, 0,0, 0,0} rounds only the top corners. An array shorter than eight makes
            // addRoundRect throw ArrayIndexOutOfBoundsException.
            target.addRoundRect(this.rect, this.radii, this.direction);
        }

        @Override
        public boolean equals(Object object) {
            if(this == object) {
                return true;
            }

            // radii are compared by content, not by array identity.
            return !(object instanceof RoundRectRadiiSegment) ? false : ((!this.rect.equals(((RoundRectRadiiSegment)object).rect) || !Arrays.equals(this.radii, ((RoundRectRadiiSegment)object).radii) || this.direction != (((RoundRectRadiiSegment)object).direction) ? false : true));
        }

        @Override
        public int hashCode() {
            return this.rect.hashCode() + ((Arrays.hashCode(this.radii) + (this.direction.hashCode() + 713) * 31) * 31);
        }

        @Override
        public int getType() {
            return 7;
        }

        @Override
        public void writeTo(SerializationContext context, SerializerOutput output) throws IOException {
            output.writeObject(context, this.rect, Serializers.rectFSerializer);
            output.writeInt(this.direction.ordinal());
            output.writeObject(context, this.radii, Serializers.floatArraySerializer);
        }
    }

    /**
     * One radius pair shared by all four corners.
     */
    public static final class RoundRectSegment extends PathSegment {
        public final Path.Direction direction;
        public final float radiusX;
        public final float radiusY;
        public final RectF rect;

        public RoundRectSegment(SerializationContext context, SerializerInput input) throws IOException, ClassNotFoundException {
            super(0);
            this.rect = input.readObject(context, Serializers.rectFSerializer);
            this.direction = Path.Direction.values()[input.readInt()];
            this.radiusX = input.readFloat();
            this.radiusY = input.readFloat();
        }

        @Override
        public void applyTo(Path target) {
            // Example: rect 0,0-100,50 with radiusX 10 and radiusY 5 gives four corners 10 wide
            // and 5 tall; radii of 0 give square corners.
            target.addRoundRect(this.rect, this.radiusX, this.radiusY, this.direction);
        }

        @Override
        public boolean equals(Object object) {
            if(this == object) {
                return true;
            }

            return !(object instanceof RoundRectSegment) ? false : (!this.rect.equals(((RoundRectSegment)object).rect) || this.radiusX != (((RoundRectSegment)object).radiusX) || this.radiusY != (((RoundRectSegment)object).radiusY) || this.direction != (((RoundRectSegment)object).direction) ? false : true);
        }

        @Override
        public int hashCode() {
            return this.rect.hashCode() + (HashUtils.combineHash(this.radiusY, (HashUtils.combineHash(this.radiusX, (this.direction.hashCode() + 713) * 31, 31)), 31));
        }

        @Override
        public int getType() {
            return 8;
        }

        @Override
        public void writeTo(SerializationContext context, SerializerOutput output) throws IOException {
            output.writeObject(context, this.rect, Serializers.rectFSerializer);
            output.writeInt(this.direction.ordinal());
            output.writeFloat(this.radiusX);
            output.writeFloat(this.radiusY);
        }
    }

    /**
     * Moves the last point already in target to (x,y), so its effect depends on the preceding
     * segments.
     */
    public static final class SetLastPointSegment extends PathSegment {
        public final float x;
        public final float y;

        public SetLastPointSegment(SerializerInput input) throws IOException, ClassNotFoundException {
            super(0);
            this.x = input.readFloat();
            this.y = input.readFloat();
        }

        @Override
        public void applyTo(Path target) {
            // On an empty target this acts as moveTo(x,y); otherwise it moves the latest point and
            // bends the segment ending there. Example: after lineTo(10,0), setLastPoint(10,10)
            // makes that line end at (10,10).
            target.setLastPoint(this.x, this.y);
        }

        @Override
        public boolean equals(Object object) {
            if(this == object) {
                return true;
            }

            return !(object instanceof SetLastPointSegment) ? false : (this.x != (((SetLastPointSegment)object).x) || this.y != (((SetLastPointSegment)object).y) ? false : true);
        }

        @Override
        public int hashCode() {
            return Float.floatToIntBits(this.y) + (HashUtils.combineHash(this.x, 1953, 31));
        }

        @Override
        public int getType() {
            return 16;
        }

        @Override
        public void writeTo(SerializationContext context, SerializerOutput output) throws IOException {
            output.writeFloat(this.x);
            output.writeFloat(this.y);
        }
    }

    /**
     * Applies the matrix to everything already in target; segments added later are not
     * transformed.
     */
    public static final class TransformSegment extends PathSegment {
        /**
         * The snapshot's values array is public and reached through this field, so edits through
         * matrix.values reach every later replay.
         */
        public final MatrixData matrix;

        /**
         * The matrix values are copied at construction.
         */
        public TransformSegment(Matrix matrix) {
            super();
            this.matrix = new MatrixData(matrix);
        }

        @Override
        public void applyTo(Path target) {
            MatrixData matrixData = this.matrix;
            // A new Matrix per replay, so no Matrix object is shared between replays.
            Matrix transform = new Matrix();
            // Example: values {2,0,0, 0,2,0, 0,0,1} scale by 2, so a point at (10,5) already in
            // target moves to (20,10).
            transform.setValues(matrixData.values);
            target.transform(transform);
        }

        @Override
        public boolean equals(Object object) {
            if(this == object) {
                return true;
            }

            return !(object instanceof TransformSegment) ? false : this.matrix.equals(((TransformSegment)object).matrix);
        }

        @Override
        public int hashCode() {
            // MatrixData's hash already depends on the nine values, so equal snapshots give equal
            // segment hashes.
            return this.matrix.hashCode() + 6603;
        }

        @Override
        public int getType() {
            return 17;
        }

        @Override
        public void writeTo(SerializationContext context, SerializerOutput output) throws IOException {
            // Nested through MatrixData.serializer, so the nine floats travel as one float array
            // object.
            output.writeObject(context, this.matrix, MatrixData.serializer);
        }

        public TransformSegment(SerializationContext context, SerializerInput input) throws IOException, ClassNotFoundException {
            super(0);
            // The cast holds because MatrixData.serializer's deserializeObject always returns a
            // MatrixData.
            this.matrix = (MatrixData) input.readObject(context, MatrixData.serializer);
        }
    }

    /**
     * Empty path with WINDING fill.
     */
    public RecordedPath() {
        super();
        this.fillType = Path.FillType.WINDING;
        this.segments = new ArrayList<>();
    }

    /**
     * Reads the fill ordinal first and then the segment list, matching RecordedPathSerializer. A null
     * list becomes empty. Any list is copied into a new ArrayList, so segments is always mutable.
     */
    public RecordedPath(SerializationContext context, SerializerInput input) throws IOException, ClassNotFoundException {
        super();
        // An ordinal outside Path.FillType's range throws ArrayIndexOutOfBoundsException.
        this.fillType = Path.FillType.values()[input.readInt()];
        // Each element goes through PathSegment.serializer, which picks the segment class from its
        // tag.
        List list = (List) input.readObject(context, CollectionSerializers.getListSerializer(PathSegment.serializer));
        this.segments = list == null ? Lists.newArrayList() : Lists.newArrayList(list);
    }

    /**
     * Clears the cache before adding, so the next getPath rebuilds with the new segment.
     */
    public void addSegment(PathSegment segment) {
        // Clearing first means the next rebuild includes the new segment; a Path handed out
        // earlier by getPath is left as it was.
        this.cachedPath = null;
        this.segments.add(segment);
    }

    /**
     * Always builds a new Path by replaying every segment in order; an empty list yields an empty
     * Path. getPath is the cached form of this result.
     */
    public Path buildPath() {
        // A fresh Path on each call, so a caller may change it freely, unlike the shared instance
        // getPath returns.
        Path path = new Path();
        Iterator<PathSegment> it = this.segments.iterator();
        while(it.hasNext()) {
            PathSegment segment = it.next();
            // Segments write into the same Path in list order, so each sees what earlier ones
            // built. A segment that throws, such as a round rect with fewer than eight radii,
            // aborts the whole build, and getPath then caches nothing.
            segment.applyTo(path);
        }

        return path;
    }

    @Override
    public boolean equals(Object object) {
        if(object == this) {
            return true;
        }

        if(!(object instanceof RecordedPath)) {
            return false;
        }

        if(this.fillType != (((RecordedPath)object).fillType)) {
            return false;
        }

        // The size check is a cheap early exit; the list equality then compares segments pairwise
        // in order.
        return this.segments.size() == ((RecordedPath)object).segments.size() ? this.segments.equals(((RecordedPath)object).segments) : false;
    }

    /**
     * The lock on this is taken only while the cache is empty. The returned Path is the cached
     * instance itself, so a caller's changes to it show up in later calls until addSegment clears
     * it.
     */
    public Path getPath() {
        // The unlocked check skips the lock once a Path is cached; the second check, under the
        // lock, keeps two threads that both saw null from building twice. Because cachedPath is
        // volatile, threads that skip the lock see a fully built Path.
        if(this.cachedPath == null) {
            synchronized(this) {
                if(this.cachedPath == null) {
                    this.cachedPath = this.buildPath();
                }
            }
        }

        return this.cachedPath;
    }

    @Override
    public int hashCode() {
        // Walks every segment on each call with no caching, so cost grows with the segment count,
        // nested paths included.
        Iterator<PathSegment> it = this.segments.iterator();
        // 527 is 17*31. Example: an empty WINDING path (ordinal 0) hashes to 527. With one
        // ClosePathSegment added, it hashes to 527*31 + 884 = 17221.
        int hash = this.fillType.ordinal() + 527;
        while(it.hasNext()) {
            PathSegment segment = it.next();
            // Multiplying by 31 before each add makes order count. Continuing the example, a
            // second ClosePathSegment gives 17221 * 31 + 884 = 534735; int overflow on long paths
            // just wraps.
            hash = hash * 31 + segment.hashCode();
        }

        return hash;
    }
}
