/*
 * Lets the user write a note with a title, a body, photos and one chosen product, then sends it to
 * the server as JSON, either to publish (onClick) or to keep (keepIn). initView builds a list
 * header holding the text fields and the photo grid. With no arguments it pages the product list
 * from the server; otherwise it fills every field from the JSON passed to newInstance. Photos come
 * back through onActivityResult and are uploaded one at a time, and their server URLs collect in
 * imgsList. The checked row of ListAdapter writes productId, which both payload builders read.
 */
package zalrario.com.zalrario.fragment;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.google.gson.Gson;
import com.muzhi.camerasdk.model.CameraSdkParameterInfo;
import com.socks.library.KLog;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import okhttp3.MediaType;
import okhttp3.RequestBody;

import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;
import rx.schedulers.Schedulers;

import zalrario.com.zalrario.R;
import zalrario.com.zalrario.adapter.GridAdapter;
import zalrario.com.zalrario.api.Api;
import zalrario.com.zalrario.api.ApiUtils;
import zalrario.com.zalrario.base.BaseActivity;
import zalrario.com.zalrario.base.BaseFragment;
import zalrario.com.zalrario.bean.MenuShowOperateDto;
import zalrario.com.zalrario.bean.MenuShowOperateImageDto;
import zalrario.com.zalrario.gsonFormat.BaseBean;
import zalrario.com.zalrario.gsonFormat.EditShineGsonFormat;
import zalrario.com.zalrario.gsonFormat.NoteOrderGsonFormat;
import zalrario.com.zalrario.gsonFormat.UploadImageGsonFormat;
import zalrario.com.zalrario.utils.CommonAdapter;
import zalrario.com.zalrario.utils.ViewHolder;
import zalrario.com.zalrario.view.LoadListview;
import zalrario.com.zalrario.view.NoScrollGridView;

public class NoteFragment extends BaseFragment {
    @Bind(R.id.note_cook_list)
    LoadListview noteCookList;
    @Bind(R.id.note_upload)
    TextView noteUpload;
    /**
     * These views live in the list header inflated in initView, not in the fragment layout, so
     * ButterKnife does not bind them.
     */
    private EditText noteTitle;
    private EditText noteContent;
    private NoScrollGridView noteGv;
    /**
     * Rows backing ListAdapter; the adapter holds this same list, so every clear and addAll made
     * here is what it draws.
     */
    private List<NoteOrderGsonFormat.ListBean> list = new ArrayList<>();
    /**
     * What the photo grid shows: local file paths for new uploads, thumbnail URLs for an edited
     * note's images.
     */
    private List<String> Imgs = new ArrayList<>();
    /**
     * Last page requested; 1 matches the first request in noteOrderList.
     */
    private int pageNumber = 1;
    private GridAdapter gridAdapter;
    public static final String SHINE = "shine";
    /**
     * Thumbnail and large URL pairs sent as menuShowImageList; it grows only when an upload
     * succeeds or when an edited note is loaded.
     */
    private List<MenuShowOperateImageDto> imgsList = new ArrayList<>();
    /**
     * Index of the flagged product of an edited note, handed to ListAdapter.setPos.
     */
    private int position;
    private String productId;
    private ListAdapter listAdapter;
    /**
     * Server id of the note being edited, read from the edit JSON and put into the payload only in
     * edit mode.
     */
    private String id;

    /**
     * The argument is the JSON of an existing note. Arguments are always set here, so a fragment
     * made through this method always takes initView's edit branch; the fetch-from-server branch
     * needs a fragment created without arguments.
     */
    public static NoteFragment newInstance(String edit) {
        NoteFragment noteFragment = new NoteFragment();
        Bundle bundle = new Bundle();
        bundle.putString("edit", edit);
        noteFragment.setArguments(bundle);
        return noteFragment;
    }

    @Override
    protected void initView() {
        ButterKnife.bind(this, mView);
        // Inflated with a null parent, so the root's layout attributes are dropped and list layout
        // params are set by hand instead.
        View view = LayoutInflater.from(mContext).inflate(R.layout.header_note, null);
        view.setLayoutParams(new AbsListView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        noteTitle = (EditText) view.findViewById(R.id.note_title);
        noteContent = (EditText) view.findViewById(R.id.note_content);
        noteGv = (NoScrollGridView) view.findViewById(R.id.note_gv);
        // Added before any setAdapter call, which older Android versions require. From here on
        // every ListView position is one higher than the adapter index.
        noteCookList.addHeaderView(view);
        // No arguments means a new note: empty lists and products fetched from the server.
        // Otherwise the arguments carry an existing note to edit.
        if (getArguments() == null) {
            gridAdapter = new GridAdapter(mContext, Imgs, this, imgsList);
            noteGv.setAdapter(gridAdapter);
            noteOrderList();
        } else {
            // The menushow part gives the id, title, body and images; the products part gives the
            // list rows.
            EditShineGsonFormat editShineGsonFormat = new Gson().fromJson(getArguments().getString("edit"), EditShineGsonFormat.class);
            id = editShineGsonFormat.getMenushow().getId();
            noteTitle.setText(editShineGsonFormat.getMenushow().getTitle());
            noteContent.setText(editShineGsonFormat.getMenushow().getDescription());
            List<EditShineGsonFormat.MenushowBean.MenuShowImageListBean> menuShowImageList = editShineGsonFormat.getMenushow().getMenuShowImageList();
            imgsList.clear();
            // Imgs and imgsList are appended together, so index i in the grid matches index i in
            // the payload.
            for (EditShineGsonFormat.MenushowBean.MenuShowImageListBean imgs : menuShowImageList) {
                Imgs.add(imgs.getThumbnailimage());
                imgsList.add(new MenuShowOperateImageDto(imgs.getThumbnailimage(), imgs.getBigimage()));
            }
            gridAdapter = new GridAdapter(mContext, Imgs, this, imgsList);
            noteGv.setAdapter(gridAdapter);

            list.clear();
            List<EditShineGsonFormat.ProductsBean> products = editShineGsonFormat.getProducts();
            for (int i = 0; i < products.size(); i++) {
                EditShineGsonFormat.ProductsBean ordersBean = products.get(i);
                NoteOrderGsonFormat.ListBean listBean = new NoteOrderGsonFormat.ListBean(ordersBean.getId(), ordersBean.getName(), ordersBean.getThunailimage(), ordersBean.getPrice(), ordersBean.isFlag());
                list.add(listBean);
                // The last flagged product wins, and its id is sent even if its row is never
                // drawn; if none is flagged, position stays 0 and the first row is checked.
                if (ordersBean.isFlag()) {
                    position = i;
                    productId = String.valueOf(ordersBean.getId());
                }
            }
            listAdapter = new ListAdapter(mContext, list, R.layout.item_note_order);
            noteCookList.setAdapter(listAdapter);
            // Called after setAdapter so the flagged row is drawn checked; setPos triggers the
            // redraw.
            listAdapter.setPos(position);
            noteCookList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                @Override
                public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                    // Positions include the header at 0, so the first product row arrives as 1 and
                    // becomes adapter index 0. A tap reported for the header itself gives -1,
                    // which matches no row.
                    listAdapter.setPos(position - 1);
                }
            });
            // An edited note shows only the products it came with, so a load request just ends the
            // loading state at once.
            noteCookList.setInterface(new LoadListview.ILoadListener() {
                @Override
                public void onLoad() {
                    noteCookList.loadCompleted();
                }
            });
        }
    }

    /**
     * 获取笔记菜谱
     */
    private void noteOrderList() {
        // First page, 10 items; the load listener below continues from pageNumber 2 onward. The
        // answers are dropped when the view goes (BaseFragment).
        addCompositeSubscription(Api.getInstance().getApiService().orderProducts(Api.getSign(mContext), Api.getUserName(mContext), 1, 10)
                .subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Action1<NoteOrderGsonFormat>() {
                    @Override
                    public void call(NoteOrderGsonFormat noteOrderGsonFormat) {
                        // A flag that ApiUtils.isFlag rejects is reported through initErrorFlag,
                        // and the list stays as it was.
                        if (!ApiUtils.isFlag(noteOrderGsonFormat.getFlag())) {
                            ApiUtils.initErrorFlag(mContext, noteOrderGsonFormat.getFlag(), noteOrderGsonFormat.getMessage());
                            return;
                        }
                        // Page 1 replaces whatever the list held. The adapter is created only on
                        // the first success and shares the list, so later pages need only
                        // notifyDataSetChanged.
                        list.clear();
                        list.addAll(noteOrderGsonFormat.getList());
                        if (listAdapter == null) {
                            listAdapter = new ListAdapter(mContext, list, R.layout.item_note_order);
                            noteCookList.setAdapter(listAdapter);
                            // Same header offset as in the edit branch: ListView position minus
                            // one is the adapter index.
                            noteCookList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                                @Override
                                public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                                    listAdapter.setPos(position - 1);
                                }
                            });
                        }
                    }
                }, new Action1<Throwable>() {
                    @Override
                    public void call(Throwable throwable) {
                        // Any error only logs and toasts; the list stays empty and no retry is
                        // scheduled.
                        KLog.e(throwable.getMessage());
                        showShortToast(R.string.netError);
                    }
                }));

        noteCookList.setInterface(new LoadListview.ILoadListener() {
            @Override
            public void onLoad() {
                // Incremented before the request, so each load asks for the next page number; a
                // failed page is taken back and asked for again by the next load.
                pageNumber++;
                addCompositeSubscription(Api.getInstance().getApiService().orderProducts(Api.getSign(mContext), Api.getUserName(mContext), pageNumber, 10)
                        .subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
                        .subscribe(new Action1<NoteOrderGsonFormat>() {
                            @Override
                            public void call(NoteOrderGsonFormat noteOrderGsonFormat) {
                                if (!ApiUtils.isFlag(noteOrderGsonFormat.getFlag())) {
                                    ApiUtils.initErrorFlag(mContext, noteOrderGsonFormat.getFlag(), noteOrderGsonFormat.getMessage());
                                    pageNumber--;
                                    noteCookList.loadCompleted();
                                    return;
                                }
                                // Later pages are appended: after pages 1 and 2 of 10 items each,
                                // the list holds 20 rows.
                                list.addAll(noteOrderGsonFormat.getList());
                                if (listAdapter == null) {
                                    listAdapter = new ListAdapter(mContext, list, R.layout.item_note_order);
                                    noteCookList.setAdapter(listAdapter);
                                } else {
                                    listAdapter.notifyDataSetChanged();
                                }
                                // loadCompleted runs on success, on a rejected flag and on an
                                // error, so the list's loading state is released in each case.
                                noteCookList.loadCompleted();
                            }
                        }, new Action1<Throwable>() {
                            @Override
                            public void call(Throwable throwable) {
                                KLog.e(throwable.getMessage());
                                showShortToast(R.string.netError);
                                pageNumber--;
                                noteCookList.loadCompleted();
                            }
                        }));
            }
        });
    }


    @Override
    public int getLayoutId() {
        // Root layout of the fragment; it must contain note_cook_list and note_upload, which the
        // binder looks up as required views.
        return R.layout.fragment_note;
    }

    /**
     * 处理上传图片回调返回Bundle
     */
    private void getBundle(Bundle bundle) {
        // Extras-less results are skipped; otherwise the camera SDK parameters are read from the
        // extra_camerasdk_parameter entry.
        if (bundle != null) {
            CameraSdkParameterInfo info = (CameraSdkParameterInfo) bundle.getSerializable("extra_camerasdk_parameter");
            KLog.e("图片返回集合size：" + info.getImage_list().size() + "个");
            ArrayList<String> images = info.getImage_list();
            // Each picked path is uploaded as its own multipart request. Answers may arrive in any
            // order, so images are appended in the order they complete, not the order they were
            // picked.
            for (final String path : images) {
                File file = new File(path);
                RequestBody requestFile = RequestBody.create(MediaType.parse("multipart/form-data"), file);
                Subscription upload = Api.getInstance().getApiService().uploadImage("YOUR_UPLOAD_SIGN", "show", requestFile)
                        .subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
                        .subscribe(new Action1<UploadImageGsonFormat>() {
                            @Override
                            public void call(UploadImageGsonFormat uploadImageGsonFormat) {
                                // A rejected upload adds nothing to either list, so the picture
                                // neither shows in the grid nor goes into the payload.
                                if (!ApiUtils.isFlag(uploadImageGsonFormat.getFlag())) {
                                    ApiUtils.initErrorFlag(mContext, uploadImageGsonFormat.getFlag(), uploadImageGsonFormat.getMessage());
                                    return;
                                }
                                UploadImageGsonFormat.FileUrlsBean fileUrls = uploadImageGsonFormat.getFileUrls();
                                String largeFile = fileUrls.getLargeFile();
                                //上传的小图片链接
                                String thumbnailFile = fileUrls.getThumbnailFile();
                                MenuShowOperateImageDto imageDto = new MenuShowOperateImageDto(thumbnailFile, largeFile);
                                showShortToast(uploadImageGsonFormat.getMessage());
                                // The grid shows the local file while the payload keeps the server
                                // URLs; both lists grow by one per successful upload, which keeps
                                // their indexes aligned.
                                Imgs.add(path);
                                gridAdapter.notifyDataSetChanged();
                                imgsList.add(imageDto);
                            }
                        }, new Action1<Throwable>() {
                            @Override
                            public void call(Throwable throwable) {
                                KLog.e(throwable.getMessage());
                                showShortToast(R.string.netError);
                            }
                        });
                addCompositeSubscription(upload);
            }
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Any request or result code is accepted; only a null Intent is skipped, so every result
        // carrying extras reaches getBundle.
        if (data != null) {
            getBundle(data.getExtras());
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Clears the two bound view fields through the ViewBinder's unbind.
        ButterKnife.unbind(this);
    }


    @OnClick(R.id.note_upload)
    public void onClick() {
        String title = noteTitle.getText().toString();
        String content = noteContent.getText().toString();
        // Rejected only when both are empty: a title with an empty body passes.
        if (TextUtils.isEmpty(title) && TextUtils.isEmpty(content)) {
            showShortToast("请填写标题和内容");
            return;
        }
        MenuShowOperateDto operateDto = new MenuShowOperateDto();

        // The JSON is built at tap time, so it carries the URL pairs collected so far; uploads
        // still in flight are not included.
        operateDto.setMenuShowImageList(imgsList);
        operateDto.setDescription(content);
        operateDto.setTitle(title);
        // release is "1" here and "0" in keepIn, the only field in which the two payloads differ.
        operateDto.setRelease("1");
        operateDto.setType("0");
        // Edit mode is judged by the presence of arguments, the same test initView uses, so id is
        // sent only for a note loaded from JSON.
        if (getArguments() != null) {
            operateDto.setId(id);
        }
        // productId is written by ListAdapter.convert when the checked row is drawn, and for an
        // edited note also by initView; until then it stays null.
        operateDto.setProductId(productId);
        String json = new Gson().toJson(operateDto);
        KLog.e("json++" + json);
        // With no stored user name nothing is sent, and the user is asked to log in.
        if (!TextUtils.isEmpty(Api.getUserName(mContext))) {
            Subscription subscribe = Api.getInstance().getApiService().handleMenuShow(Api.getSign(mContext), Api.getUserName(mContext), json)
                    .subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new Action1<BaseBean>() {
                        @Override
                        public void call(BaseBean baseBean) {
                            if (!ApiUtils.isFlag(baseBean.getFlag())) {
                                ApiUtils.initErrorFlag(mContext, baseBean.getFlag(), baseBean.getMessage());
                                return;
                            }
                            // On success the host activity is closed; this cast requires the
                            // fragment to sit in a BaseActivity.
                            showShortToast(baseBean.getMessage());
                            ((BaseActivity) mContext).finishActivity();
                        }
                    }, new Action1<Throwable>() {
                        @Override
                        public void call(Throwable throwable) {
                            KLog.e(throwable.getMessage());
                            showShortToast(R.string.netError);
                        }
                    });
            addCompositeSubscription(subscribe);
        } else {
            showShortToast("请先登录");
        }
    }

    /**
     * 保存到草稿箱
     */
    public void keepIn() {
        // Same checks and payload as onClick except release "0". On success it only shows the
        // server message, and the screen stays open.
        String title = noteTitle.getText().toString();
        String content = noteContent.getText().toString();
        if (TextUtils.isEmpty(title) && TextUtils.isEmpty(content)) {
            showShortToast("请填写标题和内容");
            return;
        }
        MenuShowOperateDto operateDto = new MenuShowOperateDto();
        operateDto.setMenuShowImageList(imgsList);
        operateDto.setDescription(content);
        operateDto.setTitle(title);
        operateDto.setRelease("0");
        operateDto.setType("0");
        if (getArguments() != null) {
            operateDto.setId(id);
        }
        operateDto.setProductId(productId);
        String json = new Gson().toJson(operateDto);
        KLog.e("json++" + json);
        if (!TextUtils.isEmpty(Api.getUserName(mContext))) {
            Subscription subscribe = Api.getInstance().getApiService().handleMenuShow(Api.getSign(mContext), Api.getUserName(mContext), json)
                    .subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new Action1<BaseBean>() {
                        @Override
                        public void call(BaseBean baseBean) {
                            if (!ApiUtils.isFlag(baseBean.getFlag())) {
                                ApiUtils.initErrorFlag(mContext, baseBean.getFlag(), baseBean.getMessage());
                                return;
                            }
                            showShortToast(baseBean.getMessage());
                        }
                    }, new Action1<Throwable>() {
                        @Override
                        public void call(Throwable throwable) {
                            KLog.e(throwable.getMessage());
                            showShortToast(R.string.netError);
                        }
                    });
            addCompositeSubscription(subscribe);
        } else {
            showShortToast("请先登录");
        }
    }


    /**
     * Single-choice product list: only the row at adapter index pos shows the checked icon.
     */
    private class ListAdapter extends CommonAdapter<NoteOrderGsonFormat.ListBean> {
        /**
         * Adapter index of the checked row, not a ListView position; it starts at 0, so the first
         * row is checked until set.
         */
        int pos;

        public int getPos() {
            return pos;
        }

        /**
         * Redraws every row so the old check mark is cleared and convert runs for the new row,
         * which also updates productId.
         */
        public void setPos(int pos) {
            this.pos = pos;
            notifyDataSetChanged();
        }

        public ListAdapter(Context context, List<NoteOrderGsonFormat.ListBean> datas, int layoutId) {
            super(context, datas, layoutId);
        }

        @Override
        public void convert(ViewHolder holder, int postion, NoteOrderGsonFormat.ListBean listBean) {
            // The price is shown with a ￥ prefix; a price of 12.5 becomes ￥12.5.
            holder.setText(R.id.item_note_title, listBean.getName())
                    .setText(R.id.item_note_money, "￥" + listBean.getPrice())
                    .glideIntoImage(mContext, R.id.item_note_img, listBean.getThunailimage());
            ImageView check = (ImageView) holder.getView(R.id.item_note_check);
            // Drawing the checked row is what copies its id into the fragment's productId, so a
            // selection reaches the payload only once that row is drawn (an edited note's flagged
            // product is copied by initView).
            if (pos == postion) {
                check.setBackgroundResource(R.drawable.icon_check);
                productId = String.valueOf(listBean.getId());
            } else {
                check.setBackgroundResource(R.drawable.icon_uncheck);
            }
        }
    }
}
