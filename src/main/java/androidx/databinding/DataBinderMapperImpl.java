/*
 * Builds the data binding for each of the app's data-binding layouts and maps a root view's tag
 * back to its layout id. It does this through two parallel arrays, NAMES and LAYOUTS, whose
 * entries match by index. An unknown layout or tag gives null or 0.
 */
package androidx.databinding;

import android.view.View;

import com.github.kr328.clash.design.databinding.CommonRecyclerListBindingImpl;
import com.github.kr328.clash.design.databinding.ComponentActionLabelBindingImpl;
import com.github.kr328.clash.design.databinding.ComponentActionTextFieldBindingImpl;
import com.github.kr328.clash.design.databinding.ComponentLargeActionLabelBindingImpl;
import com.github.kr328.clash.design.databinding.DesignAboutBindingImpl;
import com.github.kr328.clash.design.databinding.DesignAppCrashedBindingImpl;
import com.github.kr328.clash.design.databinding.DesignMainBindingImpl;
import com.github.kr328.clash.design.databinding.DesignProfilesBindingImpl;
import com.overseaview.meta.R;

/**
 * The app's binder mapper, which DataBindingUtil loads by this name (the data binding compiler
 * generates it): it builds the binding of each data-binding layout.
 */
class DataBinderMapperImpl extends DataBinderMapper {
    /**
     * Index i here pairs with index i in LAYOUTS, so both arrays must keep the same order and
     * length.
     */
    private static final String[] NAMES = {"common_recycler_list", "component_action_label",
            "component_action_text_field", "component_large_action_label", "design_about",
            "design_app_crashed", "design_main", "design_profiles"};
    private static final int[] LAYOUTS = {R.layout.common_recycler_list, R.layout.component_action_label,
            R.layout.component_action_text_field, R.layout.component_large_action_label, R.layout.design_about,
            R.layout.design_app_crashed, R.layout.design_main, R.layout.design_profiles};

    @Override
    public ViewDataBinding getDataBinder(DataBindingComponent component, View view, int layoutId) {
        // The first four binding classes take the component as well as the view; the four design_
        // bindings take only the view.
        if (layoutId == R.layout.common_recycler_list) return new CommonRecyclerListBindingImpl(component, view);
        if (layoutId == R.layout.component_action_label) return new ComponentActionLabelBindingImpl(component, view);
        if (layoutId == R.layout.component_action_text_field) return new ComponentActionTextFieldBindingImpl(component, view);
        if (layoutId == R.layout.component_large_action_label) return new ComponentLargeActionLabelBindingImpl(component, view);
        if (layoutId == R.layout.design_about) return new DesignAboutBindingImpl(view);
        if (layoutId == R.layout.design_app_crashed) return new DesignAppCrashedBindingImpl(view);
        if (layoutId == R.layout.design_main) return new DesignMainBindingImpl(view);
        if (layoutId == R.layout.design_profiles) return new DesignProfilesBindingImpl(view);
        // Any layout id outside the eight above gets no binding.
        return null;
    }

    @Override
    public ViewDataBinding getDataBinder(DataBindingComponent component, View[] views, int layoutId) {
        // No layout has a <merge> root
        return null;
    }

    @Override
    public int getLayoutId(String tag) {
        // Root tags read "layout/<name>_0"
        if (tag == null || !tag.startsWith("layout/")) return 0;
        // For example, "layout/design_main_0" is cut between the prefix and its last underscore to
        // "design_main", which matches index 6 and returns R.layout.design_main.
        String name = tag.substring(7, tag.lastIndexOf('_'));
        for (int i = 0; i < NAMES.length; i++) {
            if (NAMES[i].equals(name)) return LAYOUTS[i];
        }
        // A tag whose name is not among the eight layouts gives 0.
        return 0;
    }

    @Override
    public String convertBrIdToString(int localId) {
        // No bindable id is given a name here.
        return null;
    }
}
