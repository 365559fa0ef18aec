/*
 * Draws a base bitmap and lays a blurred copy of a second bitmap over it, as the shadow variant of
 * ColorEffect. It reports itself as never empty and replaces attachTexture completely. The last
 * result is cached, so repeated calls with the same pair of bitmaps reuse it. blurBitmap does the
 * blurring with a RenderScript blur intrinsic.
 */
package diary.growup.plant.duorou.com.plantgrowupdiary.utils;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.renderscript.Allocation;
import android.renderscript.Element;
import android.renderscript.RenderScript;
import android.renderscript.ScriptIntrinsicBlur;

import java.lang.ref.SoftReference;

/**
 * 阴影效果，将模糊后的图片叠加上
 */
public class ColorShadowEffect extends ColorEffect {

    public ColorShadowEffect(String title, int thumbnail) {
        super(title, thumbnail);
    }

    /**
     * Soft reference to the last result. While the collector keeps it, a call with the same two
     * bitmaps returns it.
     */
    private SoftReference<Bitmap> mResultBitmapRer;
    /**
     * Identity keys for the cached result; they keep strong references to the last inputs, while
     * the result itself is only softly held.
     */
    private Bitmap mProcessTexture, mSkeleton;

    /**
     * Returns false because this effect renders without sub-images.
     */
    @Override
    public boolean isEmpty() {
        return false;
    }

    @Override
    public Bitmap attachTexture(Context context, Bitmap processTexture, Bitmap skeleton) {
        Bitmap resultBitMap;
        if (mResultBitmapRer == null) {
            resultBitMap = null;
        } else {
            resultBitMap = mResultBitmapRer.get();
        }

        // Inputs are compared by reference, so a different bitmap object forces a fresh render
        // even if its pixels look equal.
        if (resultBitMap != null && processTexture == mProcessTexture && skeleton == mSkeleton) {
            return resultBitMap;
        }

        Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        // The result is sized from skeleton. The blurred bitmap is drawn at the origin without
        // scaling, so any part of it beyond those bounds is cut off.
        resultBitMap = Bitmap.createBitmap(skeleton.getWidth(), skeleton.getHeight(), Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(resultBitMap);
        canvas.drawBitmap(skeleton, 0, 0, paint);
        canvas.drawBitmap(blurBitmap(context, processTexture), 0, 0, paint);

        mResultBitmapRer = new SoftReference<>(resultBitMap);
        mProcessTexture = processTexture;
        mSkeleton = skeleton;

        return resultBitMap;
    }

    /**
     * Returns a new bitmap the same size as srcImage. A RenderScript context is created and
     * destroyed on every call.
     */
    @SuppressLint("NewApi")
    public Bitmap blurBitmap(Context context, Bitmap srcImage) {
        //Let 25f is the max radius for blur.
        float radius = 25f;
        Bitmap outBitmap = Bitmap.createBitmap(
                srcImage.getWidth(),
                srcImage.getHeight(),
                Bitmap.Config.ARGB_8888);

        RenderScript rs = RenderScript.create(context);
        // U8_4 matches the four 8-bit channels of the ARGB_8888 bitmaps behind both allocations.
        ScriptIntrinsicBlur intrinsicBlur = ScriptIntrinsicBlur.create(rs, Element.U8_4(rs));

        Allocation tmpIn = Allocation.createFromBitmap(rs, srcImage);
        Allocation tmpOut = Allocation.createFromBitmap(rs, outBitmap);

        intrinsicBlur.setRadius(radius);
        intrinsicBlur.setInput(tmpIn);
        intrinsicBlur.forEach(tmpOut);
        tmpOut.copyTo(outBitmap);
        rs.destroy();
        return outBitmap;
    }
}
