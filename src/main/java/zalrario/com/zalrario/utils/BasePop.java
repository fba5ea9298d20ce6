package zalrario.com.zalrario.utils;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Handler;
import android.os.Looper;
import android.view.ViewGroup;
import android.widget.PopupWindow;

/**
 * PopupWindow with the defaults every popup here wants: it wraps its content, takes focus, and a
 * tap outside it (or Back) closes it. The transparent background drawable is what lets outside
 * taps dismiss it.
 */
public class BasePop extends PopupWindow {
    private Handler mHandler = new Handler(Looper.getMainLooper());
    private Runnable mDismissTask = new Runnable() {
        @Override
        public void run() {
            if (isShowing()) {
                dismiss();
            }
        }
    };

    public BasePop(Context context) {
        super(context);
        setWidth(ViewGroup.LayoutParams.WRAP_CONTENT);
        setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
        setFocusable(true);
        setOutsideTouchable(true);
        setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
    }

    /**
     * Closes the popup after ms milliseconds, if it is still showing then. A later call replaces
     * the pending one.
     */
    public void dimissInTime(long ms) {
        mHandler.removeCallbacks(mDismissTask);
        mHandler.postDelayed(mDismissTask, ms);
    }

    @Override
    public void dismiss() {
        mHandler.removeCallbacks(mDismissTask);
        super.dismiss();
    }
}
