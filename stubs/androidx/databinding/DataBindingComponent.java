// Stand-in for androidx.databinding.DataBindingComponent (data-binding runtime, not served here).
package androidx.databinding;

/** The component that binding adapters may be looked up on; the project's bindings pass none. */
public interface DataBindingComponent {
}
