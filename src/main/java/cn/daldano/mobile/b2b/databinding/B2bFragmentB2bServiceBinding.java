/*
 * Gives typed access to the two views of the b2b_fragment_b2b_service layout, a RecyclerView and a
 * ConstraintLayout, under a ConstraintLayout root. inflate inflates the layout and passes the root
 * to bind. bind looks up both ids and either constructs the binding or throws a
 * NullPointerException naming the first missing field.
 */
package cn.daldano.mobile.b2b.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import cn.daldano.mobile.b2b.R;

/** ViewBinding 入口类：这个类里的方法对应的是你的xml布局 */
@SuppressWarnings("all")
public final class B2bFragmentB2bServiceBinding implements ViewBinding {
    /** 根View */
    @NonNull
    private final androidx.constraintlayout.widget.ConstraintLayout rootView;

    /**
     * id = "moduleListView"
     * resource-file-name = "b2b_fragment_b2b_service"
     */
    @NonNull
    public final androidx.recyclerview.widget.RecyclerView moduleListView;

    /**
     * id = "serviceLayout"
     * resource-file-name = "b2b_fragment_b2b_service"
     */
    @NonNull
    public final androidx.constraintlayout.widget.ConstraintLayout serviceLayout;

    /**
     * 私有构造函数
     * 传入已找到的控件，赋给对应的属性字段。
     */
    private B2bFragmentB2bServiceBinding(
            @NonNull androidx.constraintlayout.widget.ConstraintLayout rootView, @NonNull androidx.recyclerview.widget.RecyclerView moduleListView, @NonNull androidx.constraintlayout.widget.ConstraintLayout serviceLayout) {
        // rootView is the view given to bind. serviceLayout is found beneath it by id, so the two
        // fields are different views unless the root itself carries the serviceLayout id.
        this.rootView = rootView;
        this.moduleListView = moduleListView;
        this.serviceLayout = serviceLayout;
    }

    @Override
    @NonNull
    public androidx.constraintlayout.widget.ConstraintLayout getRoot() {
        return rootView;
    }


    /**
     * 通过XML生成对应的绑定类
     */
    @NonNull
    public static B2bFragmentB2bServiceBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    /**
     * 通过XML生成对应的绑定类
     */
    @NonNull
    public static B2bFragmentB2bServiceBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        // Inflates without attaching so that the new root, not the parent, is returned and bound.
        // Attaching is then done by hand, which needs a non-null parent.
        View root = inflater.inflate(R.layout.b2b_fragment_b2b_service, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    /**
     * Returned binding class represents the given layout file, {@code b2b_fragment_b2b_service.xml} 绑定这个layout
     */
    @NonNull
    public static B2bFragmentB2bServiceBinding bind(@NonNull View rootView) {
        // name of the view that was not found, used in the exception message
        String missingId;
        missingId:
        {
            // These ids are camelCase in the layout as well, so field names match the R.id names
            // exactly. If the RecyclerView is missing, the message names moduleListView and
            // serviceLayout is never looked up.
            missingId = "moduleListView";
            androidx.recyclerview.widget.RecyclerView moduleListView = rootView.findViewById(R.id.moduleListView);
            if (moduleListView == null) {
                break missingId;
            }

            missingId = "serviceLayout";
            androidx.constraintlayout.widget.ConstraintLayout serviceLayout = rootView.findViewById(R.id.serviceLayout);
            if (serviceLayout == null) {
                break missingId;
            }

            // The root is cast to ConstraintLayout only after both lookups succeed.
            return new B2bFragmentB2bServiceBinding((androidx.constraintlayout.widget.ConstraintLayout) rootView, moduleListView, serviceLayout);
        }
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
