// Stand-in for a dialogs library of the generating tool: a modal dialog asking for one line of text.
package anywheresoftware.b4a.agraham.dialogs;

import android.app.AlertDialog;
import android.graphics.Bitmap;
import android.widget.EditText;

import anywheresoftware.b4a.BA;
import anywheresoftware.b4a.keywords.Common;

public class InputDialog {
	private int inputType = 1;
	private String input = "";
	private String hint = "";
	private int hintColor;

	public void setInputType(int type) {
		inputType = type;
	}

	public void setInput(String text) {
		input = text;
	}

	/** The text the dialog was answered with. */
	public String getInput() {
		return input;
	}

	public void setHint(String text) {
		hint = text;
	}

	public void setHintColor(int color) {
		hintColor = color;
	}

	/** Shows the dialog, a button for each non-empty text, and waits until it is answered; back cancels. */
	public int Show(String message, String title, String positive, String cancel, String negative, BA ba, Bitmap icon) throws Exception {
		// The icon argument is ignored in this stub; the dialogs library shows it in the dialog's
		// title.
		EditText edit = new EditText(ba.context);
		edit.setInputType(inputType);
		edit.setText(input);
		edit.setHint(hint);
		edit.setHintTextColor(hintColor);
		int result = Common.showModal(new AlertDialog.Builder(ba.context).setTitle(title).setMessage(message).setView(edit), positive, cancel, negative);
		input = edit.getText().toString();
		return result;
	}
}
