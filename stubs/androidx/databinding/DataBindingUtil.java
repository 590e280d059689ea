// Stand-in for androidx.databinding.DataBindingUtil (data-binding runtime, not served here).
package androidx.databinding;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

/**
 * Inflates a layout and creates its binding. In place of the mapper the data-binding compiler
 * writes, the binding class is found by the layout's name, read from its root tag
 * ("layout/NAME_0") or else the resource name: bgas_dialog_load gives BgasDialogLoadBindingImpl,
 * else BgasDialogLoadBinding, in the modules' databinding packages.
 */
public class DataBindingUtil {
    private static final String[] PACKAGES = {
            "com.ralbenex.commonbase", "com.ralbenex.accountservices.ui",
            "com.ralbenex.accountservices.logic", "com.velbera.teleprompter"};

    /**
     * Nothing in this stub ever sets this field, so the default component is always null here; the
     * library also offers setDefaultComponent to change it.
     */
    private static DataBindingComponent sDefaultComponent = null;

    private DataBindingUtil() {
    }

    public static DataBindingComponent getDefaultComponent() {
        return sDefaultComponent;
    }

    public static <T extends ViewDataBinding> T inflate(LayoutInflater inflater, int layoutId,
            ViewGroup parent, boolean attachToParent) {
        return inflate(inflater, layoutId, parent, attachToParent, sDefaultComponent);
    }

    public static <T extends ViewDataBinding> T inflate(LayoutInflater inflater, int layoutId,
            ViewGroup parent, boolean attachToParent, DataBindingComponent bindingComponent) {
        View view = inflater.inflate(layoutId, parent, attachToParent);
        // This binds only the last child and fails when parent is null; the library binds every
        // view that was added, and binds the inflated view itself when there is no parent.
        if (attachToParent) view = parent.getChildAt(parent.getChildCount() - 1);
        return bind(bindingComponent, view, layoutId);
    }

    public static <T extends ViewDataBinding> T setContentView(Activity activity, int layoutId) {
        activity.setContentView(layoutId);
        ViewGroup content = activity.getWindow().getDecorView().findViewById(android.R.id.content);
        return bind(sDefaultComponent, content.getChildAt(0), layoutId);
    }

    @SuppressWarnings("unchecked")
    static <T extends ViewDataBinding> T bind(DataBindingComponent bindingComponent, View root, int layoutId) {
        Object tag = root.getTag();
        String name = tag instanceof String && ((String) tag).startsWith("layout/")
                ? ((String) tag).substring(7, ((String) tag).lastIndexOf('_'))
                : root.getResources().getResourceEntryName(layoutId);
        StringBuilder camel = new StringBuilder();
        for (String part : name.split("_")) {
            if (!part.isEmpty()) camel.append(Character.toUpperCase(part.charAt(0))).append(part.substring(1));
        }
        for (String pkg : PACKAGES) {
            for (String suffix : new String[]{"BindingImpl", "Binding"}) {
                try {
                    Class<?> cls = Class.forName(pkg + ".databinding." + camel + suffix);
                    if (java.lang.reflect.Modifier.isAbstract(cls.getModifiers())) continue;
                    return (T) cls.getConstructor(DataBindingComponent.class, View.class)
                            .newInstance(bindingComponent, root);
                } catch (ClassNotFoundException | NoSuchMethodException e) {
                    // not in this package
                } catch (ReflectiveOperationException e) {
                    throw new RuntimeException(e.getCause() != null ? e.getCause() : e);
                }
            }
        }
        // The library returns null for a layout that has no binding; this stub throws instead.
        throw new IllegalArgumentException("no binding class for layout " + name);
    }
}
