/*
 * Abstract data-binding base that stores four EditText references passed in by a subclass
 * constructor and exposes them as final public fields. Code holding any subclass can reach the
 * name, username, password and URL inputs directly.
 */
package app.player.ui;

import android.view.View;
import android.widget.EditText;

import androidx.databinding.ViewDataBinding;

/**
 * Base for form bindings that expose the name, username, password and URL fields.
 */
public abstract class BaseFormBinding extends ViewDataBinding {

    public final EditText nameField;
    public final EditText usernameField;
    public final EditText passwordField;
    public final EditText urlField;

    public BaseFormBinding(
            Object bindingComponent,
            View root,
            EditText nameField,
            EditText usernameField,
            EditText passwordField,
            EditText urlField
    ) {
        // The third argument is ViewDataBinding's count of observable local fields, so passing
        // zero registers none.
        super(bindingComponent, root, 0);

        this.nameField = nameField;
        this.usernameField = usernameField;
        this.passwordField = passwordField;
        this.urlField = urlField;
    }
}
