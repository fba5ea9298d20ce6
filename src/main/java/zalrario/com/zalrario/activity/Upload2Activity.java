/*
 * Lets the user compose a recipe and send it to the server as one JSON string. A recipe has a
 * name, a description, main and secondary item lists, numbered steps, a cover image and an
 * optional coin limit. initView has two modes: without an "ids" extra it seeds each list with one
 * empty row from the launch extras; with one, it fetches the existing recipe and fills the lists
 * and fields from the response. The three lists are handed to their adapters, and upload()
 * serializes those same list objects. Images come from an external picker and are uploaded one
 * file at a time; the returned URL becomes the cover or a step's image. The title bar's right
 * button saves with temp 0 and the upload button submits with temp 1.
 */
package zalrario.com.zalrario.activity;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.google.gson.Gson;
import com.muzhi.camerasdk.model.CameraSdkParameterInfo;
import com.socks.library.KLog;

import java.io.File;
import java.net.URI;
import java.util.ArrayList;
import java.util.List;

import okhttp3.MediaType;
import okhttp3.RequestBody;

import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;
import rx.schedulers.Schedulers;

import zalrario.com.zalrario.R;
import zalrario.com.zalrario.adapter.CookStepAdapter;
import zalrario.com.zalrario.adapter.LeadAdapter;
import zalrario.com.zalrario.api.Api;
import zalrario.com.zalrario.api.ApiUtils;
import zalrario.com.zalrario.base.BaseActivity;
import zalrario.com.zalrario.base.MyApp;
import zalrario.com.zalrario.bean.EditCookGsonFormat;
import zalrario.com.zalrario.bean.MenuFoodOperateDto;
import zalrario.com.zalrario.bean.MenuItemDto;
import zalrario.com.zalrario.bean.MenuStepDto;
import zalrario.com.zalrario.gsonFormat.BaseBean;
import zalrario.com.zalrario.gsonFormat.UploadImageGsonFormat;
import zalrario.com.zalrario.view.CustomLinearLayout;
import zalrario.com.zalrario.view.MyTitleBar;

/**
 * The view fields below are assigned by the generated ViewBinder when initView calls
 * ButterKnife.bind, and are null before that.
 */
public class Upload2Activity extends BaseActivity {
    @Bind(R.id.upload2_title)
    MyTitleBar upload2Title;
    @Bind(R.id.upload2_cook_name)
    EditText upload2CookName;
    @Bind(R.id.upload2_cook_content)
    EditText upload2CookContent;
    @Bind(R.id.upload2_lead_lv)
    CustomLinearLayout upload2LeadLv;
    @Bind(R.id.upload2_add_lead)
    TextView upload2AddLead;
    @Bind(R.id.upload2_lead_edit)
    TextView upload2LeadEdit;
    @Bind(R.id.upload2_accessory_lv)
    CustomLinearLayout upload2AccessoryLv;
    @Bind(R.id.upload2_add_accessory)
    TextView upload2AddAccessory;
    @Bind(R.id.upload2_accessory_edit)
    TextView upload2AccessoryEdit;
    @Bind(R.id.upload2_step_lv)
    CustomLinearLayout upload2StepLv;
    @Bind(R.id.upload2_add_step)
    TextView upload2AddStep;
    @Bind(R.id.upload2_cover)
    LinearLayout upload2Cover;
    @Bind(R.id.upload2_cover_img)
    ImageView upload2CoverImg;
    @Bind(R.id.upload2_video)
    LinearLayout upload2Video;
    @Bind(R.id.upload2_need_coin)
    ImageView upload2NeedCoin;
    @Bind(R.id.upload2_coin_et)
    EditText upload2CoinEt;
    @Bind(R.id.upload2_watch)
    TextView upload2Watch;
    @Bind(R.id.upload2_upload)
    TextView upload2Upload;

    /**
     * Null until its init method runs. The secondary list reuses the LeadAdapter type with its own
     * list.
     */
    private LeadAdapter leadAdapter;
    private LeadAdapter accesAdapter;
    private CookStepAdapter stepAdapter;
    /**
     * These lists are the single store for the rows. The adapters receive these exact instances,
     * and upload() puts the same instances into the DTO.
     */
    private List<MenuItemDto> leadArray = new ArrayList<>();
    private List<MenuItemDto> accesArray = new ArrayList<>();
    private List<MenuStepDto> stepArray = new ArrayList<>();
    /**
     * Number given to the next added step. It starts at 1, matching the seeded step "1". In edit
     * mode it becomes the loaded step count, so with 3 loaded steps the next added step is
     * numbered "4".
     */
    private int step = 1;
    /**
     * Replaced wholesale, either by the launch extras or by the loaded recipe's tags.
     */
    private List<String> tags = new ArrayList<>();
    /**
     * Drives the check icon through needCoin(), and decides whether upload() reads the amount
     * field at all.
     */
    private boolean isNeedCoin = false;
    /**
     * Reused for every cover pick; its flags are set again on each tap before it is sent to the
     * picker.
     */
    private CameraSdkParameterInfo mCameraSdkParameterInfo = new CameraSdkParameterInfo();
    /**
     * One DTO reused across saves. Each upload() overwrites every field it sends, so values from
     * an earlier save do not leak into a later one.
     */
    private MenuFoodOperateDto dto = new MenuFoodOperateDto();
    /**
     * Sent as a truncated integer string, for example 3.5 becomes "3".
     */
    private float rating;
    private int ready;
    private int doing;
    /**
     * Only used to prefill the name field. upload() reads the EditText into its own local variable
     * instead.
     */
    private String title;
    private String tag;
    /**
     * upload() refuses to send while this is empty. It is set from the loaded recipe or by a
     * successful cover upload in getBundle2.
     */
    private String coverUrl;
    /**
     * Stays null for a new recipe. Otherwise it holds the loaded recipe's id, which upload() sends
     * as menuId.
     */
    private String id = null;
    @Override
    public int getLayoutId() {
        return R.layout.activity_upload2;
    }

    /**
     * Calls ButterKnife.bind first, because every later line here touches bound views.
     */
    @Override
    protected void initView(Bundle savedInstanceState) {
        ButterKnife.bind(this);
        // Left finishes the screen. Right saves with temp 0, whose success only shows a toast and
        // keeps the screen open.
        upload2Title.setOnTitleClick(new MyTitleBar.OnTitleClick() {
            @Override
            public void leftClick(View v) {
                finishActivity();
            }

            @Override
            public void rightClick(View v) {
                upload(id, 0);
            }
        });
        // TextUtils.isEmpty is true for both null and "", so a missing "ids" extra also selects
        // new-recipe mode. The code expects the intent to carry extras.
        String ids = getIntent().getExtras().getString("ids");
        if (TextUtils.isEmpty(ids)) {
            Bundle bundle = getIntent().getExtras();
            title = bundle.getString("title");
            tags = bundle.getStringArrayList("tag");
            rating = bundle.getFloat("rating");
            ready = bundle.getInt("ready");
            doing = bundle.getInt("doing");
            //默认主料插入
            MenuItemDto bean = new MenuItemDto("", "");
            leadArray.add(bean);
            initLeanLv();
            MenuItemDto bean2 = new MenuItemDto("", "");
            accesArray.add(bean2);
            initAccesLv();
            // The first step is numbered "1", in line with the initial value of step.
            MenuStepDto bean3 = new MenuStepDto("", "", "", "1");
            stepArray.add(bean3);
            initStepLv();
            upload2CookName.setText(title);
        } else {
            id = getIntent().getExtras().getString("ids");
            // The fetch runs on the IO scheduler and delivers on the main thread, since the
            // callback writes to views. Adapters are created only in the success callback, so
            // until it arrives the add and edit taps hit their null guards.
            Api.getInstance().getApiService().editMenuFood("YOUR_SIGN_KEY", id)
                             .subscribeOn(Schedulers.io())
                             .observeOn(AndroidSchedulers.mainThread())
                             .subscribe(new Action1<EditCookGsonFormat>() {
                                 @Override
                                 public void call(EditCookGsonFormat bean) {
                                     // isFlag gates success; any other flag is reported through
                                     // initErrorFlag, and the lists stay without adapters.
                                     if (ApiUtils.isFlag(bean.getFlag())) {
                                         // This local dto shadows the field, so the loaded object
                                         // is only read from. The field that upload() fills stays
                                         // a separate instance.
                                         MenuFoodOperateDto dto = bean.getMenufood();
                                         coverUrl = dto.getImg();//封面url
                                         tags = dto.getTags();//标签
                                         // Difficulty arrives as a string and is parsed to float.
                                         // upload() turns it back into an integer string, so "4"
                                         // round-trips unchanged.
                                         rating = Float.parseFloat(dto.getDifficulty());//难度
                                         ready = dto.getPreTime();//准备
                                         doing = dto.getUseTime();//制作
                                         Glide.with(mContext)
                                                 .load(dto.getImg())
                                                 .asBitmap()
                                                 .diskCacheStrategy(DiskCacheStrategy.NONE)
                                                 .error(R.drawable.camera)
                                                 .into(upload2CoverImg);
                                         // Appends to the lists, which are still empty in this
                                         // mode, so they end up holding exactly the loaded items.
                                         leadArray.addAll(dto.getMainMenuItems());
                                         accesArray.addAll(dto.getSecondaryMenuItems());
                                         stepArray.addAll(dto.getMenuStepDtos());
                                         // Keeps step numbering continuous. With 5 loaded steps,
                                         // the next add produces step "6".
                                         step = stepArray.size();
                                         initLeanLv();
                                         initAccesLv();
                                         initStepLv();
                                         upload2CookName.setText(dto.getMenuName());
                                         upload2CookContent.setText(dto.getDescription());
                                         // Both branches set the flag and then repaint, so the
                                         // icon matches whether the loaded limit is above zero.
                                         if (dto.getLimitGold() > 0) {
                                             isNeedCoin = true;
                                             needCoin();
                                         } else {
                                             isNeedCoin = false;
                                             needCoin();
                                         }
                                         // The amount is shown even when it is 0, so turning coins
                                         // on later sends 0 unless the user edits the field.
                                         upload2CoinEt.setText(String.valueOf(dto.getLimitGold()));
                                         if (!TextUtils.isEmpty(dto.getVideo())){
                                             //TODO:设置video
                                         }
                                     } else {
                                         ApiUtils.initErrorFlag(mContext, bean.getFlag(), bean.getMessage());
                                     }
                                 }
                             }, new Action1<Throwable>() {
                                 @Override
                                 public void call(Throwable throwable) {
                                     KLog.e(throwable.getMessage());
                                     // On a network failure only a toast is shown. The screen
                                     // stays open with no adapters on its lists.
                                     showShortToast(R.string.netError);
                                 }
                             });
        }
    }

    @Override
    protected void justInCase() {

    }

    /**
     * The three init methods bind a new adapter over the shared list. The add and edit clicks use
     * the adapter field, so they do nothing before these have run.
     */
    private void initLeanLv() {
        // Builds a new adapter over the existing list each time, so the rows keep their content
        // when this is called again.
        leadAdapter = new LeadAdapter(leadArray, mContext);
        upload2LeadLv.setAdapter(leadAdapter);
    }

    private void initAccesLv() {
        accesAdapter = new LeadAdapter(accesArray, mContext);
        upload2AccessoryLv.setAdapter(accesAdapter);
    }

    private void initStepLv() {
        stepAdapter = new CookStepAdapter(stepArray, mContext);
        upload2StepLv.setAdapter(stepAdapter);
    }


    /**
     * One handler for all ten clickable views, told apart by view id. Every id here also receives
     * a listener in the generated binder.
     */
    @OnClick({R.id.upload2_add_lead, R.id.upload2_lead_edit, R.id.upload2_add_accessory,
            R.id.upload2_accessory_edit, R.id.upload2_add_step, R.id.upload2_cover, R.id.upload2_video,
            R.id.upload2_watch, R.id.upload2_upload, R.id.upload2_need_coin})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.upload2_add_lead:
                // Adds a blank row. It must be filled in before upload() will pass validation.
                // An edited recipe's lists have no adapter until its load has arrived.
                if (leadAdapter == null) {
                    break;
                }
                MenuItemDto bean = new MenuItemDto("", "");
                leadArray.add(bean);
                leadAdapter.notifyDataSetChanged();
                break;
            case R.id.upload2_lead_edit:
                if (leadAdapter == null) {
                    break;
                }
                // The button's own text holds the edit state. While it shows the first label, a
                // tap turns adapter edit mode on and switches the label; any other text turns edit
                // mode off and restores that label.
                if (upload2LeadEdit.getText().toString().equals("编辑")) {
                    upload2LeadEdit.setText("完成");
                    leadAdapter.setEdit(true);
                    // Only logs each row's name and quantity. It changes nothing.
                    for (int i = 0; i < leadArray.size(); i++) {
                        KLog.e("lead参数" + leadArray.get(i).getItemName() + "  数量：" + leadArray.get(i).getItemQuantity());
                    }
                } else {
                    upload2LeadEdit.setText("编辑");
                    leadAdapter.setEdit(false);
                }
                break;
            case R.id.upload2_add_accessory:
                if (accesAdapter == null) {
                    break;
                }
                MenuItemDto accBean = new MenuItemDto("", "");
                accesArray.add(accBean);
                accesAdapter.notifyDataSetChanged();
                break;
            case R.id.upload2_accessory_edit:
                if (accesAdapter == null) {
                    break;
                }
                if (upload2AccessoryEdit.getText().toString().equals("编辑")) {
                    upload2AccessoryEdit.setText("完成");
                    accesAdapter.setEdit(true);
                    for (int i = 0; i < accesArray.size(); i++) {
                        KLog.e("lead参数" + accesArray.get(i).getItemName() + "  数量：" + accesArray.get(i).getItemQuantity());
                    }
                } else {
                    upload2AccessoryEdit.setText("编辑");
                    accesAdapter.setEdit(false);
                }
                break;
            case R.id.upload2_add_step:
                if (stepAdapter == null) {
                    break;
                }
                // Incremented before the step is built, so the new step is one past the previous
                // number. Starting from the seeded step 1, the first tap adds step "2".
                step++;
                MenuStepDto stepBean = new MenuStepDto("", "", "", String.valueOf(step));
                stepArray.add(stepBean);
                stepAdapter.notifyDataSetChanged();
                break;
            case R.id.upload2_cover:
                // Opens the camera SDK's picker by class name. It is set to pick one image, show
                // the camera, and skip crop and filter. The result comes back under request code
                // 300, which onActivityResult sends to getBundle2.
                Intent intent = new Intent();
                intent.setClassName(MyApp.getInstance(), "com.muzhi.camerasdk.PhotoPickActivity");
                Bundle b = new Bundle();
                mCameraSdkParameterInfo.setSingle_mode(true);
                mCameraSdkParameterInfo.setShow_camera(true);
                mCameraSdkParameterInfo.setCroper_image(false);
                mCameraSdkParameterInfo.setFilter_image(false);
                // The same key is read back from the result in getBundle2 and getBundle.
                b.putSerializable("extra_camerasdk_parameter", mCameraSdkParameterInfo);
                intent.putExtras(b);
                startActivityForResult(intent, 300);
                break;
            case R.id.upload2_video:
                showShortToast("敬请期待~");
                break;
            case R.id.upload2_need_coin:
                // Each tap inverts isNeedCoin and repaints the icon. Only upload() reads the
                // amount field.
                if (isNeedCoin) {
                    isNeedCoin = isNeedCoin ? false : true;
                    needCoin();
                } else {
                    isNeedCoin = isNeedCoin ? false : true;
                    needCoin();
                }
                break;
            case R.id.upload2_watch:
                showShortToast("敬请期待~");
                break;
            case R.id.upload2_upload:
                // temp 1: on success the screen shows a toast and finishes.
                upload(id, 1);
                break;
        }
    }

    /**
     * Checks the form in order: title and description, then every main row, then every secondary
     * row, then the cover. The first failure shows a toast and returns without sending. Steps are
     * not checked. When all checks pass, it fills the DTO, serializes it with Gson, and sends it
     * with the sign and user name.
     */
    private void upload(String id, int temp) {
        String title = upload2CookName.getText().toString();
        String content = upload2CookContent.getText().toString();
        // Both must be non-empty. Otherwise the toast at the end of the method is shown.
        if (!TextUtils.isEmpty(title) && !TextUtils.isEmpty(content)) {
            // A row fails when either its name or its quantity is empty. An empty list passes,
            // because the loop body never runs.
            for (int i = 0; i < leadArray.size(); i++) {
                if (TextUtils.isEmpty(leadArray.get(i).getItemName()) || TextUtils.isEmpty(leadArray.get(i).getItemQuantity())) {
                    showShortToast("主料信息填写不完整");
                    return;
                }
            }
            for (int i = 0; i < accesArray.size(); i++) {
                if (TextUtils.isEmpty(accesArray.get(i).getItemName()) || TextUtils.isEmpty(accesArray.get(i).getItemQuantity())) {
                    showShortToast("辅料信息填写不完整");
                    return;
                }
            }
            if (TextUtils.isEmpty(coverUrl)){
                showShortToast("请上传封面");
                return;
            }
            dto.setTags(tags);
            dto.setMenuId(id);
            dto.setMenuName(title);
            dto.setDescription(content);
            // The cast truncates toward zero, so a rating of 4.5 is sent as "4".
            dto.setDifficulty(String.valueOf((int) rating));
            dto.setPreTime(ready);
            dto.setUseTime(doing);
            // With coins on, an empty field sends 1 and any other text is parsed as an integer.
            // With coins off, 0 is sent whatever the field holds.
            if (isNeedCoin) {
                if (TextUtils.isEmpty(upload2CoinEt.getText().toString()))
                    dto.setLimitGold(1);
                else
                    dto.setLimitGold(Integer.valueOf(upload2CoinEt.getText().toString()));
            } else {
                dto.setLimitGold(0);
            }
            dto.setImg(coverUrl);
            // Sent as "0" for a save from the title bar and "1" for the upload button.
            dto.setTemp(String.valueOf(temp));
            // The lists are set as they are, so the JSON holds exactly the rows the adapters
            // display.
            dto.setMainMenuItems(leadArray);
            dto.setSecondaryMenuItems(accesArray);
            dto.setMenuStepDtos(stepArray);
            // The whole DTO becomes one JSON string and travels as a single request parameter.
            String jsons = new Gson().toJson(dto);
            Subscription subscription = Api.getInstance()
                                                .getApiService()
                                                .handleMenuFood(Api.getSign(mContext), Api.getUserName(mContext), jsons)
                                                .subscribeOn(Schedulers.io())
                                                .observeOn(AndroidSchedulers.mainThread())
                                                .subscribe(new Action1<BaseBean>() {
                                                    @Override
                                                    public void call(BaseBean baseBean) {
                                                        if (ApiUtils.isFlag(baseBean.getFlag())) {
                                                            // temp is captured from the parameter. A save (0)
                                                            // keeps the screen open, while an upload (1) closes
                                                            // it after the toast.
                                                            if (temp == 0) {
                                                                showShortToast("保存成功");
                                                            } else {
                                                                showShortToast("上传成功");
                                                                finishActivity();
                                                            }
                                                        } else {
                                                            ApiUtils.initErrorFlag(mContext, baseBean.getFlag(), baseBean.getMessage());
                                                        }
                                                    }
                                                }, new Action1<Throwable>() {
                                                    @Override
                                                    public void call(Throwable throwable) {
                                                        KLog.e(throwable.getMessage());
                                                        showShortToast(R.string.netError);
                                                    }
                                                });
            // Registered with the base activity's composite subscription, like every request made
            // in this class.
            addCompositeSubscription(subscription);
        } else {
            showShortToast("请填写标题和内容");
        }
    }

    /**
     * Only repaints the icon from the flag; callers change isNeedCoin before calling.
     */
    private void needCoin() {
        if (isNeedCoin) {
            upload2NeedCoin.setBackgroundResource(R.drawable.icon_check);
        } else {
            upload2NeedCoin.setBackgroundResource(R.drawable.icon_uncheck);
        }
    }

    /**
     * Dispatches by request code: 300 goes to the cover handler and 200 to the step-image handler,
     * each only when data is non-null. 147 is handled only with RESULT_OK. Codes 200 and 300
     * ignore resultCode.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == 200) {
            if (data != null) {
                Bundle bundle = data.getExtras();
                getBundle(bundle);
            }
        } else if (requestCode == 300) {
            if (data != null) {
                Bundle bundle = data.getExtras();
                getBundle2(bundle);
            }
        }else if (requestCode==147&&resultCode==RESULT_OK){/*判断操作是否成功*/
            // The Uri string is converted through java.net.URI into a File. A non-file URI makes
            // the File constructor throw, which the catch below turns into a toast.
            Uri uri = data.getData();
            try {
                File file = new File(new URI(uri.toString()));
                // The whole file becomes a multipart/form-data request body for the image upload
                // call.
                RequestBody fileBody = RequestBody.create(MediaType.parse("multipart/form-data"), file);
                Subscription subscription = Api.getInstance().getApiService().uploadImage("YOUR_SIGN_KEY", "food", fileBody)
                                                    .subscribeOn(Schedulers.io())
                                                    .observeOn(AndroidSchedulers.mainThread())
                                                    .subscribe(new Action1<UploadImageGsonFormat>() {
                                                        @Override
                                                        public void call(UploadImageGsonFormat bean) {
                                                            if (ApiUtils.isFlag(bean.getFlag())) {

                                                                UploadImageGsonFormat.FileUrlsBean fileUrls = bean.getFileUrls();
                                                                fileUrls.getLargeFile();
                                                            } else {
                                                                ApiUtils.initErrorFlag(mContext, bean.getFlag(), bean.getMessage());
                                                            }
                                                        }
                                                    }, new Action1<Throwable>() {
                                                        @Override
                                                        public void call(Throwable throwable) {
                                                            KLog.e(throwable.getMessage());
                                                            showShortToast(R.string.netError);
                                                        }
                                                    });
                addCompositeSubscription(subscription);
            } catch (Exception e) {
                e.printStackTrace();
                showShortToast("数据有误，请稍后");
            }
        }
    }

    //添加步骤图片
    private void getBundle(Bundle bundle) {
        // A null bundle does nothing. Otherwise every path in the picker result is uploaded as its
        // own request. Each success writes the returned URL into the step at the position
        // stepAdapter.getPostion() reports when that response arrives, then refreshes the list.
        if (bundle != null) {
            // This local shadows the field of the same name; the cover picker's parameters are not
            // touched.
            CameraSdkParameterInfo mCameraSdkParameterInfo = (CameraSdkParameterInfo) bundle.getSerializable("extra_camerasdk_parameter");
            ArrayList<String> image_list = mCameraSdkParameterInfo.getImage_list();

            for (String s : image_list) {
                File file = new File(s);
                RequestBody fileBody = RequestBody.create(MediaType.parse("multipart/form-data"), file);
                Subscription subscription = Api.getInstance().getApiService().uploadImage("YOUR_SIGN_KEY", "food", fileBody)
                                                    .subscribeOn(Schedulers.io())
                                                    .observeOn(AndroidSchedulers.mainThread())
                                                    .subscribe(new Action1<UploadImageGsonFormat>() {
                                                        @Override
                                                        public void call(UploadImageGsonFormat bean) {
                                                            if (ApiUtils.isFlag(bean.getFlag())) {

                                                                UploadImageGsonFormat.FileUrlsBean fileUrls = bean.getFileUrls();
                                                                String largeFile = fileUrls.getLargeFile();
                                                                int postion = stepAdapter.getPostion();
                                                                KLog.e("获取下标位置：" + postion+"大图url:"+largeFile);
                                                                // The URL is stored on the step object in stepArray,
                                                                // so it is part of the JSON that the next upload()
                                                                // sends.
                                                                stepArray.get(postion).setImg(largeFile);
                                                                showShortToast(bean.getMessage());
                                                                stepAdapter.notifyDataSetChanged();
                                                            } else {
                                                                ApiUtils.initErrorFlag(mContext, bean.getFlag(), bean.getMessage());
                                                            }
                                                        }
                                                    }, new Action1<Throwable>() {
                                                        @Override
                                                        public void call(Throwable throwable) {
                                                            KLog.e(throwable.getMessage());
                                                            showShortToast(R.string.netError);
                                                        }
                                                    });
                addCompositeSubscription(subscription);
            }
        }
    }
    //添加封面
    private void getBundle2(Bundle bundle) {
        // Uploads every picked path separately. Each success replaces coverUrl and redraws the
        // cover, so with several paths the last response to arrive wins. The picker is opened in
        // single mode, which normally yields one path.
        if (bundle != null) {
            CameraSdkParameterInfo mCameraSdkParameterInfo = (CameraSdkParameterInfo) bundle.getSerializable("extra_camerasdk_parameter");
            ArrayList<String> image_list = mCameraSdkParameterInfo.getImage_list();

            for (String s : image_list) {
                File file = new File(s);
                RequestBody fileBody = RequestBody.create(MediaType.parse("multipart/form-data"), file);
                Subscription subscription = Api.getInstance().getApiService().uploadImage("YOUR_SIGN_KEY", "food", fileBody)
                                                    .subscribeOn(Schedulers.io())
                                                    .observeOn(AndroidSchedulers.mainThread())
                                                    .subscribe(new Action1<UploadImageGsonFormat>() {
                                                        @Override
                                                        public void call(UploadImageGsonFormat bean) {
                                                            if (ApiUtils.isFlag(bean.getFlag())) {

                                                                UploadImageGsonFormat.FileUrlsBean fileUrls = bean.getFileUrls();
                                                                // This is the value upload() checks before sending,
                                                                // and later sends as the image.
                                                                coverUrl = fileUrls.getLargeFile();
                                                                // Disk caching is off for the cover, the same as
                                                                // when a loaded recipe's cover is shown in initView.
                                                                Glide.with(mContext)
                                                                        .load(coverUrl)
                                                                        .asBitmap()
                                                                        .error(R.drawable.camera)
                                                                        .diskCacheStrategy(DiskCacheStrategy.NONE)
                                                                        .into(upload2CoverImg);
                                                                showShortToast(bean.getMessage());
                                                            } else {
                                                                ApiUtils.initErrorFlag(mContext, bean.getFlag(), bean.getMessage());
                                                            }
                                                        }
                                                    }, new Action1<Throwable>() {
                                                        @Override
                                                        public void call(Throwable throwable) {
                                                            KLog.e(throwable.getMessage());
                                                            showShortToast(R.string.netError);
                                                        }
                                                    });
                addCompositeSubscription(subscription);
            }
        }
    }
}
