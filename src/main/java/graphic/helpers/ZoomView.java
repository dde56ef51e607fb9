/*
 * Hosts zoomable, pannable content whose drawing is built from two matrices. mBaseMatrix fits the
 * subclass's content bounds into the screen, and mSuppMatrix holds the user's zoom and pan.
 * requestDrawMatrix composes the two into mDrawMatrix, which onDraw hands to dispatchDraw. Pinch,
 * drag, fling and tap callbacks change mSuppMatrix, and requestEdgeTrackingAndRedraws then pulls
 * it back so the content stays centred or flush with the screen edges. CameraAnimator and
 * FlingAnimator replay scroller positions frame by frame through the same onScale and onScroll
 * paths. At most one animator of each kind is kept, in mCameraAnimator and mFlingAnimator.
 */
package graphic.helpers;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewParent;
import android.view.animation.AccelerateDecelerateInterpolator;
import android.view.animation.Interpolator;
import android.widget.OverScroller;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.math.MathUtils;
import androidx.core.view.ViewCompat;

import com.selritra.colorfy.ui.widget.drawing.BoundF;

import matrix.DirtyMatrix;

/**
 * 图库视图组件，主要是将继承的 {@link GestureTouchListener.GestureListener} 方法进行良好封装，
 * 便于不同图形类型的统一使用。
 */
public class ZoomView extends View implements GestureTouchListener.GestureListener {

    /**
     * Upper clamp for the supp scale, applied on top of the base fit; subclasses can replace it
     * through getSuppMaximumScale.
     */
    public static final float DEFAULT_MAX_SCALE = 10f;

    /**
     * Lower clamp of 1 for the supp scale, so unless it is overridden the content is never shown
     * smaller than its base fit.
     */
    public static final float DEFAULT_MIN_SCALE = 1f;

    private static final int DEFAULT_SCALE_DURATION = 200;

    /**
     * Shared by both scrollers of every CameraAnimator, giving zoom and pan the same easing curve.
     */
    private static final Interpolator DEFAULT_INTERPOLATOR = new AccelerateDecelerateInterpolator();

    /**
     * The view's own rectangle, from (0, 0) to its width and height; it stays empty until
     * onSizeChanged runs.
     */
    private final BoundF mScreenBounds = new BoundF();

    /**
     * Filled by getContentBounds in requestBaseMatrix; an empty result leaves the base matrix
     * untouched.
     */
    private final BoundF mContentBounds = new BoundF();

    /**
     * The screen rectangle mapped through mSuppMatrix alone, so its edges show how far the user's
     * zoom and pan reach past the screen; edge tracking and fling ranges read it.
     */
    private final BoundF mDisplayBounds = new BoundF();

    /**
     * Content bounds mapped through the draw matrix, then negated and divided by the draw scale in
     * requestDrawMatrix.
     */
    private final BoundF mVisibleBounds = new BoundF();

    /**
     * Scratch rectangle reused by requestCameraToBounds so each call avoids allocating a new one.
     */
    private final BoundF mCameraBounds = new BoundF();

    /**
     * 图像默认的缩放矩阵，默认将原始内容缩放至控件可视界面中间
     */
    private final DirtyMatrix mBaseMatrix = new DirtyMatrix();

    /**
     * 图像后期用户的多点触控缩放矩阵，默认用户可以放大至最大 {@link #getSuppMaximumScale()}，
     * 缩小至最小 {@link #getSuppMinimumScale()}
     */
    private final DirtyMatrix mSuppMatrix = new DirtyMatrix();

    /**
     * 最终由 {@link #mBaseMatrix} 和 {@link #mSuppMatrix} 共同组成的绘制矩阵，
     * 以提供给绘制使用
     */
    private final DirtyMatrix mDrawMatrix = new DirtyMatrix();

    /**
     * Receives every touch event forwarded by onTouchEvent, with this view as its listener.
     */
    private final GestureTouchListener mGraphicGesture;

    /**
     * The running fling, kept so that a new fling or a touch-down can force it to finish.
     */
    private FlingAnimator mFlingAnimator;

    /**
     * The running camera animation, kept so that CameraAnimator.start can stop it before another
     * one begins.
     */
    private CameraAnimator mCameraAnimator;

    public ZoomView(Context context) {
        this(context, null);
    }

    public ZoomView(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public ZoomView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        mGraphicGesture = new GestureTouchListener(context, this);
    }

    /**
     * 内部内容更新回调监听
     */
    public void dispatchContentChanged(@NonNull Matrix baseMatrix) {
        // 内容和坐标系更新回调
    }

    /**
     * 监听内容绘制回调
     */
    public void dispatchDraw(@NonNull Canvas canvas,
                             @NonNull BoundF screenBounds,
                             @NonNull Matrix baseMatrix,      // base 矩阵
                             @NonNull Matrix suppMatrix,      // supp 矩阵
                             @NonNull Matrix drawMatrix) {
        // 绘制内容回调
    }

    /**
     *  矩阵变化回调
     */
    public void dispatchMatrixChanged(@NonNull Matrix drawMatrix) {
        // 内容和坐标系更新
    }

    /**
     * 监听缩放变更回调
     *
     * @param drawScale 最终展示的缩放比例
     * @param suppScale 用户缩放的结果
     */
    public void dispatchScaleChanged(float drawScale,
                                     float suppScale) {
        // 缩放变化回调
    }

    /**
     *  屏幕更新回调
     */
    public void dispatchScreenChanged(@NonNull BoundF screenBounds) {
        // 屏幕边界发生更新回调
    }

    /**
     * 获取内容适配到屏幕后最终显示的边界
     */
    @NonNull
    public RectF getBaseViewBounds(@NonNull RectF screenBounds) {
        // 获取 Base 矩阵配置到屏幕展示的区域
        return screenBounds;
    }

    @NonNull
    public final DirtyMatrix getBaseMatrix() {
        // Returns the live instance and not a copy.
        return mBaseMatrix;
    }

    public final float getBaseScale() {
        // 获取 base 矩阵的缩放值，大小无限制
        return mBaseMatrix.getScale();
    }

    @NonNull
    public final DirtyMatrix getDrawMatrix() {
        return mDrawMatrix;
    }

    /**
     * @return 绘制矩阵的缩放值，大小无限制
     */
    public final float getScale() {
        // 获取 Canvas 矩阵的缩放值，大小无限制
        return mDrawMatrix.getScale();
    }

    /**
     * 由子类填充内容的边界，用于计算 base 矩阵
     */
    public void getContentBounds(@NonNull RectF contentBounds) {
    }

    public final float getSuppScale() {
        return mSuppMatrix.getScale();
    }

    public final float getSuppTranslateX() {
        return mSuppMatrix.getValue(Matrix.MTRANS_X);
    }

    public final float getSuppTranslateY() {
        return mSuppMatrix.getValue(Matrix.MTRANS_Y);
    }

    /**
     * @return 获取当前坐标系最大可放大的倍数，一般是 {@link #DEFAULT_MAX_SCALE}
     */
    public float getSuppMaximumScale() {
        return DEFAULT_MAX_SCALE;
    }

    /**
     * @return 获取当前坐标系最小可放大的倍数，一般是 {@link #DEFAULT_MIN_SCALE}
     */
    public float getSuppMinimumScale() {
        return DEFAULT_MIN_SCALE;
    }

    public final float getTranslateX() {
        return mDrawMatrix.getValue(Matrix.MTRANS_X);
    }

    public final float getTranslateY() {
        return mDrawMatrix.getValue(Matrix.MTRANS_Y);
    }

    /**
     * 判断是否支持用户的惯性滑动操作
     */
    public boolean isSupportFlingEnable() {
        return true;
    }

    /**
     * 判断是否支持用户的手势操作
     */
    public boolean isSupportGestureEnable() {
        // Gestures are off by default, so onTouchEvent consumes nothing until a subclass returns
        // true here.
        return false;
    }

    @Override
    public final void onDraw(Canvas canvas) {
        // Final, so all drawing goes through dispatchDraw, which receives the matrices as they
        // were last composed.
        dispatchDraw(canvas, mScreenBounds, mBaseMatrix, mSuppMatrix, mDrawMatrix);
    }

    /**
     * 处理用户的点击操作
     */
    public void onClick(float x,
                        float y,
                        float contentX,
                        float contentY) {
        // 用户点击屏幕回调
    }

    @Override
    public final void onFling(float velocityX, float velocityY) {
        // With fling disabled the velocity is dropped and the content stops where the drag left
        // it.
        if (!isSupportFlingEnable()) {
            return;
        }
        final FlingAnimator animator = requestNewFlingAnimator(
                mScreenBounds.width(),
                mScreenBounds.height(),
                velocityX,
                velocityY);
        // Any unfinished fling is stopped here, so only one scroller at a time moves the supp
        // matrix.
        final ZoomView view = animator.view;
        if (view.mFlingAnimator != null) {
            view.mFlingAnimator.scroller.forceFinished(true);
            view.mFlingAnimator = null; // 需要重新赋值该属性
        }
        // Fling positions are counted as how far the display bounds' left and top edges sit past
        // the screen origin; for example, a left edge of -300 gives startX 300.
        final RectF drawBounds = view.mDisplayBounds;
        int startX = Math.round(-drawBounds.left);
        int startY = Math.round(-drawBounds.top);
        int minX, maxX, minY, maxY;
        // When the zoomed content is wider than the screen, the range runs from 0 to the overflow;
        // a 2500-wide display on a 1000-wide screen gives maxX 1500.
        if (animator.viewWidth < drawBounds.width()) {
            maxX = Math.round(drawBounds.width() - animator.viewWidth);
            minX = 0;
        } else {
            // With no overflow the range collapses to the current position, so that axis does not
            // move.
            minX = maxX = startX;
        }
        if (animator.viewHeight < drawBounds.height()) {
            maxY = Math.round(drawBounds.height() - animator.viewHeight);
            minY = 0;
        } else {
            minY = maxY = startY;
        }
        // The animator is installed and posted only when startX differs from maxX or startY from
        // maxY.
        if (startX != maxX
                || startY != maxY) {
            view.mFlingAnimator = animator;
            animator.lastX = startX;
            animator.lastY = startY;
            // The velocity is truncated to int, and the last two arguments of 0 allow no
            // overscroll past the computed range.
            animator.scroller.fling(startX, startY, (int) animator.velocityX, (int) animator.velocityY,
                    minX, maxX,
                    minY, maxY,
                    0, 0);
            ViewCompat.postOnAnimation(view, animator);
        }
    }

    @Override
    public final void onScale(float factor,
                              float focusX,
                              float focusY) {
        final float oldValue = getSuppScale();
        // The factor is applied to the current supp scale and then clamped; for example, an old
        // value of 8 with factor 1.5 gives 12, which clamps to 10, and the matrix is then scaled
        // by 10 / 8 = 1.25.
        final float newValue = MathUtils.clamp(
                oldValue * factor,
                getSuppMinimumScale(), getSuppMaximumScale()
        );
        // When the clamp leaves the scale unchanged (already at a limit), nothing is redrawn and
        // no scale callback fires.
        if (oldValue != newValue) {
            // Post-scaling around the focus point keeps the screen point under the fingers fixed
            // while zooming.
            mSuppMatrix.postScale(newValue / oldValue, newValue / oldValue, focusX, focusY);
            requestEdgeTrackingAndRedraws();
            dispatchScaleChanged(getScale(), getSuppScale());
        }
    }

    @Override
    public final void onScroll(float distanceX, float distanceY) {
        // The translation is applied to the supp matrix without checks; edge tracking then
        // corrects any overshoot before the redraw.
        mSuppMatrix.postTranslate(distanceX, distanceY);
        requestEdgeTrackingAndRedraws();
    }

    @Override
    public void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        // The base fit is recomputed only when the size really changes, and the supp matrix is
        // left as it was.
        if (mScreenBounds.width() != w
                || mScreenBounds.height() != h) {
            mScreenBounds.set(0f, 0f, w, h);
            requestBaseMatrix();
            dispatchScreenChanged(mScreenBounds);
        }
    }

    @Override
    public final void onTap(float x, float y) {
        final float scaleValue = getScale();
        // Inverts the draw matrix's scale and translation; for example, with scale 2 and
        // translateX -100, a tap at x 300 gives contentX 300 / 2 + 100 / 2 = 200.
        onClick(
                x,
                y,
                (x / scaleValue - getTranslateX() / scaleValue),
                (y / scaleValue - getTranslateY() / scaleValue));
    }

    @SuppressLint("ClickableViewAccessibility")
    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (!isSupportGestureEnable()) {
            // Returning false lets the touch fall through to whatever handles it next.
            return false;
        }
        if (event.getAction() == MotionEvent.ACTION_DOWN) {
            final ViewParent parent = getParent();
            if (parent != null) {
                // On touch-down, stops a scrolling parent from taking over the gesture halfway
                // through.
                parent.requestDisallowInterceptTouchEvent(true);
            }
            if (isSupportFlingEnable()
                    && mFlingAnimator != null) {
                // A finger touching the screen stops any running fling at once.
                mFlingAnimator.scroller.forceFinished(true);
            }
        }
        // The gesture listener turns the raw events into the onScroll, onScale, onFling and onTap
        // callbacks of this class.
        mGraphicGesture.onTouch(this, event);
        return true;
    }

    /**
     * 将内容边界居中适配到 {@link #getBaseViewBounds(RectF)} 给出的边界，默认是屏幕的边界
     */
    public final void requestBaseMatrix() {
        // Before the first layout, or when the subclass supplies no content, the base matrix is
        // left unchanged.
        if (mScreenBounds.isEmpty()){
            return;
        }
        getContentBounds(mContentBounds);
        if (mContentBounds.isEmpty()){
            return;
        }
        // 内容所在的矩形区域和显示区域进行矩阵映射，内容居中显示
        final Matrix matrix = mBaseMatrix;
        final Matrix.ScaleToFit scale = Matrix.ScaleToFit.CENTER;
        // CENTER fits the content inside the target while keeping its aspect ratio; for example,
        // 500x1000 content in a 1000x1000 screen gets scale 1 and a horizontal offset of 250.
        matrix.setRectToRect(mContentBounds, getBaseViewBounds(mScreenBounds), scale); // 矩阵内容坐标系处理
        dispatchContentChanged(matrix);
        requestDrawMatrixAndRedraws();
    }

    /**
     * 以动画方式将指定的内容区域缩放并移动到屏幕中间
     */
    public final void requestCameraToBounds(@NonNull RectF bounds,
                                            float scale) {
        final float viewWidth = mScreenBounds.width();
        final float viewHeight = mScreenBounds.height();
        final RectF cameraBounds = mCameraBounds;
        // After this mapping the target is in base-fitted screen coordinates, which are the
        // coordinates the supp matrix acts on.
        mBaseMatrix.mapRect(cameraBounds, bounds); // 目标区域映射到 base 矩阵坐标系
        final float scaleWidth = viewWidth * scale;
        final float scaleHeight = viewHeight * scale;
        final float startScale = getSuppScale();
        // Picks the largest zoom at which the target still fits the screen times the given
        // fraction; for example, a 1000x2000 screen, scale 0.5 and a 100x400 target give min(5,
        // 2.5) = 2.5 before clamping.
        final float endScale = MathUtils.clamp(
                Math.min(scaleWidth / cameraBounds.width(), scaleHeight / cameraBounds.height()),
                getSuppMinimumScale(), getSuppMaximumScale()
        );
        final float startTranslateX = getSuppTranslateX();
        final float startTranslateY = getSuppTranslateY();
        // Simplifies to screenCenterX - endScale * targetCenterX, which moves the scaled target's
        // centre onto the screen's centre.
        final float endTranslateX = -(cameraBounds.left * endScale - mScreenBounds.centerX())
                - (cameraBounds.width() * endScale / 2);
        final float endTranslateY = -(cameraBounds.top * endScale - mScreenBounds.centerY())
                - (cameraBounds.height() * endScale / 2);
        CameraAnimator.start(
                requestNewCameraAnimator(
                        startScale, endScale, // 缩放范围，
                        cameraBounds.centerX(), cameraBounds.centerY(),
                        startTranslateX,
                        startTranslateY,
                        endTranslateX, // 目标位移位置
                        endTranslateY));
    }

    /**
     * 内容配置到目标缩放，注意缩放是以屏幕中点去进行缩放，而不是原点去配置
     */
    public final void requestCameraToScale(float scale) {
        requestCameraToScale(
                scale,
                mScreenBounds.centerX(),
                mScreenBounds.centerY());
    }

    /**
     * 内容配置到目标缩放
     */
    public final void requestCameraToScale(float targetScale,
                                           float scaleX,
                                           float scaleY) {
        final float startScale = getSuppScale();
        final float endScale = MathUtils.clamp(
                targetScale,
                getSuppMinimumScale(),
                getSuppMaximumScale()
        );
        final float startTranslateX = getSuppTranslateX();
        final float startTranslateY = getSuppTranslateY();
        // The start and end translations are equal here, so only the scale scroller runs, zooming
        // about the given focus point.
        CameraAnimator.start(
                requestNewCameraAnimator(
                        startScale,
                        endScale,
                        scaleX, scaleY,
                        startTranslateX, startTranslateY,
                        startTranslateX, startTranslateY));
    }

    /**
     * 该方法的目的在于修改 {@link #mDrawMatrix}，主要用于中间动画插值更新使用
     */
    public final void requestDrawMatrix() {
        // The dirty flags of the two source matrices decide whether the composition is rebuilt;
        // with neither flag set, mDrawMatrix, the display bounds and the visible bounds keep their
        // last values and no matrix callback fires.
        if (!(mBaseMatrix.dirty
                || mSuppMatrix.dirty)) {
            return; // 矩阵没有更新，直接返回
        }
        final DirtyMatrix canvasMatrix = getDrawMatrix();
        // Both flags are cleared before composing, so the same state is not rebuilt on the next
        // call.
        mBaseMatrix.dirty = false;
        canvasMatrix.set(mBaseMatrix);
        mSuppMatrix.dirty = false;
        // Post-concatenation applies the base fit first and the user's zoom and pan after it.
        canvasMatrix.postConcat(mSuppMatrix);
        mSuppMatrix.mapRect(mDisplayBounds, mScreenBounds);
        final RectF visibleBounds = mVisibleBounds;
        // Only when the mapped result is still an axis-aligned rectangle are the visible bounds
        // rescaled by the draw scale, with left and top negated.
        if (canvasMatrix.mapRect(visibleBounds, mContentBounds)) {
            final float scale = canvasMatrix.getScale();
            final float offset = -visibleBounds.top / scale;
            visibleBounds.set(
                    -visibleBounds.left / scale,
                    offset,
                    visibleBounds.right / scale,
                    visibleBounds.bottom / scale);
        }
        dispatchMatrixChanged(canvasMatrix);
    }

    public final void requestDrawMatrixAndRedraws() {
        requestDrawMatrix();
        requestRedraws();
    }

    /**
     * 处理后期拖动缩放，需要对矩阵进行再次处理和更新，该方法主要是为了做到固定，不溢出可视范围
     */
    private void requestEdgeTrackingAndRedraws() {
        requestDrawMatrix();
        final float viewWidth = mScreenBounds.width();
        final float viewHeight = mScreenBounds.height();
        final float drawWidth = mDisplayBounds.width();
        final float drawHeight = mDisplayBounds.height();
        // 需要补偿的位移
        float translateX = 0;
        float translateY = 0;
        // Content narrower than the screen is centred; for example, a 1000-wide view with a
        // display width of 800 and left 50 gives translateX 100 - 50 = 50, which moves the left
        // edge to 100.
        if (drawWidth < viewWidth) {
            // 整体画布宽度小于可视宽度，水平居中
            translateX = ((viewWidth - drawWidth) / 2) - mDisplayBounds.left;
        } else if (mDisplayBounds.left > 0) {
            // 内容左边缘离开了屏幕左边界
            translateX = -mDisplayBounds.left;
        } else if (mDisplayBounds.right < viewWidth) {
            // 内容右边缘没有到屏幕右边界
            translateX = viewWidth - mDisplayBounds.right;
        }
        // The vertical axis follows the same three cases as the horizontal one: centre, then pin
        // the top, then pin the bottom.
        if (drawHeight < viewHeight) {
            translateY = ((viewHeight - drawHeight) / 2) - mDisplayBounds.top;
        } else if (mDisplayBounds.top > 0) {
            translateY = -mDisplayBounds.top;
        } else if (mDisplayBounds.bottom < viewHeight) {
            translateY = viewHeight - mDisplayBounds.bottom;
        }
        // After the correction the matrix is composed a second time so that the redraw uses the
        // corrected position.
        if (translateX != 0 || translateY != 0) {
            mSuppMatrix.postTranslate(translateX, translateY);
        }
        requestDrawMatrixAndRedraws();
    }

    public final void requestRedraws() {
        invalidate();
    }

    /**
     * @return 获取缩放动画帧
     */
    @NonNull
    private CameraAnimator requestNewCameraAnimator(float startScale,
                                                    float endScale,
                                                    float focusX,
                                                    float focusY,
                                                    float startTranslateX,
                                                    float startTranslateY,
                                                    float endTranslateX,
                                                    float endTranslateY) {
        return new CameraAnimator(startScale, endScale, focusX, focusY,
                startTranslateX, startTranslateY, endTranslateX, endTranslateY);
    }

    /**
     * @return 获取惯性滑动帧
     */
    @NonNull
    private FlingAnimator requestNewFlingAnimator(float viewWidth,
                                                  float viewHeight,
                                                  float velocityX,
                                                  float velocityY) {
        return new FlingAnimator(viewWidth, viewHeight, velocityX, velocityY);
    }

    /**
     * Animates a zoom and a pan at the same time with two scrollers and feeds each frame through
     * onScale and onScroll, so every frame is clamped and edge-tracked like a user gesture.
     */
    public final class CameraAnimator implements Runnable {

        public final ZoomView view;

        public final OverScroller scrollerScale;

        public final OverScroller scrollerTranslate;

        public float startScale;

        public float endScale;

        public float focusX;

        public float focusY;

        public float startTranslateX;

        public float startTranslateY;

        public float endTranslateX;

        public float endTranslateY;

        public CameraAnimator(float startScale,
                              float endScale,
                              float focusX,
                              float focusY,
                              float startTranslateX,
                              float startTranslateY,
                              float endTranslateX,
                              float endTranslateY) {
            this.view = ZoomView.this;
            this.startScale = startScale;
            this.endScale = endScale;
            this.focusX = focusX;
            this.focusY = focusY;
            this.startTranslateX = startTranslateX;
            this.startTranslateY = startTranslateY;
            this.endTranslateX = endTranslateX;
            this.endTranslateY = endTranslateY;
            this.scrollerScale = new OverScroller(view.getContext(), DEFAULT_INTERPOLATOR);
            this.scrollerTranslate = new OverScroller(view.getContext(), DEFAULT_INTERPOLATOR);
        }

        /**
         * Starts the given animator in place of the current one; when its start and end values are
         * equal it is never posted, and the previous animation stays stopped.
         */
        public static void start(@NonNull CameraAnimator animator) {
            final ZoomView view = animator.view;
            if (view.mCameraAnimator != null) {
                view.mCameraAnimator.scrollerScale.forceFinished(true);
                view.mCameraAnimator.scrollerTranslate.forceFinished(true);
                view.mCameraAnimator = null; // 需要重新赋值该属性
            }
            boolean hasOperation = false;
            if (animator.startScale != animator.endScale) {
                // OverScroller works only in ints, so the scale is scaled by one million; for
                // example, going from 1.5 to 3 runs a scroll from 1500000 with a delta of 1500000.
                final int startX = Math.round(animator.startScale * 1000000F); // 精确到六位小数
                final int endX = Math.round((animator.endScale - animator.startScale) * 1000000F);
                animator.scrollerScale.startScroll(startX, 0, endX, 0);
                hasOperation = true;
            }
            if (animator.startTranslateX != animator.endTranslateX
                    || animator.startTranslateY != animator.endTranslateY) {
                // Translations are truncated to whole pixels before scrolling, so a fractional
                // part of the start or delta is lost.
                final int startX = (int) animator.startTranslateX;
                final int startY = (int) animator.startTranslateY;
                final int deltaX = (int) (animator.endTranslateX - animator.startTranslateX);
                final int deltaY = (int) (animator.endTranslateY - animator.startTranslateY);
                animator.scrollerTranslate.startScroll(startX, startY, deltaX, deltaY);
                hasOperation = true;
            }
            if (hasOperation) {
                view.mCameraAnimator = animator;
                ViewCompat.postOnAnimation(view, animator);
            }
        }

        @Override
        public void run() {
            boolean needsupdated = false;
            if (scrollerScale.computeScrollOffset()) {
                final float startX = scrollerScale.getCurrX();
                // Turns the scroller's absolute scale into the relative factor onScale expects;
                // for example, a current value of 2500000 with a supp scale of 2 gives factor
                // 1.25.
                final float newScale = startX / 1000000F / view.getSuppScale();
                view.onScale(newScale, this.focusX, this.focusY);
                needsupdated = true;
            }
            if (scrollerTranslate.computeScrollOffset()) {
                final float startX = view.getSuppTranslateX();
                final float startY = view.getSuppTranslateY();
                // The delta is measured against the supp matrix's current translation and not
                // against the previous frame, so a shift added by edge tracking or by zooming is
                // absorbed on the next frame.
                final float deltaX = scrollerTranslate.getCurrX() - startX;
                final float deltaY = scrollerTranslate.getCurrY() - startY;
                view.onScroll(deltaX, deltaY);
                needsupdated = true;
            }
            // The animator keeps reposting itself until both scrollers report that they are
            // finished.
            if (needsupdated) {
                ViewCompat.postOnAnimation(view, this);
            }
        }
    }

    /**
     * Replays one OverScroller fling over the range set up in onFling, handing the pixel change
     * between frames to onScroll.
     */
    public final class FlingAnimator implements Runnable {

        public final ZoomView view;

        public final OverScroller scroller;

        public final float viewWidth;

        public final float viewHeight;

        public final float velocityX;

        public final float velocityY;

        /**
         * The scroller position at the previous frame, so that each frame passes on only the
         * change since then.
         */
        public int lastX;

        public int lastY;

        public FlingAnimator(float viewWidth,
                             float viewHeight,
                             float velocityX,
                             float velocityY) {
            this.view = ZoomView.this;
            this.scroller = new OverScroller(view.getContext());
            this.viewWidth = viewWidth;
            this.viewHeight = viewHeight;
            this.velocityX = velocityX;
            this.velocityY = velocityY;
        }

        @Override
        public void run() {
            if (scroller.computeScrollOffset()) {
                final int scrollX = scroller.getCurrX();
                final int scrollY = scroller.getCurrY();
                // The sign is reversed because a larger scroll position means more content has
                // moved off the left or top edge, which needs a negative translation.
                view.onScroll(lastX - scrollX, lastY - scrollY);
                lastX = scrollX;
                lastY = scrollY;
                ViewCompat.postOnAnimation(view, this);
            }
        }
    }
}
