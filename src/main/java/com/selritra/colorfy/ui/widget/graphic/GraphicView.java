/*
 * A zoomable colouring view: each draw renders the CreationColours picture into an offscreen
 * bitmap, with filled shapes in their own colours, the remaining blocks of the current colour in
 * grey and the black outline on top, then copies it to the screen with optional block numbers and
 * a ripple. A tap hit-tests the remaining blocks of the current colour, removes the hit block from
 * its group and starts a Ripple. When the ripple ends, the block joins the filled shapes and
 * progress goes to the listener. The nested ColourAdapter shows one palette item per colour and
 * tracks per-colour fill counts. When a group empties, the adapter calls back into the view to
 * switch to the next colour or to finish the picture. Nothing draws or reacts to taps until
 * setData has been given non-null data, and setCreation decides whether locked colours open an
 * unlock dialog.
 */
package com.selritra.colorfy.ui.widget.graphic;

import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.RectF;
import android.graphics.Xfermode;
import android.os.Vibrator;
import android.text.TextPaint;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewConfiguration;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.math.MathUtils;
import androidx.core.util.Consumer;
import androidx.recyclerview.widget.RecyclerView;

import app.creation.CreationColours;
import app.creation.PathData;

import com.google.common.collect.Lists;
import com.selritra.colorfy.R;
import com.selritra.colorfy.adapter.ListAdapter;
import com.selritra.colorfy.adapter.ViewHolder;
import com.selritra.colorfy.database.entities.Creation;
import com.selritra.colorfy.graphic.Colour;
import com.selritra.colorfy.ui.activity.PaintActivity;
import com.selritra.colorfy.ui.dialog.UnlockDialog;
import com.selritra.colorfy.ui.widget.drawing.BoundF;
import com.selritra.colorfy.ui.widget.progress.ColourView;

import com.selritra.colorfy.ui.dialog.BaseDialog;

import java.lang.ref.Reference;
import java.util.Collection;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import graphic.helpers.ColourAnimationRunnable;
import graphic.helpers.ItemAnimator;
import graphic.helpers.ZoomView;

import app.common.AdConfigHolder;
import app.common.PrefStore;
import app.common.Reporter;

import app.format.BitmapUtil;

import decoration.GridSpacing;

import io.reactivex.Observable;
import app.creation.VideoRecorder;
import app.listeners.ResponseMapper;

public class GraphicView extends ZoomView {
    
    /**
     * Numbers show only when the supplementary scale is strictly above this value, so at exactly
     * 1.2 they stay hidden.
     */
    private static final float DRAW_NUMBER_MIN_SCALE = 1.2f;
    /**
     * Grey used for unfilled blocks of the current colour and as the mask layer under the ripple.
     */
    private static final int HINT_COLOR = 0xFF888888;
    
    /**
     * Reused by getBaseViewBounds, which returns this same instance on every call, so callers must
     * copy it before the next call.
     */
    private final RectF mViewBounds = new RectF();
    private final Paint mVectorPaint = new Paint();
    private final Paint mHintPaint = new Paint();
    private final Paint mOutlinePaint = new Paint();
    private final Paint mRipplePaint = new Paint();
    /**
     * SRC_IN keeps the ripple circle only where the grey region was already drawn in the layer, so
     * the fill colour never spills outside the block's shape.
     */
    private final Xfermode mRippleXfermode = new PorterDuffXfermode(PorterDuff.Mode.SRC_IN);
    private final Paint mBitmapPaint = new Paint();
    /**
     * Draws into mBitmap; onSizeChanged swaps in a new bitmap, so this canvas is only valid after
     * the first size change.
     */
    private final Canvas mCanvas = new Canvas();
    
    private final Vibrator mVibrator;
    private final ColourAdapter mAdapter;
    /**
     * Touch slop in screen pixels; onClick divides it by the current scale to get a tolerance in
     * content units.
     */
    private final int mTouchSlop;
    
    private Creation mCreation;
    /**
     * Copied from the data in setData and passed to Colour.isLocked, both here and when the
     * adapter binds items.
     */
    private int mColourCount;
    private CreationColours mData;
    /**
     * Colour whose blocks are hinted in grey and accept taps; null when the data has no colours.
     */
    private Colour mCurrent;
    private Bitmap mBitmap;
    /**
     * Latest ripple; only this one is drawn, and a new hit ends a running one before replacing it.
     */
    private Ripple mRipple;
    
    private GraphicView.OnGraphicFinishedListener mOnGraphicFinishedListener;
    private OnProgressChangedListener mOnProgressChangedListener;
    
    private boolean mShowNumberEnable;
    private boolean mCreationNeedUnlock;
    /**
     * Set only for a picture with nothing filled yet; the first tap on an unmoved view then zooms
     * in instead of painting.
     */
    private boolean mAutoCamera;
    
    /**
     * Kept so that a dialog which is still showing blocks a second one from opening.
     */
    private BaseDialog mUnlockDialog;
    
    public GraphicView(Context context) {
        this(context, null);
    }
    
    public GraphicView(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }
    
    public GraphicView(Context context, @Nullable AttributeSet attrs,
            int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        mVibrator = (Vibrator) getContext().getSystemService(Context.VIBRATOR_SERVICE);
        ViewConfiguration configuration = ViewConfiguration.get(context);
        mTouchSlop = configuration.getScaledTouchSlop();
        // The adapter keeps a back-reference and reads mCurrent, mCreation and mColourCount when
        // binding items.
        mAdapter = new ColourAdapter(this);
        
        mBitmapPaint.setDither(true);
        mBitmapPaint.setFilterBitmap(true);
        mBitmapPaint.setAntiAlias(true);
        
        mVectorPaint.setAntiAlias(true);
        mVectorPaint.setDither(true);
        mVectorPaint.setStyle(Paint.Style.FILL);
        
        mHintPaint.setDither(true);
        mHintPaint.setAntiAlias(true);
        mHintPaint.setStyle(Paint.Style.FILL);
        mHintPaint.setColor(HINT_COLOR);
        
        mRipplePaint.setAntiAlias(true);
        mRipplePaint.setDither(true);
        mRipplePaint.setStyle(Paint.Style.FILL);
        
        mOutlinePaint.setAntiAlias(true);
        mOutlinePaint.setDither(true);
        // The line art is drawn as a filled path, so the outline paint uses FILL rather than
        // STROKE.
        mOutlinePaint.setColor(Color.BLACK);
        mOutlinePaint.setStyle(Paint.Style.FILL);
    }
    
    public void setOnGraphicFinishedListener(GraphicView.OnGraphicFinishedListener listener) {
        mOnGraphicFinishedListener = listener;
    }
    
    public void setOnProgressChangedListener(OnProgressChangedListener listener) {
        mOnProgressChangedListener = listener;
    }
    
    @Override
    public boolean isSupportGestureEnable() {
        // Zoom and pan gestures stay off until data is set.
        return mData != null;
    }
    
    public GraphicView.ColourAdapter getColourAdapter() {
        return mAdapter;
    }
    
    /**
     * Moves the camera to the first remaining block of the current colour, passing 0.5f. Returns
     * false, with no camera move, when there is no data or the current colour's group is missing
     * or empty.
     */
    public boolean requestNextBlockHint() {
        if (mData == null) return false;
        List<PathData> pathList = mData.colourGroups.get(mCurrent);
        PathData pathData = pathList != null && !pathList.isEmpty() ? pathList.get(0) : null;
        boolean ret = pathData != null;
        if (ret)
            requestCameraToBounds(pathData.bounds, 0.5f);
        return ret;
    }
    
    /**
     * With updateView, the old item is deselected before mCurrent changes and the new one is
     * selected after, because findColourView looks items up by mCurrent. Passing force redraws
     * even when the colour is unchanged.
     */
    public void switchCurrentColour(@NonNull Colour colour, boolean updateView, boolean force) {
        if (!colour.equals(mCurrent) || force) {
            if (updateView) {
                View itemView = mAdapter.findColourView(mCurrent);
                if (itemView != null) itemView.setSelected(false);
            }
            mCurrent = colour;
            if (updateView) {
                View itemView = mAdapter.findColourView(mCurrent);
                if (itemView != null) itemView.setSelected(true);
            }
            requestRedraws();
        }
    }
    
    @Override
    public RectF getBaseViewBounds(@NonNull RectF viewBounds) {
        // Example: a 1200-wide view is inset by 100 on each side, leaving 1000 wide at full
        // height.
        mViewBounds.set(viewBounds);
        // shrink base view bounds horizontally.
        mViewBounds.inset(viewBounds.width() / 12f, 0f);
        return mViewBounds;
    }
    
    @Override
    public void getContentBounds(@NonNull RectF bounds) {
        // Leaves bounds untouched when no data is set.
        if (mData != null) bounds.set(mData.bounds);
    }
    
    /**
     * Nothing to do here: dispatchDraw reads the draw matrix it is given on every frame.
     */
    @Override
    public void dispatchMatrixChanged(@NonNull Matrix suppMatrix) {
    }
    
    @Override
    public void dispatchContentChanged(@NonNull Matrix contentMatrix) {
    }
    
    @Override
    public void onSizeChanged(int width, int height, int oldWidth, int oldHeight) {
        // The canvas is detached before the old bitmap is recycled, so it never holds a recycled
        // bitmap. The replacement is sized to the new view size, and super runs only once it is in
        // place.
        mCanvas.setBitmap(null);
        BitmapUtil.recycle(mBitmap);
        
        mBitmap = BitmapUtil.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        mCanvas.setBitmap(mBitmap);
        
        super.onSizeChanged(width, height, oldWidth, oldHeight);
    }
    
    @Override
    public void dispatchDraw(@NonNull Canvas canvas, @NonNull BoundF viewBounds,
            @NonNull Matrix suppMatrix, @NonNull Matrix contentMatrix, @NonNull Matrix drawMatrix) {
        if (mData == null || mBitmap == null) return;
        // mCanvas is reused across frames, so its state is saved here and restored below to drop
        // the matrix set for this frame.
        int canvasState = mCanvas.save();
        
        // White wipes the previous frame before anything is redrawn.
        mCanvas.drawColor(Color.WHITE);
        mCanvas.setMatrix(drawMatrix);
        // Order matters: filled shapes first, then grey hints for the current colour, then the
        // outline, so the lines stay visible over both.
        dispatchDrawVectors(mCanvas, mData.shapes, false);
        dispatchDrawVectors(mCanvas, mData.colourGroups.get(mCurrent), true);
        mCanvas.drawPath(mData.lineArt.header.getPath(), mOutlinePaint);
        
        mCanvas.restoreToCount(canvasState);
        
        // The bitmap already carries the draw matrix, so it is copied at the screen origin without
        // one.
        canvas.drawBitmap(mBitmap, 0, 0, mBitmapPaint);
        
        // Numbers and the ripple go straight onto the screen canvas, on top of the composited
        // bitmap.
        if (mShowNumberEnable) dispatchDrawNumber(canvas, drawMatrix);
        
        // The ripple is drawn only while its animator runs. Once it ends, the block is in
        // mData.shapes and the bitmap pass paints it.
        if (mRipple != null && mRipple.animator.isRunning())
            dispatchDrawRipple(canvas, drawMatrix);
    }
    
    @Override
    public void dispatchScaleChanged(float previousSuppScale, float newSuppScale) {
        // Example: a new scale of 1.5 turns numbers on and 1.1 turns them off. A redraw is
        // requested only when the flag actually flips.
        boolean showNumberEnable = newSuppScale > DRAW_NUMBER_MIN_SCALE;
        if (mShowNumberEnable != showNumberEnable) {
            mShowNumberEnable = showNumberEnable;
            requestRedraws();
        }
    }
    
    private void dispatchDrawRipple(@NonNull Canvas canvas, @NonNull Matrix matrix) {
        // An offscreen layer is needed so SRC_IN composites against the grey region alone, not
        // against the bitmap already on screen.
        final int canvasState = canvas.saveLayer(0, 0, getWidth(), getHeight(), null, Canvas.ALL_SAVE_FLAG);
    
        canvas.setMatrix(matrix);
    
        // The grey region is drawn first to lay down the alpha that SRC_IN keeps.
        canvas.drawPath(mRipple.region.nodes.getPath(), mHintPaint);
    
        mRipplePaint.setColor(mRipple.region.fillColor);
        mRipplePaint.setXfermode(mRippleXfermode);
        canvas.drawCircle(mRipple.touchX, mRipple.touchY,
                (float) mRipple.animator.getAnimatedValue(), mRipplePaint);
        // The xfermode is cleared so later uses of this paint draw normally.
        mRipplePaint.setXfermode(null);
    
        canvas.restoreToCount(canvasState);
    }
    
    private void dispatchDrawVectors(@NonNull Canvas canvas, @Nullable Collection<PathData> shapes,
            boolean drawHint) {
        // A colour with no group yields null here, which simply draws nothing.
        if (shapes == null || shapes.isEmpty()) return;
        for (PathData data : shapes) {
            // In hint mode each block's own fill colour is ignored and everything is drawn grey.
            if (drawHint) {
                canvas.drawPath(data.nodes.getPath(), mHintPaint);
            } else {
                mVectorPaint.setColor(data.fillColor);
                canvas.drawPath(data.nodes.getPath(), mVectorPaint);
            }
        }
    }
    
    private void dispatchDrawNumber(@NonNull Canvas canvas, @NonNull Matrix matrix) {
        int canvasState = canvas.save();
        canvas.setMatrix(matrix);
        
        // Labels are drawn for every remaining block of every colour, not just the current one,
        // each centred in the block's extraBounds.
        for (Map.Entry<Colour, PathData> entry : mData.colourGroups.entries()) {
            PathData data = entry.getValue();
            
            // The text paint is built once per block and cached on its PathData, so later frames
            // skip the font setup.
            if (data.paint == null) {
                // draw text center and vertical.
                data.paint = new TextPaint();
                data.paint.setTextAlign(Paint.Align.CENTER);
                
                // Label boxes under 1 unit high get text size 1 instead of a near-zero size.
                if (data.extraBounds.height() < 1)
                    data.paint.setTextSize(1f);
                else
                    data.paint.setTextSize(data.extraBounds.height() * 0.8f);
                
                Paint.FontMetrics fontMetrics = data.paint.getFontMetrics();
                // Half the text height minus the descent moves the baseline so the glyphs sit
                // centred vertically. Example: ascent -12 and descent 4 give 16 / 2 - 4 = 4, so
                // the baseline sits 4 below centre.
                data.paint.baselineShift = Math.round(
                        (fontMetrics.descent - fontMetrics.ascent) / 2f - fontMetrics.descent);
            }
            TextPaint textPaint = data.paint;
            canvas.drawText(String.valueOf(entry.getKey().colourIndex),
                    data.extraBounds.centerX(),
                    data.extraBounds.centerY() + textPaint.baselineShift, textPaint);
        }
        
        canvas.restoreToCount(canvasState);
    }
    
    @Override
    public void onClick(float x, float y, float absoluteX, float absoluteY) {
        // Taps are ignored without data or a current colour.
        if (mData == null || mCurrent == null) return;
        
        // One-shot. If the view is still at scale 1 with no translation, the first tap zooms 2x
        // around the tap and paints nothing. Otherwise the flag is dropped and the tap paints as
        // usual.
        if (mAutoCamera) {
            mAutoCamera = false;
            if (getSuppScale() == 1f &&
                    getSuppTranslateX() == 0f && getSuppTranslateY() == 0f) {
                requestCameraToScale(2f, x, y);
                return;
            }
        }
        
        float scale = getScale();
        // Example: a slop of 24 px at scale 3 becomes 8 content units.
        float slop = mTouchSlop / scale;
        // find the first block of the current colour under the touch point.
        PathData hitPath = null;
        // The hit test uses each block's bounding box widened by the slop, not the path shape, and
        // the first match wins. Boxes with zero or negative width or height are skipped.
        Iterator<PathData> iterator = mData.colourGroups.get(mCurrent).iterator();
        while (iterator.hasNext()) {
            PathData data = iterator.next();
            RectF bounds = data.bounds;
            if (bounds == null || !(bounds.left < bounds.right)) continue;
            if (bounds.top < bounds.bottom
                    && absoluteX >= bounds.left - slop && absoluteX < bounds.right + slop
                    && absoluteY >= bounds.top - slop && absoluteY < bounds.bottom + slop) {
                hitPath = data;
                break;
            }
        }
        if (hitPath == null) return;
        
        // The lock is checked only after a hit, so taps on empty space never open the dialog, and
        // a locked block stays unfilled.
        if (mCreationNeedUnlock && mCurrent.isLocked(mCreation, mColourCount)) {
            dispatchCreationUnlock();
            return;
        }
        
        // remove returns false when the block is already gone, and then nothing else happens.
        if (mData.colourGroups.remove(mCurrent, hitPath)) {
            // start ripple.
            if (mRipple != null && mRipple.animator.isRunning())
                mRipple.animator.end();
            // The ripple requests a redraw on every animation frame and hands the block to
            // dispatchRippleFinished when it ends.
            Ripple ripple = new Ripple(hitPath, absoluteX, absoluteY,
                    this::requestRedraws,
                    this::dispatchRippleFinished);
            ripple.animator.start();
            mRipple = ripple;
            
            List<PathData> pathList = mData.colourGroups.get(mCurrent);
            boolean groupEmpty = pathList == null || pathList.isEmpty();
            if (groupEmpty) {
                // The emptied colour is removed from both the multimap and the colour list, so the
                // next colour becomes the first one still left.
                mData.colourGroups.removeAll(mCurrent);
                mData.colours.remove(mCurrent);
            }
            
            if (groupEmpty) {
                PrefStore prefStore = PrefStore.Holder.INSTANCE;
                boolean vibratorEnabled;
                // The vibration preference is read while holding the PrefStore instance's lock and
                // defaults to on; the buzz lasts 50 ms.
                synchronized (prefStore) {
                    vibratorEnabled = PrefStore.getPreferences().getBoolean("painting_vibrator", true);
                }
                if (vibratorEnabled && mVibrator.hasVibrator())
                    mVibrator.vibrate(50);
                
                List<Colour> colours = mData.colours;
                // nextColour is null when every colour is done; the adapter then finishes the
                // picture through onColourClicked(null).
                Colour nextColour = !colours.isEmpty() ? colours.get(0) : null;
                mAdapter.onColourGroupFinished(mCurrent, nextColour);
            } else {
                // The group still has blocks, so only this colour's progress item is updated.
                mAdapter.onColourPixelChanged(mCurrent);
            }
            
            requestRedraws();
        }
    }
    
    private void dispatchRippleFinished(@NonNull Ripple ripple) {
        // Progress counts a block only when its ripple ends, not at the tap. If the region is
        // already in shapes, no redraw or progress update follows.
        if (mData.shapes.add(ripple.region)) {
            requestRedraws();
            dispatchProgressChanged();
        }
    }
    
    private void dispatchProgressChanged() {
        // No-op until both data and a listener are set.
        if (mData != null && mOnProgressChangedListener != null) {
            // max is mData.shapeCount and progress is mData.size(). The listener must be a
            // PaintActivity for the cast to succeed.
            int max = mData.shapeCount;
            int progress = mData.size();
            ((PaintActivity) mOnProgressChangedListener).progressView.setMaxProgress(max, progress);
        }
    }
    
    private void dispatchCreationUnlock() {
        // A dialog opens only when a creation is known and no earlier dialog is showing, so
        // repeated taps never stack dialogs.
        if (mCreation != null &&
                (mUnlockDialog == null || !mUnlockDialog.isShowing())) {
            UnlockDialog dialog = new UnlockDialog(getContext(), mCreation,
                    unlocked -> onCreationUnlocked(), true);
            mUnlockDialog = dialog;
            dialog.show();
        }
    }
    
    /**
     * The listener is cast to PaintActivity to start its finished animation and, when it has a
     * creation, report a "done" event with that creation's id.
     */
    private void dispatchGraphicFinished() {
        if (mOnGraphicFinishedListener != null) {
            PaintActivity activity = (PaintActivity) mOnGraphicFinishedListener;
            activity.progressView.startFinished();
            Creation creation = activity.creation;
            if (creation != null)
                Reporter.report(creation.creationId, "done");
        }
    }
    
    /**
     * Releases the bitmap, detaching the canvas first just as onSizeChanged does.
     */
    public void recycle() {
        mCanvas.setBitmap(null);
        BitmapUtil.recycle(mBitmap);
    }
    
    /**
     * Fails at once with a NullPointerException when no data is set. Otherwise it asks the data
     * for fileForIndex(1, false), keeps the outputs that pass ResponseMapper(0) and maps each one
     * through onSaveWorks to a Creation.
     */
    public Observable<Creation> requestSaveWorks() {
        CreationColours data = mData;
        if (data == null) {
            return Observable.error(new NullPointerException());
        } else {
            Observable<VideoRecorder.RecordOutput> mapped = data.fileForIndex(1, false)
                    .filter(new ResponseMapper(0));
            return mapped.map(data::onSaveWorks);
        }
    }
    
    public void setData(@Nullable CreationColours data) {
        // Setting the same instance does nothing, and null keeps the old colour, count and adapter
        // items.
        if (mData == data) return;
        mData = data;
        if (mData != null) {
            mColourCount = mData.colourCount;
            mCurrent = mData.colours.isEmpty() ? null : mData.colours.get(0);
            // Auto camera is enabled only for a picture with nothing filled yet.
            mAutoCamera = mData.size() == 0;
            // The adapter receives a copy, so later removals from mData.colours in onClick do not
            // change the adapter's list.
            mAdapter.setItems(Lists.newArrayList(mData.colours));
            requestBaseMatrix();
        }
    }
    
    public void setCreation(@Nullable Creation creation, boolean immediately) {
        mCreation = creation;
        // The lock applies only when not opened immediately, the androidColoringUnlock config flag
        // is on, a creation exists and it is not available.
        mCreationNeedUnlock = !immediately && AdConfigHolder.config.androidColoringUnlock &&
                mCreation != null && !mCreation.isAvailable();
    }
    
    /**
     * A non-null colour is selected with a forced switch. Null means no colours remain, so the
     * camera fits the whole picture, using a copy of its bounds, and the finished listener fires.
     */
    private void onColourClicked(Colour colour) {
        if (colour != null) {
            switchCurrentColour(colour, true, true);
        } else {
            RectF tempBounds = new RectF();
            tempBounds.set(mData.bounds);
            requestCameraToBounds(tempBounds, 1.0f);
            dispatchGraphicFinished();
        }
        requestRedraws();
    }
    
    /**
     * Used after a group's progress animation; it leaves palette selection untouched and does not
     * force a redraw for the same colour.
     */
    private void onColourSwitched(Colour colour) {
        if (colour != null)
            switchCurrentColour(colour, false, false);
    }
    
    /**
     * Public static bridge to the private onColourSwitched for callers outside this class.
     */
    public static void applyColour(GraphicView view, Colour colour) {
        view.onColourSwitched(colour);
    }

    /**
     * Public static bridge to the private onColourClicked, which also handles a null colour by
     * finishing the picture.
     */
    public static void updateColour(GraphicView view, Colour colour) {
        view.onColourClicked(colour);
    }

    /**
     * Public static bridge to the private dispatchRippleFinished.
     */
    public static void handleRipple(GraphicView view, Ripple ripple) {
        view.dispatchRippleFinished(ripple);
    }

    /**
     * Rebinding every item refreshes the lock state shown on each colour, and clearing the flag
     * lets taps on locked colours paint.
     */
    private void onCreationUnlocked() {
        mAdapter.notifyDataSetChanged();
        mCreationNeedUnlock = false;
    }
    
    /**
     * Has no methods; dispatchProgressChanged casts the listener to PaintActivity to reach its
     * progress view.
     */
    public interface OnProgressChangedListener {
    }
    
    /**
     * Has no methods; dispatchGraphicFinished casts the listener to PaintActivity.
     */
    public interface OnGraphicFinishedListener {
    }
    
    //----------------------------------------------------------------------------------------------
    // Item classes
    //----------------------------------------------------------------------------------------------
    
    public final static class Ripple {
        
        /**
         * Block being filled; it is drawn as the ripple's mask and handed to the consumer when the
         * animation ends.
         */
        public final PathData region;
        /**
         * Touch point in content coordinates, as passed from onClick's absolute position, and
         * drawn under the draw matrix.
         */
        public final float touchX;
        public final float touchY;
        public final ValueAnimator animator;
        
        public Ripple(@NonNull PathData region, float touchX, float touchY,
                @NonNull Runnable updateListener,
                @Nullable Consumer<Ripple> consumer) {
            this.touchX = touchX;
            this.touchY = touchY;
            this.region = region;
            
            // compute ripple circle max radius.
            RectF bounds = region.bounds;
            final float width = bounds.width();
            final float height = bounds.height();
            // Measured from the bounds' corner. Worked example: bounds 100x60 and a touch 30 and 20
            // into them give dY = 60 - 20 = 40, dX = 100 - 30 = 70, and a radius of about 80.6.
            float dY = height / 2f > touchY - bounds.top ? height - (touchY - bounds.top) : touchY - bounds.top;
            float dX = width / 2f > touchX - bounds.left ? width - (touchX - bounds.left) : touchX - bounds.left;
            // Taking the farther edge on each axis sends the radius to the farthest corner, so the
            // full circle covers the whole box.
            float radius = (float) Math.sqrt(Math.pow(dY, 2) + Math.pow(dX, 2));
            
            animator = ValueAnimator.ofFloat(0f, radius);
            animator.addUpdateListener(animation -> updateListener.run());
            // The duration is half the radius in milliseconds, clamped to 100–600. Example: a
            // radius of 80.6 gives 40, raised to 100 ms, while a radius of 2000 is capped at 600
            // ms.
            animator.setDuration((long) MathUtils.clamp(radius / 2f, 100f, 600f));
            // onClick passes dispatchRippleFinished as the consumer, and ConsumerAnimatorListener
            // is handed both this ripple and that consumer.
            animator.addListener(new ConsumerAnimatorListener(this, consumer));
        }
        
    }
    
    public static final class ColourAdapter extends ListAdapter<Colour> {
        
        /**
         * Installed on the RecyclerView in onAttachedToRecyclerView.
         */
        public final ItemAnimator itemAnimator;
        public final GraphicView graphicView;
        public final GridSpacing.Decoration itemDecoration;
        
        public ColourAdapter(GraphicView graphicView) {
            this.itemAnimator = new ItemAnimator();
            this.graphicView = graphicView;
            
            GridSpacing gridSpacing = GridSpacing.create();
            // Both grid directions use the same 10dp spacing.
            int spacing = gridSpacing.resources.getDimensionPixelSize(R.dimen.normal_10dp);
            gridSpacing.verticalSpacing = spacing;
            gridSpacing.horizontalSpacing = spacing;
            this.itemDecoration = new GridSpacing.Decoration(gridSpacing);
            
            // Stable ids are the colour indexes from getItemId, which is what lets findColourView
            // look up a holder by colour.
            setHasStableIds(true);
        }
        
        @Override
        public final int getLayoutId() {
            return R.layout.item_paint_color;
        }
        
        @Override
        public final void bind(@NonNull ViewHolder holder, @NonNull Colour colour) {
            final ColourView itemView = holder.findView(R.id.paint_color);
            
            itemView.setNumber(String.valueOf(colour.colourIndex));
            // Progress is filledCount / shapeCount, e.g. 3 of 12 gives 0.25. It is 0 without shapes.
            itemView.setProgress(colour.shapeCount == 0 ? 0f :
                            ((float) colour.filledCount) / colour.shapeCount,
                    false);
            itemView.setColor(colour.argb);
            // The item is selected only when it matches the view's current colour.
            itemView.setSelected(colour.equals(graphicView.mCurrent));
            itemView.setUnlocked(!colour.isLocked(graphicView.mCreation, graphicView.mColourCount));
            // A palette tap goes through onColourClicked, which forces the switch even if the
            // colour is already current.
            itemView.setOnClickListener(v -> graphicView.onColourClicked(colour));
        }
        
        @Override
        public final long getItemId(int position) {
            // Falls back to the base id when the position is invalid or holds null.
            Colour colour = isPositionValid(position) ? items.get(position) : null;
            return colour != null ? colour.colourIndex : super.getItemId(position);
        }
        
        @Override
        public final void onAttachedToRecyclerView(@NonNull RecyclerView recyclerView) {
            super.onAttachedToRecyclerView(recyclerView);
            // Removing before adding keeps a re-attach from installing the decoration twice.
            recyclerView.removeItemDecoration(itemDecoration);
            recyclerView.addItemDecoration(itemDecoration);
            recyclerView.setItemAnimator(itemAnimator);
        }
        
        private void onColourGroupFinished(Colour colour, Colour next) {
            // filledCount is capped at shapeCount, so the progress never goes above 1.
            colour.filledCount = Math.min(colour.shapeCount, colour.filledCount + 1);
            
            // switch to the next colour, or finish the graphic when none is left.
            Runnable switchColour = () -> graphicView.onColourSwitched(next);
            // finishColour calls onColourClicked(next): a non-null next is switched to with force,
            // and null finishes the picture.
            Runnable finishColour = () -> graphicView.onColourClicked(next);
            
            // When the item is on screen, its progress animates to the new value and
            // ColourAnimationRunnable is posted after the delay setProgress returns. Otherwise the
            // item is rebound and finishColour runs at once.
            ColourView itemView = findColourView(colour);
            if (itemView != null) {
                final float target = colour.shapeCount != 0 ?
                        ((float) colour.filledCount) / colour.shapeCount : 0;
                ColourAnimationRunnable runnable = new ColourAnimationRunnable(this, colour,
                        itemView, switchColour, finishColour);
                // run once the progress animation is over.
                itemView.postDelayed(runnable, itemView.setProgress(target));
            } else {
                updateItem(colour);
                finishColour.run();
            }
        }
        
        private void onColourPixelChanged(Colour colour) {
            // Example: with 4 shapes and 2 filled, this raises filledCount to 3 and the progress
            // to 0.75.
            colour.filledCount = Math.min(colour.shapeCount, colour.filledCount + 1);
            
            ColourView itemView = findColourView(colour);
            if (itemView != null) {
                itemView.setProgress(colour.shapeCount != 0 ?
                        ((float) colour.filledCount) / colour.shapeCount : 0);
            } else {
                // When the item is off screen, its position is rebound under the adapter's lock,
                // and only if that position is still valid.
                int position = items.indexOf(colour);
                synchronized (this) {
                    final boolean rebind = isPositionValid(position);
                    if (rebind) items.set(position, colour);
                    if (rebind) notifyItemChanged(position);
                }
            }
        }
        
        public final void removeColour(@NonNull Colour colour) {
            // Removes and notifies only when the position found passes isPositionValid.
            int position = items.indexOf(colour);
            if (isPositionValid(position)) {
                items.remove(position);
                notifyItemRemoved(position);
            }
        }

        @Nullable
        public final ColourView findColourView(@NonNull Colour colour) {
            // Returns null when the adapter holds no RecyclerView reference, the reference is
            // cleared or no holder is bound for the colour's stable id.
            Reference<?> reference = recyclerViewRef;
            RecyclerView recyclerView = reference != null ? (RecyclerView) reference.get() : null;
            ViewHolder holder = recyclerView != null ?
                    (ViewHolder) recyclerView.findViewHolderForItemId(colour.colourIndex) : null;
            return holder != null ? holder.findView(R.id.paint_color) : null;
        }
        
    }
    
}
