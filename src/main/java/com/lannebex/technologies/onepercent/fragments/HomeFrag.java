/*
 * Hosts the three main tabs, Products, Brand and Category, under a bottom navigation bar, and
 * swaps the matching fragment into the main_bnv_fl container of its own layout. The view is built
 * once. On that first build it places a ProductsFrag and initialises the bar with tab 0 selected;
 * from then on, each tab selection replaces the container's content with a newly created fragment.
 * The two string arguments set through newInstance are read back in onCreate and kept in mParam1
 * and mParam2.
 */
package com.lannebex.technologies.onepercent.fragments;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import com.lannebex.technologies.onepercent.R;
import com.ashokvarma.bottomnavigation.BottomNavigationBar;
import com.ashokvarma.bottomnavigation.BottomNavigationItem;

public class HomeFrag extends Fragment {
    private static final String ARG_PARAM1 = "param1";
    private static final String ARG_PARAM2 = "param2";

    private String mParam1;
    private String mParam2;
    View view;
  BottomNavigationBar bottomNavigationBar;
    Fragment fragment = null;
    public HomeFrag() {
        // Required empty public constructor
    }

    /**
     * The arguments go in a Bundle rather than in fields, so the framework can restore them when
     * it recreates the fragment through the empty constructor.
     */
    public static HomeFrag newInstance(String param1, String param2) {
        HomeFrag fragment = new HomeFrag();
        Bundle args = new Bundle();
        args.putString(ARG_PARAM1, param1);
        args.putString(ARG_PARAM2, param2);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // A fragment made with the bare constructor has no arguments, which leaves both params
        // null.
        if (getArguments() != null) {
            mParam1 = getArguments().getString(ARG_PARAM1);
            mParam2 = getArguments().getString(ARG_PARAM2);
        }
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // Inflate the layout for this fragment

        if (view==null) {
            view = inflater.inflate(R.layout.fragment_home, container, false);
            // The child manager ties the tab fragments to this fragment, so they are removed along
            // with it.
            FragmentManager fm = getChildFragmentManager();
            FragmentTransaction transaction = fm.beginTransaction();
            // replace, because a recreated screen has already put back the tab it showed. This
            // matches tab 0, which the bar selects first.
            transaction.replace(R.id.main_bnv_fl, new ProductsFrag());
            transaction.commit();


            bottomNavigationBar = view.findViewById(R.id.bottom_nv_view);
            bottomNavigationBar
                    .addItem(new BottomNavigationItem(R.drawable.icon_basket, "Products"))
                    .addItem(new BottomNavigationItem(R.drawable.icon_brand, "Brand"))
                    .addItem(new BottomNavigationItem(R.drawable.icon_category, "Category"))
                    .setFirstSelectedPosition(0)
                    .initialise();
            bottomNavigationBar.setTabSelectedListener(new BottomNavigationBar.OnTabSelectedListener() {
                @Override
                public void onTabSelected(int position) {
                    // Every selection creates a new fragment, so the brand and category lists send
                    // their request again each time their tab is chosen.
                    if (position == 0) {
                        LoadFrag(new ProductsFrag());
                    } else if (position == 1) {
                        LoadFrag(new BrandList());
                    } else if (position ==2) {
                        LoadFrag(new CategoryList());
                    }
                }
                @Override
                public void onTabUnselected(int position) {
                }
                // Tapping the current tab again does nothing, so its list is not reloaded.
                @Override
                public void onTabReselected(int position) {
                }
            });
        }

        return view;
    }
    private void LoadFrag(Fragment fragment) {
        FragmentManager fm = getChildFragmentManager();
        FragmentTransaction transaction = fm.beginTransaction();
        // No back stack entry is added, so the back button does not step through earlier tabs.
        transaction.replace(R.id.main_bnv_fl, fragment);
        transaction.commit();
    }
}
