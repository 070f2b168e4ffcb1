// Stand-in for et_kutils, the maker's helper library, which is not available here.
package cz.jalmevel.et_kutils.widgetBase.widgets;

import android.content.Context;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;
import kotlin.jvm.functions.Function1;

/** A titled text field: each change goes to the delegate, and the validator's message shows as the field's error. */
public class EditTextWidget extends BaseWidget {
    private final String title;
    private final int inputType, imeOptions;
    private final IEditTextDelegate delegate;
    private final Function1<String, String> validator;
    private String text;
    private boolean required, editable = true;

    public EditTextWidget(String title, String text, int inputType, int imeOptions, IEditTextDelegate delegate, Function1<String, String> validator) {
        this.title = title;
        this.text = text;
        this.inputType = inputType;
        this.imeOptions = imeOptions;
        this.delegate = delegate;
        this.validator = validator;
    }

    public String getTextValue() { return text; }
    public boolean isRequired() { return required; }
    public void setRequired(boolean required) { this.required = required; }
    public boolean getEditable() { return editable; }
    public void setEditable(boolean editable) { this.editable = editable; }

    @Override
    protected View createView(Context context) {
        LinearLayout layout = new LinearLayout(context);
        layout.setOrientation(LinearLayout.VERTICAL);
        TextView label = new TextView(context);
        label.setText(required ? title + " *" : title);
        EditText edit = new EditText(context);
        edit.setHint(title);
        edit.setText(text);
        edit.setInputType(inputType);
        edit.setImeOptions(imeOptions);
        edit.setEnabled(editable);
        edit.addTextChangedListener(new TextWatcher() {
            @Override public void beforeTextChanged(CharSequence s, int start, int count, int after) {}
            @Override public void onTextChanged(CharSequence s, int start, int before, int count) {}
            @Override public void afterTextChanged(Editable s) {
                text = s.toString();
                String error = validator == null ? null : validator.invoke(text);
                edit.setError(error);
                if (delegate != null) delegate.afterTextChanged(title, error == null);
            }
        });
        layout.addView(label);
        layout.addView(edit);
        return layout;
    }
}
