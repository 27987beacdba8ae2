package android.databinding;

/**
 * What the old data-binding compiler generated for this app: the app's binding adapters are all static, so the
 * component has no members.
 */
public interface DataBindingComponent {
}
