/*
 * Shows a LinearGridView filled with numeric string labels. Their count comes from the integer
 * given to newInstance: 1 gives ten labels, "0" to "9", and any other value gives five, "0" to
 * "4".
 */
package zalrario.com.zalrario.fragment;

import android.os.Bundle;

import butterknife.Bind;
import butterknife.ButterKnife;

import java.util.ArrayList;
import java.util.List;

import zalrario.com.zalrario.R;
import zalrario.com.zalrario.base.BaseFragment;
import zalrario.com.zalrario.view.LinearGridView;

public class HomeWeekFragment extends BaseFragment {


    @Bind(R.id.test)
    LinearGridView test;

    /**
     * Stores i in the arguments under "i" for initView to read back. Created any other way,
     * getArguments() is null and initView throws.
     */
    public static HomeWeekFragment newInstance(int i) {
        HomeWeekFragment homeWeekFragment = new HomeWeekFragment();
        Bundle bundle = new Bundle();
        bundle.putInt("i",i);
        homeWeekFragment.setArguments(bundle);
        return homeWeekFragment;
    }

    @Override
    protected void initView() {
        ButterKnife.bind(this, mView);
        List<String> list = new ArrayList<>();
        if (getArguments().getInt("i")==1){
            for (int i = 0; i < 10; i++) {
                list.add(i+"");
            }
        }else {
            for (int i = 0; i < 5; i++) {
                list.add(i+"");
            }
        }

        // The labels are handed over with initList first, then show is called.
        test.initList(list);
        test.show();
    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_test;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        ButterKnife.unbind(this);
    }
}
