/*
 * Base for the app's fragments, offering view lookups under a given root view, trimmed text reads,
 * toasts, activity launches and an onSelected hook that does nothing by default.
 */
package com.TeldeZa.DriverApp.Base;

import android.content.Intent;
import android.support.v4.app.Fragment;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

/**
 * Fragment基类：控件获取、提示、跳转；onSelected 在所在页被选中时调用。
 */
public class BaseFragment extends Fragment {

    /**
     * Searches under the passed root, so it works inside onCreateView before getView is set; the
     * cast is unchecked and a missing id gives null.
     */
    public TextView getTextView(View view, int id) {
        return (TextView) view.findViewById(id);
    }

    public ImageView getImageView(View view, int id) {
        return (ImageView) view.findViewById(id);
    }

    public EditText getEditText(View view, int id) {
        return (EditText) view.findViewById(id);
    }

    public String getString(EditText editText) {
        return editText.getText().toString().trim();
    }

    public void showToast(String message) {
        // getActivity is null once the fragment is detached, so call this only while attached.
        Toast.makeText(getActivity(), message, Toast.LENGTH_SHORT).show();
    }

    // 界面跳转
    public void openActivity(Class<?> targetClass) {
        startActivity(new Intent(getActivity(), targetClass));
    }

    /**
     * 所在的页被选中（ViewPager），默认不做事
     */
    public void onSelected() {
    }
}
