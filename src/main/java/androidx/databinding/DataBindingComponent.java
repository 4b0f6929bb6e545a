package androidx.databinding;

/**
 * The component the data-binding classes take. This module's binding adapters are all static, so
 * the component has no adapter getters.
 */
public interface DataBindingComponent {
}
