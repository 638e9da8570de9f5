package androidx.databinding;

/**
 * The app's binding component. The app declares no instance binding adapters, so it carries no
 * getters; bindings are created with a null component.
 */
public interface DataBindingComponent {
}
