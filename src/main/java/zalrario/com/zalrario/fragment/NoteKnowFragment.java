/*
 * Lets the user write or edit an entry with a title, text and images, then send it to the server
 * either as published or as a draft. initView fills the form from a JSON argument when there is
 * one, and gives a grid adapter two lists: Imgs holds what the grid shows, and imgsList holds
 * thumbnail and large-image URL pairs for the request. Images returned by the camera picker come
 * in through onActivityResult and are uploaded one file at a time. Each successful upload appends
 * to both lists. onClick publishes and closes the host activity, while keepIn saves a draft and
 * keeps the screen open.
 */
package zalrario.com.zalrario.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.widget.EditText;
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
import zalrario.com.zalrario.view.NoScrollGridView;

public class NoteKnowFragment extends BaseFragment {

    @Bind(R.id.note_title)
    EditText noteTitle;
    @Bind(R.id.note_content)
    EditText noteContent;
    @Bind(R.id.note_gv)
    NoScrollGridView noteGv;
    @Bind(R.id.note_upload)
    TextView noteUpload;

    private List<NoteOrderGsonFormat.ListBean> list = new ArrayList<>();
    /**
     * Image sources for the grid: thumbnail URLs for images loaded from an existing entry, and
     * local file paths for newly uploaded ones. The adapter is given this list and is told of
     * changes through notifyDataSetChanged.
     */
    private List<String> Imgs = new ArrayList<>();
    private GridAdapter gridAdapter;
    private int pageNumber = 1;
    /**
     * Thumbnail and large URL pairs sent as the entry's image list. The code here appends to it in
     * step with Imgs.
     */
    private List<MenuShowOperateImageDto> imgsList = new ArrayList<>();
    private String productId;
    /**
     * Server id of the entry being edited. It is set only when an argument JSON was given, and
     * copied into the request only in that case.
     */
    private String id;

    /**
     * Builds the fragment in edit mode by storing the JSON under "edit", which initView parses as
     * an EditShineGsonFormat. A fragment created without arguments starts as an empty form
     * instead.
     */
    public static NoteKnowFragment newInstance(String json) {
        NoteKnowFragment fragment = new NoteKnowFragment();
        Bundle bundle = new Bundle();
        bundle.putString("edit", json);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    protected void initView() {
        ButterKnife.bind(this, mView);
        // No arguments means a new entry, so the grid starts with no images.
        if(getArguments()==null){
            gridAdapter = new GridAdapter(mContext, Imgs, this, imgsList);
            noteGv.setAdapter(gridAdapter);
        }else {
            // The argument must contain a menushow object with an image list. Each image adds its
            // thumbnail to the grid and both of its URLs to the request list.
            EditShineGsonFormat editShineGsonFormat = new Gson().fromJson(getArguments().getString("edit"), EditShineGsonFormat.class);
            id = editShineGsonFormat.getMenushow().getId();
            noteTitle.setText(editShineGsonFormat.getMenushow().getTitle());
            noteContent.setText(editShineGsonFormat.getMenushow().getDescription());
            List<EditShineGsonFormat.MenushowBean.MenuShowImageListBean> imageList = editShineGsonFormat.getMenushow().getMenuShowImageList();
            // Clearing imgsList before the loop leaves it holding only this entry's images.
            imgsList.clear();
            for (EditShineGsonFormat.MenushowBean.MenuShowImageListBean imgBean : imageList) {
                Imgs.add(imgBean.getThumbnailimage());
                imgsList.add(new MenuShowOperateImageDto(imgBean.getThumbnailimage(), imgBean.getBigimage()));
            }
            gridAdapter = new GridAdapter(mContext, Imgs, this, imgsList);
            noteGv.setAdapter(gridAdapter);
        }
    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_note_know;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Releases the bound views when the view is torn down. The view fields stay null until
        // initView binds again.
        ButterKnife.unbind(this);
    }

    /**
     * Publishes the entry. It is rejected with a toast only when both title and content are blank;
     * either one alone is enough to proceed. The request carries release "1", type "1", the
     * current image pairs and, in edit mode, the entry id, all serialized to JSON with Gson.
     */
    @OnClick(R.id.note_upload)
    public void onClick() {
        String title = noteTitle.getText().toString();
        String detail = noteContent.getText().toString();
        if (TextUtils.isEmpty(title) && TextUtils.isEmpty(detail)) {
            showShortToast("请填写标题和内容");
        } else {
            MenuShowOperateDto menuShowOperateDto = new MenuShowOperateDto();
            menuShowOperateDto.setMenuShowImageList(imgsList);
            menuShowOperateDto.setDescription(detail);
            menuShowOperateDto.setTitle(title);
            if (getArguments() != null) {
                menuShowOperateDto.setId(id);
            }
            menuShowOperateDto.setRelease("1");
            menuShowOperateDto.setType("1");
            menuShowOperateDto.setProductId(productId);
            String json = new Gson().toJson(menuShowOperateDto);
            KLog.e("json++" + json);
            // An empty stored user name counts as logged out, and then no request is sent.
            if (!TextUtils.isEmpty(Api.getUserName(mContext))) {
                // The call runs on the io scheduler and its result is handled on the main thread,
                // where showing toasts and finishing the activity are allowed.
                Subscription sub = Api.getInstance().getApiService().handleMenuShow(Api.getSign(mContext), Api.getUserName(mContext), json).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
                        .subscribe(new Action1<BaseBean>() {
                            @Override
                            public void call(BaseBean bean) {
                                // When ApiUtils rejects the flag, the flag and the server message
                                // go to its error handler. On success the message is shown and the
                                // host activity is closed; the cast requires mContext to be a
                                // BaseActivity.
                                if (!ApiUtils.isFlag(bean.getFlag())) {
                                    ApiUtils.initErrorFlag(mContext, bean.getFlag(), bean.getMessage());
                                } else {
                                    showShortToast(bean.getMessage());
                                    ((BaseActivity) mContext).finishActivity();
                                }
                            }
                        }, new Action1<Throwable>() {
                            @Override
                            public void call(Throwable throwable) {
                                // Network and parse failures only log and show a toast. The form
                                // keeps its contents, so the user can send again.
                                KLog.e(throwable.getMessage());
                                showShortToast(R.string.netError);
                            }
                        });
                // Adds the subscription to the fragment's composite, so it is tracked together
                // with the others.
                addCompositeSubscription(sub);
            } else {
                showShortToast("请先登录");
            }
        }

    }

    /**
     * Reads the picker's parameter object from the result extras and starts one upload per
     * returned file path. The uploads run independently, so the order of the grid and of imgsList
     * follows the order in which replies arrive, not the order in which images were picked. A
     * failed upload adds nothing to either list.
     */
    private void getBundle(Bundle extras) {
        if (extras != null) {
            CameraSdkParameterInfo info = (CameraSdkParameterInfo) extras.getSerializable("extra_camerasdk_parameter");
            KLog.e("图片返回集合：" + info.getImage_list() + "个");
            ArrayList<String> imageList = info.getImage_list();
            for (final String pathStr : imageList) {
                File file = new File(pathStr);
                // Each file is sent whole as the request body with the multipart/form-data media
                // type, and every upload passes the "show" argument.
                RequestBody body = RequestBody.create(MediaType.parse("multipart/form-data"), file);
                Subscription subscribe = Api.getInstance()
                        .getApiService()
                        .uploadImage("YOUR_UPLOAD_KEY", "show", body)
                        .subscribeOn(Schedulers.io())
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe(new Action1<UploadImageGsonFormat>() {
                            @Override
                            public void call(UploadImageGsonFormat gsonFormat) {
                                if (!ApiUtils.isFlag(gsonFormat.getFlag())) {
                                    ApiUtils.initErrorFlag(mContext, gsonFormat.getFlag(), gsonFormat.getMessage());
                                } else {
                                    UploadImageGsonFormat.FileUrlsBean fileUrls = gsonFormat.getFileUrls();
                                    String largeFile = fileUrls.getLargeFile();
                                    String thumbnailFile = fileUrls.getThumbnailFile();
                                    // Thumbnail comes first, then the large file, the same
                                    // argument order initView uses when loading an existing entry.
                                    MenuShowOperateImageDto dto = new MenuShowOperateImageDto(thumbnailFile, largeFile);
                                    showShortToast(gsonFormat.getMessage());
                                    // The grid shows the local path that was just uploaded, while
                                    // imgsList receives the server URLs. Both are appended in the
                                    // same callback, so each success adds exactly one item to each
                                    // list.
                                    Imgs.add(pathStr);
                                    gridAdapter.notifyDataSetChanged();
                                    imgsList.add(dto);
                                }
                            }
                        }, new Action1<Throwable>() {
                            @Override
                            public void call(Throwable throwable) {
                                KLog.e(throwable.getMessage());
                                showShortToast(R.string.netError);
                            }
                        });
                addCompositeSubscription(subscribe);
                KLog.e("图片size：" + list.size() + "个");
                // This runs right after subscribing, before the upload answers. The new image
                // appears only when the success callback notifies the adapter again.
                gridAdapter.notifyDataSetChanged();

            }
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A null intent is ignored. Request and result codes are not checked, so any result that
        // carries extras is read as picker output.
        if (data != null) {
            getBundle(data.getExtras());
        }
    }

    /**
     * Saves the entry as a draft. It uses the same checks and payload as onClick but with release
     * "0". On success it only shows the server message and leaves the screen open for further
     * edits. It is public so that code outside the fragment can call it.
     */
    public void keepIn() {
        String title = noteTitle.getText().toString();
        String detail = noteContent.getText().toString();
        if (TextUtils.isEmpty(title) && TextUtils.isEmpty(detail)) {
            showShortToast("请填写标题和内容");
        } else {
            MenuShowOperateDto menuShowOperateDto = new MenuShowOperateDto();
            menuShowOperateDto.setMenuShowImageList(imgsList);
            menuShowOperateDto.setDescription(detail);
            menuShowOperateDto.setTitle(title);
            menuShowOperateDto.setRelease("0");
            menuShowOperateDto.setType("1");
            if (getArguments() != null) {
                menuShowOperateDto.setId(id);
            }
            menuShowOperateDto.setProductId(productId);
            String json = new Gson().toJson(menuShowOperateDto);
            KLog.e("json++" + json);
            if (!TextUtils.isEmpty(Api.getUserName(mContext))) {
                Subscription sub = Api.getInstance().getApiService().handleMenuShow(Api.getSign(mContext), Api.getUserName(mContext), json).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
                        .subscribe(new Action1<BaseBean>() {
                            @Override
                            public void call(BaseBean bean) {
                                if (!ApiUtils.isFlag(bean.getFlag())) {
                                    ApiUtils.initErrorFlag(mContext, bean.getFlag(), bean.getMessage());
                                } else {
                                    showShortToast(bean.getMessage());
                                }
                            }
                        }, new Action1<Throwable>() {
                            @Override
                            public void call(Throwable throwable) {
                                KLog.e(throwable.getMessage());
                                showShortToast(R.string.netError);
                            }
                        });
                addCompositeSubscription(sub);
            } else {
                showShortToast("请先登录");
            }
        }
    }
}
