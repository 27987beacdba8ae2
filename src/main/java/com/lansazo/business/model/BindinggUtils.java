package com.lansazo.business.model;

import android.text.TextUtils;
import android.widget.TextView;

import com.lansazo.business.bean.ScopeEntity;

import java.util.ArrayList;
import java.util.List;

/**
 * Binding helpers of the older version's profile: the number of shop photos and the chosen scopes' names.
 */
public class BindinggUtils {

    public static void setArrayList(TextView textView, List<String> photos) {
        // A null list reads as 0. For example, three photos show 3张.
        textView.setText((photos == null ? 0 : photos.size()) + "张");
    }

    public static void loadScope(TextView textView, List<ScopeEntity> scopes) {
        List<String> names = new ArrayList<>();
        if (scopes != null) {
            for (ScopeEntity scope : scopes) {
                names.add(scope.getName());
            }
        }
        // Names are joined with 、, so a null or empty list clears the text.
        textView.setText(TextUtils.join("、", names));
    }
}
