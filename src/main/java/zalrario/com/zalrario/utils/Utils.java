package zalrario.com.zalrario.utils;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.ColorFilter;
import android.graphics.Paint;
import android.graphics.PixelFormat;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.os.CountDownTimer;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.text.DecimalFormat;
import java.text.DecimalFormatSymbols;
import java.util.Locale;

import cn.iwgang.countdownview.CountdownView;

import zalrario.com.zalrario.R;

/**
 * Small static helpers: distances, number text, assets, the message badge and the flash-sale
 * countdown.
 */
public class Utils {
    private static final double EARTH_RADIUS = 6371000;

    /**
     * Great-circle (haversine) distance in metres between two points given in degrees.
     */
    public static double GetDistance(double lon1, double lat1, double lon2, double lat2) {
        double radLat1 = Math.toRadians(lat1);
        double radLat2 = Math.toRadians(lat2);
        double dLat = radLat2 - radLat1;
        double dLon = Math.toRadians(lon2 - lon1);
        double a = Math.sin(dLat / 2) * Math.sin(dLat / 2)
                + Math.cos(radLat1) * Math.cos(radLat2) * Math.sin(dLon / 2) * Math.sin(dLon / 2);
        return 2 * EARTH_RADIUS * Math.asin(Math.min(1, Math.sqrt(a)));
    }

    /**
     * Two decimals, for example 1234.5 gives "1234.50".
     */
    public static String decimalFormat(double value) {
        return new DecimalFormat("0.00", DecimalFormatSymbols.getInstance(Locale.US)).format(value);
    }

    /**
     * A rating sent as text, for example "4.5" gives 4.5; an empty, missing or non-numeric one
     * gives 0.
     */
    public static float rating(String text) {
        try {
            return text == null ? 0 : Float.parseFloat(text);
        } catch (NumberFormatException e) {
            return 0;
        }
    }

    /**
     * Reads an assets file as UTF-8 text; "" if it cannot be read.
     */
    public static String getAsstsFile(Context context, String fileName) {
        InputStream in = null;
        try {
            in = context.getAssets().open(fileName);
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            byte[] buffer = new byte[4096];
            int len;
            while ((len = in.read(buffer)) != -1) {
                out.write(buffer, 0, len);
            }
            return out.toString("UTF-8");
        } catch (IOException e) {
            return "";
        } finally {
            if (in != null) {
                try {
                    in.close();
                } catch (IOException ignored) {
                }
            }
        }
    }

    /**
     * Draws a red badge with count over the top-right corner of imageView; count <= 0 removes it.
     * The badge lives in the view's overlay, so the layout around the view does not change.
     */
    public static void setBadgeView(Context context, ImageView imageView, int count) {
        // View overlays exist from API 18 (Jelly Bean MR2); older devices show no badge.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.JELLY_BEAN_MR2) {
            return;
        }
        Object old = imageView.getTag(R.id.utils_badge_tag);
        if (old instanceof BadgeDrawable) {
            imageView.getOverlay().remove((BadgeDrawable) old);
            imageView.removeOnLayoutChangeListener((BadgeDrawable) old);
            imageView.setTag(R.id.utils_badge_tag, null);
        }
        if (count <= 0) {
            return;
        }
        BadgeDrawable badge = new BadgeDrawable(context, count > 99 ? "99+" : String.valueOf(count));
        badge.setBounds(0, 0, imageView.getWidth(), imageView.getHeight());
        imageView.addOnLayoutChangeListener(badge);
        imageView.getOverlay().add(badge);
        imageView.setTag(R.id.utils_badge_tag, badge);
    }

    /**
     * Flash sale that has not started yet: counts down millisUntilStart in the TextView (one tick
     * every interval ms). When the start is reached the TextView is hidden and the CountdownView is
     * shown, running the sale's countdown of total ms. A new call for the same CountdownView
     * cancels the previous wait.
     */
    public static void start(long millisUntilStart, long interval, final CountdownView countdownView,
                             final long total, final TextView textView) {
        Object old = countdownView.getTag(R.id.utils_countdown_tag);
        if (old instanceof CountDownTimer) {
            ((CountDownTimer) old).cancel();
        }
        CountDownTimer timer = new CountDownTimer(Math.max(0, millisUntilStart), interval) {
            @Override
            public void onTick(long millisUntilFinished) {
                textView.setText("距开始 " + formatTime(millisUntilFinished));
            }

            @Override
            public void onFinish() {
                countdownView.setTag(R.id.utils_countdown_tag, null);
                textView.setVisibility(View.GONE);
                countdownView.setVisibility(View.VISIBLE);
                countdownView.start(total);
            }
        };
        countdownView.setTag(R.id.utils_countdown_tag, timer);
        timer.start();
    }

    /**
     * hh:mm:ss, rounded up to whole seconds.
     */
    private static String formatTime(long millis) {
        long seconds = (millis + 999) / 1000;
        return String.format(Locale.US, "%02d:%02d:%02d", seconds / 3600, seconds / 60 % 60, seconds % 60);
    }

    /**
     * The red circle with the count, drawn in the top-right corner of its bounds. Its bounds
     * follow the host view's size.
     */
    private static class BadgeDrawable extends Drawable implements View.OnLayoutChangeListener {
        private final String text;
        private final Paint circlePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        private final Paint textPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        private final float radius;

        BadgeDrawable(Context context, String text) {
            this.text = text;
            float density = context.getResources().getDisplayMetrics().density;
            radius = 8 * density;
            circlePaint.setColor(Color.RED);
            textPaint.setColor(Color.WHITE);
            textPaint.setTextSize(10 * density);
            textPaint.setTextAlign(Paint.Align.CENTER);
        }

        @Override
        public void draw(Canvas canvas) {
            Rect bounds = getBounds();
            if (bounds.width() <= 0 || bounds.height() <= 0) {
                return;
            }
            float r = Math.min(radius, Math.min(bounds.width(), bounds.height()) / 2f);
            float cx = bounds.right - r;
            float cy = bounds.top + r;
            canvas.drawCircle(cx, cy, r, circlePaint);
            float baseline = cy - (textPaint.descent() + textPaint.ascent()) / 2;
            canvas.drawText(text, cx, baseline, textPaint);
        }

        @Override
        public void onLayoutChange(View v, int left, int top, int right, int bottom,
                                   int oldLeft, int oldTop, int oldRight, int oldBottom) {
            setBounds(0, 0, right - left, bottom - top);
        }

        @Override
        public void setAlpha(int alpha) {
            circlePaint.setAlpha(alpha);
            textPaint.setAlpha(alpha);
        }

        @Override
        public void setColorFilter(ColorFilter colorFilter) {
            circlePaint.setColorFilter(colorFilter);
        }

        @Override
        public int getOpacity() {
            return PixelFormat.TRANSLUCENT;
        }
    }
}
