/*
 * Supplies a page view inflated from item_find_viewpager and keeps it in a field, so later
 * onCreateView calls reuse it instead of inflating again; initView does nothing with it.
 */
package com.TeldeZa.DriverApp.Fragment;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.TeldeZa.DriverApp.Base.BaseFragment;
import com.TeldeZa.DriverApp.R;

public class FindItemViewFragment extends BaseFragment {

    private View v;

    private Context context;
    private ImageView find_img;


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        if (v == null) {
            v = inflater.inflate(R.layout.item_find_viewpager, container, false);
        }
        // A reused view may still be attached to its previous container, and a view with a parent
        // cannot be added elsewhere, so emptying that container detaches it first.
        ViewGroup parent = (ViewGroup) v.getParent();
        ImageView imageView = (ImageView) v.findViewById(R.id.find_img);
        if (parent != null) {
            parent.removeAllViewsInLayout();
        }
        context = getActivity();
        initView(v);
        return v;
    }

    private void initView(View view) {
    }

}
