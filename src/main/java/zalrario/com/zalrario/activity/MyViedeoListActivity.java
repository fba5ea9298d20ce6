/*
 * Lets the user pick a video stored on external storage. A background thread queries MediaStore
 * for every video sorted by display name. It grabs a frame from each readable file and then posts
 * to a main-thread Handler, which creates the four-column grid adapter. Tapping a row's tag marks
 * that row as selected, and tapping the row itself plays the file. The right title button returns
 * the selected path to the caller of willGo under the "path" extra.
 */
package zalrario.com.zalrario.activity;

import android.content.Intent;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.media.MediaMetadataRetriever;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;
import android.provider.MediaStore;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.StaggeredGridLayoutManager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.socks.library.KLog;

import java.util.ArrayList;
import java.util.List;

import zalrario.com.zalrario.R;
import zalrario.com.zalrario.base.BaseActivity;
import zalrario.com.zalrario.bean.VideoBean;
import zalrario.com.zalrario.view.MyTitleBar;
import zalrario.com.zalrario.view.PLVideoTextureActivity;

public class MyViedeoListActivity extends BaseActivity {

    @Bind(R.id.video_title)
    MyTitleBar videoTitle;

    @Bind(R.id.video_rv)
    RecyclerView videoRv;

    /**
     * Filled by the scanning thread and only read by the adapter after the handler has created it.
     */
    private List<VideoBean> paths = new ArrayList<>();
    private MyVideoAdapter adapter;
    /**
     * Set while the selected row is being bound; it stays null if no row has been bound yet.
     */
    private String path;

    @Override
    public int getLayoutId() {
        return R.layout.activity_my_viedeo_list;
    }

    @Override
    protected void justInCase() {

    }

    /**
     * The result arrives in the caller's onActivityResult with request code 124.
     */
    public static void willGo(BaseActivity context) {
        Intent intent = new Intent(context, MyViedeoListActivity.class);
        context.startActivityForResult(intent,124);
    }

    @Override
    protected void initView(Bundle savedInstanceState) {
        ButterKnife.bind(this);
        StaggeredGridLayoutManager staggeredGridLayoutManager = new StaggeredGridLayoutManager(4,StaggeredGridLayoutManager.VERTICAL);
        videoRv.setLayoutManager(staggeredGridLayoutManager);
        // The scan starts before any adapter exists; the RecyclerView stays empty until the
        // handler builds one.
        getVideo();
        videoTitle.setOnTitleClick(new MyTitleBar.OnTitleClick() {
            @Override
            public void leftClick(View view) {
                finishActivity();
            }

            @Override
            public void rightClick(View view) {
                // Returns the launching intent with "path" added as the result data.
                Intent data = getIntent();
                data.putExtra("path",path);
                setResult(RESULT_OK,data);
                finishActivity();
            }
        });
    }

    private void getVideo() {
        if (Environment.getExternalStorageState().equals(
                Environment.MEDIA_MOUNTED)) {
            new Thread(new Runnable() {
                @Override
                public void run() {
                    //get MediaStore uri of videos
                    Uri VideoUri = MediaStore.Video.Media.EXTERNAL_CONTENT_URI;
                    String[] projection = new String[]{MediaStore.Video.Media._ID, MediaStore.Video.Media.DISPLAY_NAME,
                            MediaStore.Video.Media.DATA};
                    String selectionClause = null;
                    String orderBy = MediaStore.Video.Media.DISPLAY_NAME;
                    // No selection clause, so every video row in external storage is returned,
                    // ordered by DISPLAY_NAME.
                    Cursor cursor = mContext.getContentResolver().query(
                            VideoUri,
                            projection,
                            selectionClause,
                            null,
                            orderBy);
                    if (cursor == null) {
                        // Toasts have to be shown on the UI thread, so the message is posted from
                        // this worker thread.
                        runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                showShortToast("没有视频文件");
                            }
                        });
                    } else {
                        while (cursor.moveToNext()) {
                            String path = cursor.getString(cursor.getColumnIndex(MediaStore.Video.Media.DATA));
                            KLog.e("path:" + path);
                            MediaMetadataRetriever media = new MediaMetadataRetriever();
                            try {
                                media.setDataSource(path);
                            } catch (RuntimeException e) {
                                // A missing or unreadable file is left out of the list.
                                continue;
                            }
                            // With no time argument, the retriever picks a representative frame
                            // for the thumbnail.
                            Bitmap bitmap = media.getFrameAtTime();
                            paths.add(new VideoBean(path, bitmap));
                        }
                        cursor.close();
                        // The handler creates the adapter on the main thread, where the list is
                        // then read.
                        handler.sendEmptyMessage(272);
                    }
                }
            }).start();
        } else {
            showShortToast("暂无外部存储");
        }
    }

    /**
     * Created on the main thread, so handleMessage runs there; it builds the adapter whatever
     * message arrives.
     */
    Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            adapter = new MyVideoAdapter();
            videoRv.setAdapter(adapter);
        }
    };

    private class MyVideoAdapter extends RecyclerView.Adapter<MyVideoAdapter.MyHolder> {

        /**
         * Index of the checked row. It starts at 0, so the first video is selected and its path
         * recorded before the user taps anything.
         */
        private int seltion;

        public int getSeltion() {
            return seltion;
        }

        /**
         * Rebinding every row moves the check mark and updates path through onBindViewHolder.
         */
        public void setSeltion(int seltion) {
            this.seltion = seltion;
            notifyDataSetChanged();
        }

        @Override
        public MyVideoAdapter.MyHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            return new MyHolder(LayoutInflater.from(mContext).inflate(R.layout.item_video, parent, false));
        }

        @Override
        public void onBindViewHolder(MyVideoAdapter.MyHolder holder, final int position) {
            holder.itemVideoImg.setImageBitmap(paths.get(position).getBitmap());
            // Only the selected row writes its file path to the activity's path field, which the
            // right title button returns.
            if (seltion == position) {
                holder.itemVideoTag.setBackgroundResource(R.drawable.icon_check);
                path = paths.get(position).getPath();
            } else {
                holder.itemVideoTag.setBackgroundResource(R.drawable.icon_uncheck);
            }
            holder.itemVideoTag.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    setSeltion(position);
                }
            });
            // Tapping the row plays the video rather than selecting it; only the tag icon changes
            // the selection.
            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override public void onClick(View view) {
                    Intent intent = new Intent(mContext, PLVideoTextureActivity.class);
                    intent.putExtra("videoPath", paths.get(position).getPath());
                    startActivity(intent);
                }
            });
        }

        @Override
        public int getItemCount() {
            return paths.size();
        }

        public class MyHolder extends RecyclerView.ViewHolder {
            ImageView itemVideoImg;
            ImageView itemVideoTag;

            public MyHolder(View itemView) {
                super(itemView);
                itemVideoImg = (ImageView) itemView.findViewById(R.id.item_video_img);
                itemVideoTag = (ImageView) itemView.findViewById(R.id.item_video_tag);
            }
        }
    }
}
