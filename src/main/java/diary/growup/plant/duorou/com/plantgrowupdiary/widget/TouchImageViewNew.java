/*
 * placeBitmap turns the stored position into the bitmap and button rectangles. onDraw and
 * onTouchEvent both call it first, so what is drawn and what is hit-tested agree. The left edge
 * starts as NaN, meaning not yet placed, and the first placement centres the picture. After that,
 * drags shift mLeft and mTop while the scale stays the same. Nothing is drawn without a bitmap,
 * and touches are refused unless the view is editable.
 */
package diary.growup.plant.duorou.com.plantgrowupdiary.widget;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.view.MotionEvent;
import android.view.View;

/**
 * Shows a bitmap (scaled to fit) that can be dragged into place while editable. A tap on the
 * 完成 button at its corner hands it on through {@link ClickDoneBtnListener#clickDone(Bitmap)}.
 */
public class TouchImageViewNew extends View {
    private Bitmap mBitmap;
    private boolean mEditable;
    private ClickDoneBtnListener mListener;
    /**
     * NaN until the first placement. setTattooBitmap sets it back to NaN so that a new picture is
     * centred again.
     */
    private float mLeft = Float.NaN;
    private float mTop;
    private float mLastX;
    private float mLastY;
    /**
     * Whether the current gesture began on 完成. It stays fixed until the next ACTION_DOWN.
     */
    private boolean mDownOnDone;
    private final RectF mBitmapRect = new RectF();
    private final RectF mDoneRect = new RectF();
    private final Paint mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final float mDensity;

    public interface ClickDoneBtnListener {
        void clickDone(Bitmap bitmap);
    }

    public TouchImageViewNew(Context context, Bitmap bitmap) {
        super(context);
        mDensity = context.getResources().getDisplayMetrics().density;
        mBitmap = bitmap;
    }

    public void setTattooBitmap(Bitmap bitmap) {
        mBitmap = bitmap;
        mLeft = Float.NaN;
        invalidate();
    }

    public void setEditable(boolean editable) {
        mEditable = editable;
        invalidate();
    }

    public void setListener(ClickDoneBtnListener listener) {
        mListener = listener;
    }

    private void placeBitmap() {
        // Shrinks to fit but never enlarges. A 2000x1000 bitmap in a 1080x800 view gets scale
        // 0.54, giving 1080x540, left 0, top 130.
        float scale = Math.min(1f, Math.min((float) getWidth() / mBitmap.getWidth(), (float) getHeight() / mBitmap.getHeight()));
        float width = mBitmap.getWidth() * scale;
        float height = mBitmap.getHeight() * scale;
        if (Float.isNaN(mLeft)) {
            mLeft = (getWidth() - width) / 2;
            mTop = (getHeight() - height) / 2;
        }
        mBitmapRect.set(mLeft, mTop, mLeft + width, mTop + height);
        float size = 24 * mDensity;
        // The button is 48dp wide and 24dp high, pinned to the bitmap's top-right corner so it
        // moves with drags.
        mDoneRect.set(mBitmapRect.right - size * 2, mBitmapRect.top, mBitmapRect.right, mBitmapRect.top + size);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        if (mBitmap == null) {
            return;
        }
        placeBitmap();
        canvas.drawBitmap(mBitmap, null, mBitmapRect, null);
        if (mEditable) {
            mPaint.setStyle(Paint.Style.STROKE);
            mPaint.setStrokeWidth(mDensity);
            mPaint.setColor(Color.WHITE);
            canvas.drawRect(mBitmapRect, mPaint);
            mPaint.setStyle(Paint.Style.FILL);
            mPaint.setColor(Color.parseColor("#66c18c"));
            canvas.drawRect(mDoneRect, mPaint);
            mPaint.setColor(Color.WHITE);
            mPaint.setTextSize(12 * mDensity);
            mPaint.setTextAlign(Paint.Align.CENTER);
            canvas.drawText("完成", mDoneRect.centerX(), mDoneRect.centerY() + 4 * mDensity, mPaint);
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (!mEditable || mBitmap == null) {
            // Returning false lets the touch go to the views beneath.
            return false;
        }
        // Called here too, so the button rectangle is current and mLeft is set even when a touch
        // arrives before the first draw.
        placeBitmap();
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                mDownOnDone = mDoneRect.contains(event.getX(), event.getY());
                mLastX = event.getX();
                mLastY = event.getY();
                break;
            case MotionEvent.ACTION_MOVE:
                if (!mDownOnDone) {
                    // Moves by the finger's change since the last event; the rectangles follow on
                    // the next placeBitmap.
                    mLeft += event.getX() - mLastX;
                    mTop += event.getY() - mLastY;
                    mLastX = event.getX();
                    mLastY = event.getY();
                    invalidate();
                }
                break;
            case MotionEvent.ACTION_UP:
                // Fires only when the finger went down and came up inside the button. Sliding off
                // the button cancels the tap.
                if (mDownOnDone && mDoneRect.contains(event.getX(), event.getY()) && mListener != null) {
                    mListener.clickDone(mBitmap);
                }
                break;
        }
        return true;
    }
}
