// Stand-in for the generating tool's runtime: an edit text with a hint; raises
// <event>_textchanged (old, new) as the text changes.
package anywheresoftware.b4a.objects;

import android.text.Editable;
import android.text.TextWatcher;

import anywheresoftware.b4a.BA;

public class EditTextWrapper extends LabelWrapper {
	@Override
	public void innerInitialize(final BA ba, final String eventName) {
		super.innerInitialize(ba, eventName);
		if (ba.subExists(eventName + "_textchanged"))
			getObject().addTextChangedListener(new TextWatcher() {
				private String old;

				public void beforeTextChanged(CharSequence s, int start, int count, int after) {
					old = s.toString();
				}

				public void onTextChanged(CharSequence s, int start, int before, int count) {
				}

				public void afterTextChanged(Editable s) {
					ba.raiseEvent(EditTextWrapper.this, eventName + "_textchanged", old, s.toString());
				}
			});
	}

	public void setHint(String hint) {
		getObject().setHint(hint);
	}

	public String getHint() {
		return String.valueOf(getObject().getHint());
	}
}
