/*
 * Shows the details of one menu item whose id arrives in the "ids" argument. initView binds three
 * container layouts and requests the item. On success it inflates one row per main item, one per
 * secondary item and one per step, and appends each to its container. Steps also get an image
 * loaded by Glide. The request is tied to the view's lifetime, and onDestroyView unbinds the views
 * after the base class has cleared it.
 */
package zalrario.com.zalrario.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.bumptech.glide.Glide;
import com.socks.library.KLog;

import java.util.List;

import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;
import rx.schedulers.Schedulers;

import zalrario.com.zalrario.R;
import zalrario.com.zalrario.api.Api;
import zalrario.com.zalrario.api.ApiUtils;
import zalrario.com.zalrario.base.BaseFragment;
import zalrario.com.zalrario.gsonFormat.MenuCookDetailsFormat;

public class CookDetailsFragment extends BaseFragment {
    @Bind(R.id.cook_detail_lead_layout)
    LinearLayout cookDetailLeadLayout;
    @Bind(R.id.cook_detail_acce_layout)
    LinearLayout cookDetailAcceLayout;
    @Bind(R.id.cook_detail_step_layout)
    LinearLayout cookDetailStepLayout;
    private String id;
    private MenuCookDetailsFormat.ListBean bean;

    /**
     * The id is stored under "ids", which initView reads back, so the fragment should be built
     * through this factory.
     */
    public static CookDetailsFragment newInstance(String id) {
        CookDetailsFragment fragment = new CookDetailsFragment();
        Bundle bundle = new Bundle();
        bundle.putString("ids", id);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    protected void initView() {
        ButterKnife.bind(this, mView);
        id = getArguments().getString("ids");
        // Logs the received id at error level so it shows in the log output.
        KLog.e("id===" + id);

        // The item is fetched on the io scheduler and delivered on the main thread, where the
        // containers can be changed.
        Subscription details = Api.getInstance().getApiService()
                .getMenuFoodItem("YOUR_API_TOKEN", id)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Action1<MenuCookDetailsFormat>() {
                    @Override
                    public void call(MenuCookDetailsFormat menuCookDetailsFormat) {
                        if (ApiUtils.isFlag(menuCookDetailsFormat.getFlag())) {
                            // getList returns a single ListBean here, not a list; the three lists
                            // it holds each feed one container.
                            MenuCookDetailsFormat.ListBean bean = menuCookDetailsFormat.getList();
                            List<MenuCookDetailsFormat.ListBean.MainMenuItemsBean> mainMenuItems = bean.getMainMenuItems();
                            List<MenuCookDetailsFormat.ListBean.SecondaryMenuItemsBean> secondaryMenuItems = bean.getSecondaryMenuItems();
                            List<MenuCookDetailsFormat.ListBean.MenuStepDtosBean> menuStepDtos = bean.getMenuStepDtos();

                            // One item_lead row per main item, appended in server order; rows are
                            // added to whatever the container already holds, so with 3 items the
                            // container gains 3 children.
                            for (int i = 0; i < mainMenuItems.size(); i++) {
                                View view = LayoutInflater.from(mContext).inflate(R.layout.item_lead, null);
                                TextView itemLeadType = (TextView) view.findViewById(R.id.item_lead_type);
                                TextView itemLeadNumber = (TextView) view.findViewById(R.id.item_lead_number);
                                itemLeadType.setText(mainMenuItems.get(i).getItemName());
                                itemLeadNumber.setText(mainMenuItems.get(i).getItemQuantity());
                                cookDetailLeadLayout.addView(view);
                            }

                            // Secondary items use the same row layout as the main items but go
                            // into the second container.
                            for (int j = 0; j < secondaryMenuItems.size(); j++) {
                                View view = LayoutInflater.from(mContext).inflate(R.layout.item_lead, null);
                                TextView itemLeadType = (TextView) view.findViewById(R.id.item_lead_type);
                                TextView itemLeadNumber = (TextView) view.findViewById(R.id.item_lead_number);
                                itemLeadType.setText(secondaryMenuItems.get(j).getItemName());
                                itemLeadNumber.setText(secondaryMenuItems.get(j).getItemQuantity());
                                cookDetailAcceLayout.addView(view);
                            }

                            // Each step row shows the step label, its image and its description.
                            // The image is loaded by Glide as a bitmap, so the row appears before
                            // the picture arrives.
                            for (int k = 0; k < menuStepDtos.size(); k++) {
                                View view = LayoutInflater.from(mContext).inflate(R.layout.item_step, null);
                                TextView itemStepStep = (TextView) view.findViewById(R.id.item_step_step);
                                ImageView itemStepImg = (ImageView) view.findViewById(R.id.item_step_img);
                                TextView itemStepContent = (TextView) view.findViewById(R.id.item_step_content);
                                itemStepStep.setText(menuStepDtos.get(k).getStep());
                                Glide.with(mContext).load(menuStepDtos.get(k).getImg()).asBitmap().into(itemStepImg);
                                itemStepContent.setText(menuStepDtos.get(k).getDescription());
                                cookDetailStepLayout.addView(view);

                            }


                        } else {
                            // A rejected flag is passed on with its message, and no rows are
                            // added.
                            ApiUtils.initErrorFlag(mContext, menuCookDetailsFormat.getFlag(), menuCookDetailsFormat.getMessage());
                        }

                    }
                }, new Action1<Throwable>() {
                    // A network or parsing failure shows the generic toast and logs the message,
                    // and the containers stay empty.
                    @Override
                    public void call(Throwable throwable) {
                        showShortToast(R.string.netError);
                        KLog.e(throwable.getMessage());
                    }
                });
        // Cleared with the view (BaseFragment.onDestroyView), so a late answer finds no unbound layout.
        addCompositeSubscription(details);
    }

    /**
     * Names the layout that holds the three containers bound above.
     */
    @Override
    public int getLayoutId() {
        return R.layout.fragment_cook_details;
    }

    /**
     * The base class clears the request before unbind nulls the containers, so a late response
     * cannot reach a null layout.
     */
    @Override
    public void onDestroyView() {
        super.onDestroyView();
        ButterKnife.unbind(this);
    }
}
