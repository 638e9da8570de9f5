/*
 * Moves focus along a chain of one-character code fields and reports each field's change, with its
 * index, to a listener. Each field gets its own watcher, and that watcher's nextField is the
 * following field, with null marking the last field in the chain.
 */
package branotia;

import android.text.Editable;
import android.text.TextWatcher;
import android.widget.EditText;

public class OtpTextWatcher implements TextWatcher {
        public final EditText currentField;
        public final EditText nextField;
        public final OnDigitChangedListener digitListener;
        public final int index;

        public interface OnDigitChangedListener {
            void onDigitChanged(int index, char digit, boolean isLastDigit);
        }

        public OtpTextWatcher(int index, EditText currentField, EditText nextField, OnDigitChangedListener digitListener) {
            this.currentField = currentField;
            this.nextField = nextField;
            this.index = index;
            this.digitListener = digitListener;
        }

        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {}

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {}

        @Override
        public void afterTextChanged(Editable editable) {
            if (currentField == null) return;
            boolean isLastField = nextField == null;
            // The digit stays '\0' when the field is cleared or holds more than one character, so
            // the listener also hears about deletions. Focus moves forward only when the field
            // holds exactly one character.
            char digit = '\0';
            if (editable.length() == 1) {
                digit = editable.charAt(0);
                if (!isLastField) {
                    nextField.requestFocus();
                }
            }
            // Every change is reported, and the isLastDigit flag lets the listener decide when the
            // whole code is complete.
            if(digitListener != null) {
                digitListener.onDigitChanged(index, digit, isLastField);
            }
        }
    }
