/*
 * Text watcher for one field of a multi-field PIN entry. It enlarges and spaces the text once the
 * field has content, and moves focus to the next field when this one is full. Each change goes to
 * a listener as a char array tagged with this field's index.
 */
package branotia;

import android.text.Editable;
import android.text.TextWatcher;
import android.util.TypedValue;
import android.widget.EditText;

import androidx.annotation.NonNull;

import java.util.Arrays;

public class PinDigitWatcher implements TextWatcher {
    public final int index;
    public final int maxLength;
    public final DigitsListener listener;
    public final EditText current;
    public final EditText next;

    public PinDigitWatcher(final int index, final EditText currentField, final EditText nextField, final DigitsListener listener) {
        // Defaults the field length that triggers the focus move to 4 characters.
        this(index, currentField, nextField, 4, listener);
    }

    public PinDigitWatcher(final int index, final EditText currentField, final EditText nextField, final int maxLength, final DigitsListener listener) {
        this.index           = index;
        this.current         = currentField;
        this.next            = nextField;
        this.listener        = listener;
        this.maxLength       = maxLength;
    }

    public void onTextChanged(final CharSequence seq, final int start, final int before, final int count) {
        if (this.current != null){
            // An empty field gets 18sp with no letter spacing, and any content gets 25sp with a
            // spacing of 1 em.
            this.current.setTextSize(TypedValue.COMPLEX_UNIT_SP, seq.length() != 0 ?
                    25 : 18);
            this.current.setLetterSpacing(seq.length() != 0 ? 1 : 0);
            if (this.next != null) {
                final Editable txt = this.current.getText();
                // Reads the field's own current text rather than seq. Focus moves only when the
                // length equals maxLength exactly, for example on the fourth digit with the
                // default.
                if (txt.length() == this.maxLength) {
                    this.next.requestFocus();
                }
            }
        }
    }

    public void beforeTextChanged(final CharSequence seq, final int start, final int count, final int after) {
    }

    public void afterTextChanged(final Editable text) {
        if (this.listener != null) {
            // Copies the digits into a fresh array rather than a String, so this copy can be
            // zeroed after the listener returns.
            final char[] digits = new char[text.length()];
            text.getChars(0, text.length(), digits,0);

            this.listener.onDigitsChanged(this.index, digits);
            // wipe the digits once the listener has seen them
            Arrays.fill(digits, (char)0);
        }
    }

    public interface DigitsListener {
        // The array is wiped right after this call returns.
        void onDigitsChanged(final int index, @NonNull final char[] digits);
    }
}
