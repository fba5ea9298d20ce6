package zalrario.com.zalrario.utils;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.util.SparseArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;

/**
 * Row holder of JesseAdapter. Child views are looked up once and kept by id; the setters return
 * the holder so calls can be chained.
 */
public class JesseHolder extends RecyclerView.ViewHolder {
    private SparseArray<View> mViews = new SparseArray<>();
    /**
     * The position this row was last bound to, as JesseAdapter.onBindViewHolder received it. The
     * item click listeners report this value.
     */
    int mBindPosition = RecyclerView.NO_POSITION;

    public JesseHolder(View itemView) {
        super(itemView);
    }

    /**
     * Finds a child view by id; the result is cached, and its type is the caller's.
     */
    @SuppressWarnings("unchecked")
    public <T extends View> T getView(int viewId) {
        View view = mViews.get(viewId);
        if (view == null) {
            view = itemView.findViewById(viewId);
            mViews.put(viewId, view);
        }
        return (T) view;
    }

    public JesseHolder setText(int viewId, String text) {
        TextView tv = getView(viewId);
        tv.setText(text);
        return this;
    }

    /**
     * Loads url into the ImageView with Glide.
     */
    public JesseHolder glideIntoImage(Context context, int viewId, String url) {
        ImageView iv = getView(viewId);
        Glide.with(context).load(url).into(iv);
        return this;
    }

    public JesseHolder setOnClickListener(int viewId, View.OnClickListener listener) {
        View view = getView(viewId);
        view.setOnClickListener(listener);
        return this;
    }

    /**
     * false hides the view with GONE, so it takes no space.
     */
    public JesseHolder setVisible(int viewId, boolean visible) {
        View view = getView(viewId);
        view.setVisibility(visible ? View.VISIBLE : View.GONE);
        return this;
    }

    public View getItemView() {
        return itemView;
    }
}
