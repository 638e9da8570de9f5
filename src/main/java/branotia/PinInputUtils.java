/*
 * Helpers for a four-field PIN entry screen: finding and configuring the fields, pairing each with
 * an OtpTextWatcher, attaching or detaching those watchers and a key listener, clearing digits on
 * backspace, and dimming disabled views. createPinFields returns index-aligned field and watcher
 * arrays, which attachPinListeners and clearPinFrom expect, and handleBackspace maps a field's
 * view id to its index before clearing from there.
 */
package branotia;

import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.text.InputType;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;

import androidx.core.util.Pair;

import com.drabedor.android.twofa.R;

public final class PinInputUtils {
    /**
     * setCompoundDrawables draws nothing without bounds, so a BitmapDrawable is first sized to its
     * minimum dimensions; any other drawable, including null, clears all four compound drawables.
     */
    public static void setEndDrawable(final EditText view, Drawable d) {
        if (view != null) {
            if (d instanceof BitmapDrawable) {
                BitmapDrawable bd = (BitmapDrawable) d;
                bd.setBounds(0, 0, bd.getMinimumWidth(), bd.getMinimumHeight());
                view.setCompoundDrawables(null, null, bd, null);
            } else {
                view.setCompoundDrawables(null, null, null, null);
            }
        }
    }

    public static void setupPinFields(EditText... fields) {
        if (fields != null) {
            for (EditText field : fields) {
                // Numeric keyboard with the password variation; a null element in fields throws
                // NullPointerException.
                field.setInputType(InputType.TYPE_CLASS_NUMBER | InputType.TYPE_NUMBER_VARIATION_PASSWORD);
                field.setTransformationMethod(new OtpMaskTransformation());
            }
        }
    }

    /**
     * Walks from the last field back: every field after fromIndex is cleared, then fromIndex
     * itself. If that field held a digit, the walk stops there; if it was already empty, the
     * previous field is cleared too and takes focus. Example with four fields and fromIndex 2: if
     * field 2 held a digit, fields 3 and 2 clear; if it was empty, fields 3, 2 and 1 clear and 1
     * takes focus. With fromIndex 0 and an empty first field, all fields clear and focus is
     * unchanged.
     */
    public static void clearPinFrom(EditText[] pinFields, int fromIndex) {
        boolean isEmptyField = false;
        for (int i = pinFields.length - 1; i >= 0; i--) {
            if (i > fromIndex) {
                pinFields[i].setText("");
            } else if (i == fromIndex) {
                isEmptyField = pinFields[i].getText().length() == 0;
                pinFields[i].setText("");
                if (!isEmptyField) {
                    return;
                }
            } else if (i == fromIndex - 1 && isEmptyField) {
                pinFields[i].setText("");
                pinFields[i].requestFocus();
                return;
            }
        }
    }

    /**
     * watchers must be index-aligned with fields and at least as long. Attaching with a null
     * keyListener keeps whatever key listener a field already had, while detaching always removes
     * it.
     */
    public static void attachPinListeners(boolean attach, TextWatcher[] watchers, EditText[] fields, View.OnKeyListener keyListener) {
        if (fields == null) return;

        for (int i = 0; i < fields.length; i++) {
            if (attach) {
                fields[i].addTextChangedListener(watchers[i]);
                if (keyListener != null) {
                    fields[i].setOnKeyListener(keyListener);
                }
            } else {
                fields[i].removeTextChangedListener(watchers[i]);
                fields[i].setOnKeyListener(null);
            }
        }
    }

    /**
     * Disabled views are drawn at half opacity as well as being disabled; enabling restores full
     * opacity.
     */
    public static void setEnabledAndAlpha(boolean enabled, View... views) {
        for (View v : views) {
            if (enabled) {
                v.setAlpha(1.0f);
            } else {
                v.setAlpha(0.5f);
            }
            v.setEnabled(enabled);
        }
    }

    public static Pair<EditText[], TextWatcher[]> createPinFields(View root, OtpTextWatcher.OnDigitChangedListener keyListener) {
        EditText pin1 = root.findViewById(R.id.etPin1);
        EditText pin2 = root.findViewById(R.id.etPin2);
        EditText pin3 = root.findViewById(R.id.etPin3);
        EditText pin4 = root.findViewById(R.id.etPin4);

        setupPinFields(pin1, pin2, pin3, pin4);

        // Each watcher gets its 1-based position, its own field and the following field; the last
        // one gets null as the following field.
        OtpTextWatcher watcher1 = new OtpTextWatcher(1, pin1, pin2, keyListener);
        OtpTextWatcher watcher2 = new OtpTextWatcher(2, pin2, pin3, keyListener);
        OtpTextWatcher watcher3 = new OtpTextWatcher(3, pin3, pin4, keyListener);
        OtpTextWatcher watcher4 = new OtpTextWatcher(4, pin4, null, keyListener);
        return Pair.create(new EditText[]{pin1, pin2, pin3, pin4},
                new TextWatcher[]{watcher1, watcher2, watcher3, watcher4});
    }

    /**
     * Maps the four PIN view ids to indices 0 to 3 and clears from that index. Returns true when
     * the view was a PIN field, so the caller can consume the key, and false otherwise with
     * nothing cleared; which key was pressed is not checked here.
     */
    public static boolean handleBackspace(EditText[] pinFields, View view) {
        int index = -1;
        if (view.getId() == R.id.etPin1) {
            index = 0;
        } else if (view.getId() == R.id.etPin2) {
            index = 1;
        } else if (view.getId() == R.id.etPin3) {
            index = 2;
        } else if (view.getId() == R.id.etPin4) {
            index = 3;
        }
        if (index != -1) {
            PinInputUtils.clearPinFrom(pinFields, index);
            return true;
        }
        return false;
    }
}
