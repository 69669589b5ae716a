package androidx.databinding;

/**
 * The app's binding component, which the data binding compiler generates: no binding adapters need instances
 * here, so it is empty.
 */
public interface DataBindingComponent {
}
