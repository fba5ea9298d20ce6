/*
 * Builds a filter popup with one tab per title, each tab a grid of the same option list. Picking
 * an option on tab i shows it in the i-th of five summary labels and stores it in the static
 * sparse array under key i, and the clear button empties both. The caller's listener handles the
 * confirm button and reads the choices through getSparse. The popup is returned unshown.
 */
package zalrario.com.zalrario.utils;

import android.content.Context;
import android.support.v4.util.SparseArrayCompat;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

import zalrario.com.zalrario.R;
import zalrario.com.zalrario.adapter.ScreenGrideAdapter;
import zalrario.com.zalrario.view.AutoTabLayout;

public class PopManager {

    /**
     * Static, so all popups share these selections and they survive between popups until cleared;
     * keys are tab indexes and values are the chosen option strings.
     */
    public static SparseArrayCompat<String> sparse = new SparseArrayCompat<>();

    public static SparseArrayCompat<String> getSparse() {
        return sparse;
    }

    public static BasePop ShowScreen(final Context context, final String[] titles, final List<String> list, View.OnClickListener listener) {
        final BasePop pop = new BasePop(context);
        View view = LayoutInflater.from(context).inflate(R.layout.pop_screen, null);
        pop.setContentView(view);
        pop.setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
        ImageView del = (ImageView) view.findViewById(R.id.pop_screen_del);
        TextView clear = (TextView) view.findViewById(R.id.pop_screen_clear);
        TextView ok = (TextView) view.findViewById(R.id.pop_screen_ok);
        AutoTabLayout tabLayout = (AutoTabLayout) view.findViewById(R.id.pop_screen_tablayout);
        final ViewPager vp = (ViewPager) view.findViewById(R.id.pop_screen_vp);

        // The order time, hard, taste, gongyi, tag must match the tab order, since a pick on tab i
        // writes to entry i; with more than five titles, a pick on tab 5 or later throws
        // IndexOutOfBoundsException.
        final List<TextView> ViewList = new ArrayList<>();

        TextView time = (TextView) view.findViewById(R.id.pop_screen_time);
        TextView hard = (TextView) view.findViewById(R.id.pop_screen_hard);
        TextView taste = (TextView) view.findViewById(R.id.pop_screen_taste);
        TextView gongyi = (TextView) view.findViewById(R.id.pop_screen_gongyi);
        TextView tag = (TextView) view.findViewById(R.id.pop_screen_tag);

        ViewList.add(time);
        ViewList.add(hard);
        ViewList.add(taste);
        ViewList.add(gongyi);
        ViewList.add(tag);

        // Resets all five labels to empty and hidden and removes every stored choice.
        clear.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                for (int i = 0; i < ViewList.size(); i++) {
                    ViewList.get(i).setText("");
                    ViewList.get(i).setVisibility(View.GONE);
                    sparse.clear();
                }

            }
        });
        ok.setOnClickListener(listener);
        del.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                pop.dismiss();

            }
        });

        vp.setAdapter(new PagerAdapter() {
            @Override
            public int getCount() {
                return titles.length;
            }

            @Override
            public boolean isViewFromObject(View view, Object object) {
                return view == object;
            }

            @Override
            public void destroyItem(ViewGroup container, int position, Object object) {

                container.removeView((View) object);
            }

            @Override
            public CharSequence getPageTitle(int position) {
                return titles[position];
            }

            @Override
            public Object instantiateItem(ViewGroup container, final int pos) {
                View view = LayoutInflater.from(context).inflate(R.layout.view_screen, null);
                GridView gv = (GridView) view.findViewById(R.id.view_screen_gv);
                final ScreenGrideAdapter adapter = new ScreenGrideAdapter(context, list);
                gv.setAdapter(adapter);
                gv.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                    @Override
                    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                        // The loop acts only at index pos; for example, tapping option 3 on tab 1
                        // sets the second label to list.get(3), shows it and stores {1:
                        // list.get(3)}.
                        for (int i = 0; i < getCount(); i++) {
                            if (i == pos) {
                                ViewList.get(i).setText(list.get(position));
                                ViewList.get(i).setVisibility(View.VISIBLE);
                                sparse.put(i, list.get(position));
                            }

                        }

                        // Marks the tapped cell in this page's own adapter; other pages keep their
                        // own selection.
                        adapter.setSelectPosition(position);
                    }
                });

                container.addView(view);
                return view;
            }
        });
        // With five or fewer titles every page stays built, so grid highlights survive tab
        // switches.
        vp.setOffscreenPageLimit(5);
        // Tab labels come from getPageTitle, that is, from the titles array.
        tabLayout.setupWithViewPager(vp);
        return pop;
    }
}
