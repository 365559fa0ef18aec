/*
 * Describes one selectable texture effect, with a title, a thumbnail resource and an optional set
 * of sub-image resources, and renders that effect onto a bitmap. getCurrentImageId and
 * incrementImageId let a caller step through the sub-images in a cycle. attachTexture tiles the
 * current sub-image over a new bitmap and overlays the given texture bitmap on it. isEmpty decides
 * whether the tiling step runs, and subclasses may override both it and attachTexture.
 */
package diary.growup.plant.duorou.com.plantgrowupdiary.utils;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.BitmapShader;
import android.graphics.Canvas;
import android.graphics.ColorMatrix;
import android.graphics.ColorMatrixColorFilter;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.Shader;

import java.util.ArrayList;
import java.util.List;

/**
 * 颜色效果，为图片添加纹理
 */
public class ColorEffect {

    private String title;
    private int thumbnail;
    /**
     * Grows without bound through incrementImageId; every read reduces it modulo the sub-image
     * count.
     */
    private int curPosition;
    /**
     * 每一个效果可能展示多个子效果
     */
    private int[] subImage;

    public ColorEffect(String title, int thumbnail) {
        this.title = title;
        this.thumbnail = thumbnail;
    }

    public ColorEffect(String title, int thumbnail, int[] subImages) {
        this.title = title;
        this.thumbnail = thumbnail;
        this.subImage = subImages;
    }

    public String getTitle() {
        return title;
    }

    public int getThumbnailId() {
        return thumbnail;
    }

    public int[] getSubImage() {
        return subImage;
    }

    /**
     * Wraps around the array: with three sub-images and curPosition 4, index 4 % 3 = 1 is
     * returned.
     */
    public int getCurrentImageId() {
        //大与图片的总数在循环
        return subImage[curPosition % subImage.length];
    }

    public void incrementImageId() {
        curPosition++;
    }

    public boolean hasMultiImage() {
        return subImage.length > 1 ? true : false;
    }

    /**
     * 需要VIP才能用的
     */
    public boolean needVIP() {
        // Compares the title exactly against the two paid effect titles; any other title,
        // including one with different letter case, counts as free.
        List<String> list = new ArrayList<>();
        list.add("Paper");
        list.add("Leather");
        return list.contains(title) ? true : false;


    }

    /**
     * The result takes the texture bitmap's size. When sub-images exist, the current one is
     * decoded and tiled over the whole result. The paint then switches to OVERLAY so the texture
     * drawn afterwards blends with the tiles instead of covering them.
     */
    public Bitmap attachTexture(Context context, Bitmap skeleton, Bitmap texture) {
        Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        Bitmap resultBitmap = Bitmap.createBitmap(texture.getWidth(), texture.getHeight(),
                Bitmap.Config.ARGB_8888);

        Canvas canvas = new Canvas(resultBitmap);

        if (!isEmpty()) {
            Bitmap textureImage = BitmapFactory.decodeResource(context.getResources(), this.getCurrentImageId());
            ColorMatrix cm = new ColorMatrix();
            // A row-major 4x5 matrix with 1 at indices 0, 6, 12 and 18 and zero offsets, so each
            // channel maps to itself and the tiled colors pass through unchanged.
            float array[] = new float[20];
            array[0] = 1;
            array[1] = 0;
            array[2] = 0;
            array[3] = 0;
            array[4] = 0;
            array[5] = 0;
            array[6] = 1;
            array[7] = 0;
            array[8] = 0;
            array[9] = 0;
            array[10] = 0;
            array[11] = 0;
            array[12] = 1;
            array[13] = 0;
            array[14] = 0;
            array[15] = 0;
            array[16] = 0;
            array[17] = 0;
            array[18] = 1;
            array[19] = 0;
            cm.set(array);

            //首先平铺绘制纹理图片
            paint.setShader(new BitmapShader(textureImage, Shader.TileMode.REPEAT, Shader.TileMode.REPEAT));
            paint.setColorFilter(new ColorMatrixColorFilter(cm));
            canvas.drawRect(0, 0, resultBitmap.getWidth(), resultBitmap.getHeight(), paint);
            // Shader and filter are cleared so the later drawBitmap paints the texture's own
            // pixels, keeping only the OVERLAY mode.
            paint.setColorFilter(null);
            paint.setShader(null);
            //再将图片以叠加的形式混合上
            paint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.OVERLAY));
        }

        // A mutable copy is needed because setPixels cannot write into an immutable bitmap; this
        // also leaves the caller's texture unchanged.
        Bitmap b = texture.copy(Bitmap.Config.ARGB_8888, true);
        int w = b.getWidth(), h = b.getHeight();
        int len = w * h;
        int[] src = new int[len];
        b.getPixels(src, 0, w, 0, 0, w, h);

        // Pixels whose whole value is 0 become opaque light gray 0xFFCCCCCC, so blank areas take
        // part in the blend; any other pixel is kept, even one with zero alpha and nonzero color
        // bits.
        for (int i = 0; i < len; i++) {
            src[i] = src[i] == 0 ? 0xFFCCCCCC : src[i];
        }

        b.setPixels(src, 0, w, 0, 0, w, h);
        canvas.drawBitmap(b, 0, 0, paint);

        return resultBitmap;
    }



    /**
     * True when there are no sub-images; attachTexture then skips the tiling and draws only the
     * texture with a plain paint.
     */
    public boolean isEmpty() {
        return getSubImage().length == 0 ? true : false;
    }

}
