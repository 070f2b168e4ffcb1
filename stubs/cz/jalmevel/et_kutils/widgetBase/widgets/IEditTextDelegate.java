// Stand-in for et_kutils, the maker's helper library, which is not available here.
package cz.jalmevel.et_kutils.widgetBase.widgets;

public interface IEditTextDelegate {
    void afterTextChanged(String name, boolean isValid);
}
