/*
 * Builds a settings row from msv_title, msv_content and msv_image. The children are, in order, a
 * title, a weighted content text, a 44dp round picture and a drawn chevron. When msv_image is true
 * the picture is shown and the content text is made invisible but kept, so its weight still pushes
 * the picture and arrow to the right. When it is false the picture is GONE. The class sets the
 * picture's visibility only in the constructor; callers change the text through
 * setSettingContentTv and load a picture through getImageView.
 */
package zalrario.com.zalrario.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.drawable.ShapeDrawable;
import android.graphics.drawable.shapes.PathShape;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import zalrario.com.zalrario.R;

/**
 * A settings row built in code: title (msv_title), then either a content text (msv_content) or,
 * with msv_image, a round picture, then an arrow. The title has id setting_name and the arrow id
 * settings_arrow, which OrderConfirmActivity binds.
 */
public class MySettingViews extends LinearLayout {

    private TextView contentView;
    private ImageView imageView;

    public MySettingViews(Context context) {
        this(context, null);
    }

    public MySettingViews(Context context, AttributeSet attrs) {
        super(context, attrs);
        TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.MySettingViews);
        String title = a.getString(R.styleable.MySettingViews_msv_title);
        String content = a.getString(R.styleable.MySettingViews_msv_content);
        // Defaults to false, so a row without msv_image shows its text and no picture.
        boolean showImage = a.getBoolean(R.styleable.MySettingViews_msv_image, false);
        a.recycle();
        setOrientation(HORIZONTAL);
        setGravity(Gravity.CENTER_VERTICAL);
        // Rows stay at least 48dp tall even when both texts are short.
        setMinimumHeight(dp(48));
        int padding = dp(12);
        setPadding(padding, dp(8), padding, dp(8));

        TextView titleView = new TextView(context);
        // Several rows in one layout carry these same ids. A findViewById from a parent returns
        // the first match, so look up the child inside the specific row.
        titleView.setId(R.id.setting_name);
        titleView.setText(title);
        titleView.setTextColor(0xFF333333);
        titleView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 15);
        addView(titleView, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));

        contentView = new TextView(context);
        contentView.setText(content);
        contentView.setTextColor(0xFF666666);
        contentView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
        contentView.setGravity(Gravity.RIGHT | Gravity.CENTER_VERTICAL);
        LayoutParams contentParams = new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1);
        contentParams.leftMargin = padding;
        addView(contentView, contentParams);

        // CircularImageView crops whatever is loaded into a circle the size of its smaller side,
        // here 44dp.
        imageView = new CircularImageView(context);
        imageView.setVisibility(showImage ? VISIBLE : GONE);
        addView(imageView, new LayoutParams(dp(44), dp(44)));
        if (showImage) {
            // Still takes the free width, so the picture sits at the right.
            contentView.setVisibility(INVISIBLE);
        }

        ImageView arrowView = new ImageView(context);
        arrowView.setId(R.id.settings_arrow);
        arrowView.setImageDrawable(arrow());
        LayoutParams arrowParams = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        arrowParams.leftMargin = dp(8);
        addView(arrowView, arrowParams);
    }

    /**
     * A grey "&gt;" chevron, drawn in code since there is no picture for it.
     */
    private ShapeDrawable arrow() {
        Path path = new Path();
        // The path is drawn in an 8x14 box that PathShape scales to the drawable's bounds, here
        // 8dp by 14dp. It runs from the top left to the middle right and back to the bottom left,
        // making a right-pointing chevron with 1 unit of room left for the stroke.
        path.moveTo(1, 1);
        path.lineTo(7, 7);
        path.lineTo(1, 13);
        ShapeDrawable drawable = new ShapeDrawable(new PathShape(path, 8, 14));
        drawable.getPaint().setColor(0xFF999999);
        drawable.getPaint().setStyle(Paint.Style.STROKE);
        drawable.getPaint().setStrokeWidth(1.5f);
        drawable.getPaint().setAntiAlias(true);
        // These values give the WRAP_CONTENT arrow view its 8dp by 14dp size.
        drawable.setIntrinsicWidth(dp(8));
        drawable.setIntrinsicHeight(dp(14));
        return drawable;
    }

    private int dp(float value) {
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, value, getResources().getDisplayMetrics());
    }

    public void setSettingContentTv(String text) {
        // Has no visible effect while msv_image is set, because the content view stays invisible.
        contentView.setText(text);
    }

    public ImageView getImageView() {
        return imageView;
    }
}
