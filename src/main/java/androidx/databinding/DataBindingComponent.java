package androidx.databinding;

/**
 * The app's binding component. Its only adapter, User.loadImage, is static, so it asks for no
 * instances.
 */
public interface DataBindingComponent {
}
