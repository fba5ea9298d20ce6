/*
 * Stand-in for the VerticalRollingTextView library (com.xiaosu, not served by any registry): a
 * working replacement. One line of text per adapter item; after run() the items roll upwards one
 * after another every few seconds until stop(). A tap reports the index of the item shown.
 * android:textSize and android:textColor are read from the layout.
 */
package com.xiaosu;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ValueAnimator;
import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.os.Handler;
import android.os.Looper;
import android.text.TextPaint;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.View;

/**
 * A Handler on the main looper posts the roll task SHOW_MILLIS after run() and again after each
 * finished roll while mRunning holds. Each roll drives mRollFraction from 0 to 1 with a
 * ValueAnimator. onDraw lifts the current line by that fraction of the view height and draws the
 * next item one height below it. When the animation ends, the index advances modulo the item
 * count, so the last item rolls back to the first. Detaching drops the pending task and cancels
 * the roll, and attaching posts the task again if still running.
 */
public class VerticalRollingTextView extends View {

    /** Time each item stays before the next one rolls in. */
    private static final long SHOW_MILLIS = 3000;
    private static final long ROLL_MILLIS = 500;

    public interface OnItemClickListener {
        void onItemClick(VerticalRollingTextView view, int index);
    }

    private final TextPaint mPaint = new TextPaint(Paint.ANTI_ALIAS_FLAG);
    private final Handler mHandler = new Handler(Looper.getMainLooper());
    private final Runnable mRollTask = new Runnable() {
        @Override
        public void run() {
            roll();
        }
    };
    private DataSetAdapter mAdapter;
    private OnItemClickListener mListener;
    private int mIndex;
    /** 0 while an item stands still; rises to 1 while the next item rolls in from below. */
    private float mRollFraction;
    private boolean mRunning;
    private ValueAnimator mAnimator;

    public VerticalRollingTextView(Context context) {
        this(context, null);
    }

    public VerticalRollingTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
        float defaultSize = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, 14,
                context.getResources().getDisplayMetrics());
        // The attribute ids are in ascending order, as obtainStyledAttributes requires.
        TypedArray a = context.obtainStyledAttributes(attrs,
                new int[]{android.R.attr.textSize, android.R.attr.textColor});
        mPaint.setTextSize(a.getDimension(0, defaultSize));
        mPaint.setColor(a.getColor(1, 0xFF333333));
        a.recycle();
        super.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mListener != null && itemCount() > 0) {
                    mListener.onItemClick(VerticalRollingTextView.this, mIndex);
                }
            }
        });
    }

    public void setDataSetAdapter(DataSetAdapter adapter) {
        cancelRoll();
        mAdapter = adapter;
        mIndex = 0;
        invalidate();
    }

    public void setOnItemClickListener(OnItemClickListener listener) {
        mListener = listener;
    }

    /** Starts rolling (again) from the item shown. */
    public void run() {
        stop();
        mRunning = true;
        mHandler.postDelayed(mRollTask, SHOW_MILLIS);
    }

    public void stop() {
        mRunning = false;
        mHandler.removeCallbacks(mRollTask);
        cancelRoll();
    }

    private int itemCount() {
        return mAdapter == null ? 0 : mAdapter.getItemCount();
    }

    private void cancelRoll() {
        if (mAnimator != null) {
            mAnimator.cancel();
            mAnimator = null;
        }
        mRollFraction = 0;
    }

    private void roll() {
        if (!mRunning) {
            return;
        }
        if (itemCount() < 2) {
            // Nothing to roll to; look again later in case the adapter changes.
            mHandler.postDelayed(mRollTask, SHOW_MILLIS);
            return;
        }
        final ValueAnimator animator = ValueAnimator.ofFloat(0f, 1f);
        animator.setDuration(ROLL_MILLIS);
        animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                mRollFraction = (Float) animation.getAnimatedValue();
                invalidate();
            }
        });
        animator.addListener(new AnimatorListenerAdapter() {
            private boolean mCancelled;

            @Override
            public void onAnimationCancel(Animator animation) {
                mCancelled = true;
            }

            @Override
            public void onAnimationEnd(Animator animation) {
                if (mCancelled) {
                    return;
                }
                mAnimator = null;
                mRollFraction = 0;
                int count = itemCount();
                mIndex = count == 0 ? 0 : (mIndex + 1) % count;
                invalidate();
                if (mRunning) {
                    mHandler.postDelayed(mRollTask, SHOW_MILLIS);
                }
            }
        });
        mAnimator = animator;
        animator.start();
    }

    @SuppressWarnings("unchecked")
    private CharSequence textAt(int position) {
        CharSequence text = mAdapter.text(mAdapter.getItem(position));
        return text == null ? "" : text;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        Paint.FontMetrics fm = mPaint.getFontMetrics();
        int textHeight = (int) Math.ceil(fm.descent - fm.ascent);
        int width = getDefaultSize(getSuggestedMinimumWidth(), widthMeasureSpec);
        int height = resolveSize(Math.max(textHeight + getPaddingTop() + getPaddingBottom(),
                getSuggestedMinimumHeight()), heightMeasureSpec);
        setMeasuredDimension(width, height);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        int count = itemCount();
        if (count == 0) {
            return;
        }
        if (mIndex >= count) {
            mIndex = 0;
        }
        int left = getPaddingLeft();
        int top = getPaddingTop();
        int right = getWidth() - getPaddingRight();
        int bottom = getHeight() - getPaddingBottom();
        float available = Math.max(0, right - left);
        Paint.FontMetrics fm = mPaint.getFontMetrics();
        float baseline = (top + bottom) / 2f - (fm.ascent + fm.descent) / 2f;
        float shift = mRollFraction * getHeight();

        canvas.save();
        canvas.clipRect(left, top, right, bottom);
        drawLine(canvas, textAt(mIndex), left, baseline - shift, available);
        if (mRollFraction > 0) {
            drawLine(canvas, textAt((mIndex + 1) % count), left, baseline - shift + getHeight(), available);
        }
        canvas.restore();
    }

    private void drawLine(Canvas canvas, CharSequence text, float x, float y, float available) {
        CharSequence shown = TextUtils.ellipsize(text, mPaint, available, TextUtils.TruncateAt.END);
        canvas.drawText(shown, 0, shown.length(), x, y, mPaint);
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        if (mRunning) {
            mHandler.removeCallbacks(mRollTask);
            mHandler.postDelayed(mRollTask, SHOW_MILLIS);
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        // Rolling pauses while the view is off screen (for example a list header scrolled away).
        mHandler.removeCallbacks(mRollTask);
        cancelRoll();
        super.onDetachedFromWindow();
    }
}
