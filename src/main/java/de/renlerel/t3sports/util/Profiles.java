/*
 * Turns player profiles into display names in one of four formats, singly or as comma-separated
 * lists. profile2String writes one name into a shared StringBuffer; the profiles2String and format
 * methods wrap it with null handling and fallback strings.
 */
package de.renlerel.t3sports.util;

import de.renlerel.t3sports.model.Profile;
import de.renlerel.util.Strings;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

/**
 * Diese Klasse ist gedacht fuer statische Verwendung von Methoden diese hier.
 * Unteranderem koennen mit dieser Klasse Profilenamen generiert werden.
 *
 */
public class Profiles {
	/**
	 * Formats are compared by reference, so only the four constants below select a format; any
	 * other instance appends nothing for a profile with a last name.
	 */
	public static class NameFormat {
		private String type;
		
		protected NameFormat(String type) {
			this.type = type;
		}
		
		@Override
		public String toString() {
			return this.type;
		}
	}

	public static final NameFormat LAST_ONLY = new NameFormat("LAST_ONLY");

	public static final NameFormat LAST_FIRST = new NameFormat("LAST_FIRST");
	public static final NameFormat FIRST_LAST = new NameFormat("FIRST_LAST");

	public static final NameFormat INITIALS_LAST = new NameFormat("INITIALS_LAST");
	
	/**
	 * A null collection gives ""; entries are joined by ", ".
	 */
	public static String profiles2String(Collection<Profile> profiles, NameFormat type) {
		if (profiles == null) {
			return "";
		}

		StringBuffer names = new StringBuffer();
		boolean first = true;
		for (Profile p : profiles) {
			if (!first) {
				names.append(", ");
			}
			
			profile2String(names, p, type);
			
			first = false;
		}

		return names.toString();
	}

	/**
	 * Wraps one profile in a list so the same join path is used; null gives "".
	 */
	public static String profiles2String(Profile p, NameFormat type) {
		if (p == null) {
			return "";
		}

		List<Profile> list = new ArrayList<Profile>(1);
		list.add(p);

		return profiles2String(list, type);
	}

	/**
	 * A stage name wins over every format, and with both names empty nothing is appended.
	 * INITIALS_LAST keeps the first letter: first "Ab" and last "Cd" give "A. Cd". p must not be
	 * null, since its getters are called directly.
	 */
	public static void profile2String(StringBuffer sb, Profile p, NameFormat type) {
		if (!Strings.isEmpty(p.getStage_name())) {
			sb.append(p.getStage_name());
			return;
		}

		String last = p.getLast_name();
		String first = p.getFirst_name();
		
		if(Strings.isEmpty(last) && Strings.isEmpty(first)) return;
		// Without a last name the first name stands alone, in every format.
		if(Strings.isEmpty(last)) { sb.append(first); return; }
		
		if (type == Profiles.LAST_ONLY) {
			sb.append(last);
		}
		else if (type == Profiles.LAST_FIRST) {
			sb.append(last + (!Strings.isEmpty(first) ? ", " + first : ""));
		}
		else if (type == Profiles.FIRST_LAST) {
			sb.append((!Strings.isEmpty(first) ? first + " " : "") + last);
		}
		else if (type == Profiles.INITIALS_LAST) {
			if (!Strings.isEmpty(first)) {
				first = first.charAt(0) + ".";
			}
			sb.append((!Strings.isEmpty(first) ? first + " " : "") + last);
		}

	}

	/**
	 * Returns defString for a null profile or when formatting yields an empty string, such as a
	 * profile with no names.
	 */
	public static String formatProfile(Profile p, NameFormat type, String defString) {
		String result = defString;

		if (p != null) {
			String names = Profiles.profiles2String(p, type);
			if (!Strings.isEmpty(names)) {
				result = names;
			}
		}
		return result;
	}

	public static String formatProfiles(List<Profile> p, NameFormat type, String defString) {
		String result = defString;

		if (p != null) {
			String names = Profiles.profiles2String(p, type);
			if (!Strings.isEmpty(names)) {
				result = names;
			}
		}
		return result;
	}
	
	public static String formatProfiles(List<Profile> p, NameFormat type, String staticValue, String defString){
		// staticValue is the fallback when non-empty, otherwise defString.
		String result = staticValue;
		if(result == null||result.length() == 0)
			result = defString;
		// A non-null list always wins, even if it formats to an empty string. staticValue or
		// defString is used only when the list is null.
		if(p != null)
			result = Profiles.profiles2String(p, type);
		
		return result;
	}
	
}
