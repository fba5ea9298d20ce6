package zalrario.com.zalrario.utils;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import java.util.List;

/**
 * RecyclerView adapter with one row layout. Subclasses fill a row in onBindView.
 * <p>
 * Both click listeners report the position the row was bound with, which is the index into the
 * data list. Inside an XRecyclerView the header rows are not part of this adapter, so that index
 * already leaves the headers out.
 */
public abstract class JesseAdapter<T> extends RecyclerView.Adapter<JesseHolder> {
    protected Context mContext;
    protected int mLayoutId;
    protected List<T> mDatas;
    private OnItemClickListener mOnItemClickListener;
    private OnItemClickListenerHasHeader mOnItemClickListenerHasHeader;

    public JesseAdapter(Context context, int layoutId, List<T> datas) {
        this.mContext = context;
        this.mLayoutId = layoutId;
        this.mDatas = datas;
    }

    @Override
    public JesseHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(mContext).inflate(mLayoutId, parent, false);
        final JesseHolder holder = new JesseHolder(view);
        view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                int position = holder.mBindPosition;
                if (position == RecyclerView.NO_POSITION) {
                    return;
                }
                if (mOnItemClickListener != null) {
                    mOnItemClickListener.onItemClick(v, position);
                }
                if (mOnItemClickListenerHasHeader != null) {
                    mOnItemClickListenerHasHeader.onItemClickWithHeader(v, position);
                }
            }
        });
        return holder;
    }

    @Override
    public void onBindViewHolder(JesseHolder holder, int position) {
        holder.mBindPosition = position;
        onBindView(holder, position, mDatas.get(position));
    }

    @Override
    public int getItemCount() {
        return mDatas == null ? 0 : mDatas.size();
    }

    public abstract void onBindView(JesseHolder holder, int position, T item);

    public void setOnItemClickListener(OnItemClickListener listener) {
        this.mOnItemClickListener = listener;
    }

    /**
     * For lists shown under header rows (HomeFragment): position is the index into the data list,
     * not counting the headers.
     */
    public void setOnItemClickListenerWithHeader(OnItemClickListenerHasHeader listener) {
        this.mOnItemClickListenerHasHeader = listener;
    }

    public interface OnItemClickListener {
        void onItemClick(View view, int position);
    }

    public interface OnItemClickListenerHasHeader {
        void onItemClickWithHeader(View view, int position);
    }
}
