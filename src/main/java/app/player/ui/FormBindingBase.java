/*
 * Base for form bindings that share four EditText inputs and a LogViewModel reference. Subclasses
 * pass the inputs to the constructor and implement setViewModel, which the implementations here
 * use to store the model in viewModel and schedule a rebind.
 */
package app.player.ui;

import android.view.View;
import android.widget.EditText;

import androidx.databinding.ViewDataBinding;

import com.velbevel.devplayer.viewmodels.LogViewModel;

/**
 * Base class for binding layouts that expose a {@link LogViewModel} and four
 * EditText inputs.
 */
public abstract class FormBindingBase extends ViewDataBinding {

    public final EditText firstInput;
    public final EditText secondInput;
    public final EditText thirdInput;
    public final EditText fourthInput;
    public LogViewModel viewModel;

    public FormBindingBase(Object bindingComponent,
                           View root,
                           EditText firstInput,
                           EditText secondInput,
                           EditText thirdInput,
                           EditText fourthInput) {
        // The 0 tells ViewDataBinding there are no observable local fields to track, which is why
        // the subclasses' onFieldChange returns false.
        super(bindingComponent, root, 0);
        this.firstInput = firstInput;
        this.secondInput = secondInput;
        this.thirdInput = thirdInput;
        this.fourthInput = fourthInput;
    }

    public abstract void setViewModel(LogViewModel logViewModel);
}
