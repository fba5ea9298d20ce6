/*
 * Draws the view's drawable as a circle whose diameter is the smaller padded side. The picture is
 * scaled to cover the circle and centered in it. onDraw gets a bitmap from toBitmap, positions a
 * BitmapShader with shaderMatrix, and paints the circle with it. Drawables that are not bitmaps
 * are rendered once and kept in cachedDrawable and cachedBitmap until a different drawable is
 * drawn.
 */
package zalrario.com.zalrario.view;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapShader;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Shader;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.widget.ImageView;

/**
 * ImageView that draws its picture center-cropped into a circle.
 */
public class CircularImageView extends ImageView {

    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Matrix shaderMatrix = new Matrix();
    /**
     * The last non-bitmap drawable rendered and its bitmap. The match is by identity, so a
     * drawable whose content changes in place keeps its earlier rendering.
     */
    private Drawable cachedDrawable;
    private Bitmap cachedBitmap;

    public CircularImageView(Context context) {
        super(context);
    }

    public CircularImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        int width = getWidth() - getPaddingLeft() - getPaddingRight();
        int height = getHeight() - getPaddingTop() - getPaddingBottom();
        Drawable drawable = getDrawable();
        if (drawable == null || width <= 0 || height <= 0) {
            return;
        }
        Bitmap bitmap = toBitmap(drawable, width, height);
        if (bitmap == null) {
            return;
        }
        float diameter = Math.min(width, height);
        // Taking the larger ratio makes the bitmap cover the whole circle (center crop). For
        // example, a 200x100 bitmap in a 100 px circle gives max(0.5, 1.0) = 1.0, so it is drawn
        // at 200x100 with its sides cut off.
        float scale = Math.max(diameter / bitmap.getWidth(), diameter / bitmap.getHeight());
        float cx = getPaddingLeft() + width / 2f;
        float cy = getPaddingTop() + height / 2f;
        shaderMatrix.setScale(scale, scale);
        // The translate comes after the scale so that the scaled bitmap's center lands on the
        // circle's center.
        shaderMatrix.postTranslate(cx - bitmap.getWidth() * scale / 2f, cy - bitmap.getHeight() * scale / 2f);
        // With the covering scale the circle lies inside the bitmap, so CLAMP only affects pixels
        // at the very edge.
        BitmapShader shader = new BitmapShader(bitmap, Shader.TileMode.CLAMP, Shader.TileMode.CLAMP);
        shader.setLocalMatrix(shaderMatrix);
        paint.setShader(shader);
        canvas.drawCircle(cx, cy, diameter / 2f, paint);
    }

    /**
     * A BitmapDrawable gives its bitmap; any other drawable is drawn once into a bitmap of its own
     * size (or the view's size when it has none).
     */
    private Bitmap toBitmap(Drawable drawable, int width, int height) {
        if (drawable instanceof BitmapDrawable) {
            Bitmap bitmap = ((BitmapDrawable) drawable).getBitmap();
            if (bitmap != null) {
                return bitmap;
            }
        }
        if (drawable == cachedDrawable && cachedBitmap != null) {
            return cachedBitmap;
        }
        // Drawables without an intrinsic size, such as a ColorDrawable (which reports -1), are
        // rendered at the view's padded size.
        int w = drawable.getIntrinsicWidth() > 0 ? drawable.getIntrinsicWidth() : width;
        int h = drawable.getIntrinsicHeight() > 0 ? drawable.getIntrinsicHeight() : height;
        Bitmap bitmap = Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        drawable.setBounds(0, 0, w, h);
        drawable.draw(canvas);
        cachedDrawable = drawable;
        cachedBitmap = bitmap;
        return bitmap;
    }
}
