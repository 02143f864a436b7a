/*
 * Shares the setup of dialog builders: the content view is built once in the constructor and
 * reused, the dialog type comes from the subclass through build, and autoDismiss lets button
 * handlers close the dialog through dismissIfNeeded.
 */
package basedialog;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.StyleRes;
import androidx.appcompat.app.AppCompatDialog;

/**
 * Base of the dialog builders. The constructor runs the subclass's view setup (initViews, which by
 * default runs onCreate), so the builder's setters can write into the views right away; show()
 * then builds the dialog with create() (by default build()), puts the content view in it and
 * shows it.
 */
public abstract class BaseDialogBuilder<T extends AppCompatDialog> {
    public Context context;
    /**
     * The dialog theme; 0 takes the context's default dialog theme. theme is the same value.
     */
    public int themeResId;
    public int theme;
    /**
     * The inflated content root; view is the same view.
     */
    public View contentView;
    public View view;
    /**
     * The dialog that show() built, null before.
     */
    public T dialog;
    public boolean autoDismiss = true;

    public BaseDialogBuilder(@NonNull Context context) {
        this(context, 0);
    }

    public BaseDialogBuilder(@NonNull Context context, @StyleRes int themeResId) {
        this.context = context;
        this.themeResId = themeResId;
        this.theme = themeResId;
        // initViews runs inside this constructor, before any subclass field initializers, so a
        // subclass's onCreate or initViews must not rely on fields given values in their
        // declarations.
        initViews();
    }

    public void initViews() {
        onCreate();
    }

    /**
     * Sets the content layout and looks up its views; subclasses override it or initViews.
     */
    public void onCreate() {
        // A subclass that overrides neither onCreate nor initViews fails while it is being
        // constructed.
        throw new IllegalStateException(getClass().getName() + " sets no content layout");
    }

    public void setContentLayout(int layoutResId) {
        // No parent is given, so the root's own layout parameters are not applied; the dialog lays
        // the view out.
        contentView = LayoutInflater.from(context).inflate(layoutResId, null);
        view = contentView;
    }

    public void setContentView(int layoutResId) {
        setContentLayout(layoutResId);
    }

    @NonNull
    public T create() {
        return build();
    }

    /**
     * Makes the bare dialog; subclasses override it or create.
     */
    @NonNull
    public T build() {
        throw new IllegalStateException(getClass().getName() + " builds no dialog");
    }

    public T show() {
        dialog = create();
        // The content is attached after create, so build need not know the layout.
        dialog.setContentView(contentView);
        dialog.show();
        return dialog;
    }

    public BaseDialogBuilder<T> setAutoDismiss(boolean autoDismiss) {
        this.autoDismiss = autoDismiss;
        return this;
    }

    public void dismissIfNeeded() {
        // Does nothing before show or when autoDismiss is off.
        if (autoDismiss && dialog != null) {
            dialog.dismiss();
        }
    }
}
