// Stand-in for a renamed-package number picker library: android.widget.NumberPicker does the work;
// its value-change listener hands this picker on.
package net.simonvt.numberpicker;

import android.content.Context;
import android.util.AttributeSet;

public class NumberPicker extends android.widget.NumberPicker {

  public interface OnValueChangeListener {
    void onValueChange(NumberPicker picker, int oldVal, int newVal);
  }

  public NumberPicker(Context context) {
    super(context);
  }

  public NumberPicker(Context context, AttributeSet attrs) {
    super(context, attrs);
  }

  public void setOnValueChangedListener(OnValueChangeListener listener) {
    super.setOnValueChangedListener((picker, oldVal, newVal) -> listener.onValueChange(this, oldVal, newVal));
  }
}
