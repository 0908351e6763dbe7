/*
 * The checkbox states are read from the stored value when the dialog is built, kept in checked
 * while it is open, and joined back into one String only when the user confirms. The two static
 * helpers convert between that String and its values and are inverses for values without the
 * separator.
 */
package de.bellelor.t3sportsbase.preferences;

import android.app.AlertDialog;
import android.content.Context;
import android.preference.ListPreference;
import android.util.AttributeSet;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * A ListPreference whose dialog lets the user check several entries. The checked values are persisted
 * as one String, joined by SEPARATOR.
 */
public class MultipleListPreference extends ListPreference {

	private static final String SEPARATOR = ",";

	private boolean[] checked;

	public MultipleListPreference(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	@Override
	protected void onPrepareDialogBuilder(AlertDialog.Builder builder) {
		CharSequence[] values = getEntryValues();
		// getValue is null before anything is saved, which gives no values and so no checked
		// boxes. Example: stored "a,c" with entry values a, b, c gives checked {true, false,
		// true}.
		List<String> selected = Arrays.asList(fromPersistedPreferenceValue(getValue()));
		checked = new boolean[values.length];
		for (int i = 0; i < values.length; i++) {
			checked[i] = selected.contains(values[i].toString());
		}
		builder.setMultiChoiceItems(getEntries(), checked, (dialog, which, isChecked) -> checked[which] = isChecked);
	}

	@Override
	protected void onDialogClosed(boolean positiveResult) {
		// A cancelled dialog leaves the stored value as it was; checked is still null if no dialog
		// was ever prepared.
		if (!positiveResult || checked == null) {
			return;
		}
		CharSequence[] values = getEntryValues();
		List<CharSequence> selected = new ArrayList<CharSequence>();
		for (int i = 0; i < values.length; i++) {
			if (checked[i]) {
				selected.add(values[i]);
			}
		}
		String value = toPersistedPreferenceValue(selected.toArray(new CharSequence[0]));
		// The change listener can refuse the new value, and then nothing is saved.
		if (callChangeListener(value)) {
			setValue(value);
		}
	}

	public static String toPersistedPreferenceValue(CharSequence[] entryValues) {
		StringBuilder sb = new StringBuilder();
		for (CharSequence value : entryValues) {
			// The separator goes only before values after the first, so {a, c} gives "a,c" and an
			// empty array gives "".
			sb.append(sb.length() > 0 ? SEPARATOR : "").append(value);
		}
		return sb.toString();
	}

	/**
	 * The values of a persisted String; none for null or an empty String.
	 */
	public static String[] fromPersistedPreferenceValue(String value) {
		if (value == null || value.length() == 0) {
			return new String[0];
		}
		return value.split(SEPARATOR);
	}
}
