/*
 * Counts down to kickoff once per second and writes the remaining time as German text into the
 * given view. When the timer ends, the view shows "Anstoß!".
 */
package de.bellelor.t3sportsbase.match.detail;

import android.os.CountDownTimer;
import android.widget.TextView;

/**
 * Der Live-Countdown für ein bevorstehendes Spiel.
 * <br/>
 * Kontruktor: <code>new MatchCountDown(timeDifference, <i>TextView</i>)</code>
 */
public class MatchCountDown extends CountDownTimer {
	/**
	 * Millisecond units used to split the remaining time; the second unit is also the tick
	 * interval.
	 */
	private static final long SEC_MOD = 1000;
	private static final long MIN_MOD = 60 * SEC_MOD;
	private static final long HOUR_MOD = 60 * MIN_MOD;
	private static final long DAY_MOD = 24 * HOUR_MOD;
	TextView tv;

	public MatchCountDown(long timeDifference, TextView tv) {
		super(timeDifference, SEC_MOD);
		this.tv = tv;
	}

	@Override
	public void onFinish() {
		tv.setText("Anstoß!");
	}

	@Override
	public void onTick(long millisUntilFinished) {
		// For example, 90,061,000 ms splits into 1 day, 1 h, 1 min and 1 s, giving "1 Tag, 1h 1m
		// 1s ", while 125,000 ms gives "2 Minuten 5s ".
		StringBuilder b = new StringBuilder(50);
		// Days
		int d = (int) (millisUntilFinished / DAY_MOD);
		millisUntilFinished = millisUntilFinished % DAY_MOD;

		// Values above one use the plural word and a value of one the singular; zero adds nothing.
		if (d > 1) {
			b.append(d + " Tage, ");
		} else if (d > 0) {
			b.append(d + " Tag, ");
		}

		// Hours
		int h = (int) (millisUntilFinished / HOUR_MOD);
		millisUntilFinished = millisUntilFinished % HOUR_MOD;

		// Once a larger unit is shown, the smaller ones switch to short forms and appear even when
		// zero, e.g. "2 Tage, 0h 5m 3s ".
		if (d > 0) {
			b.append(h + "h ");
		} else if (h > 1) {
			b.append(h + " Stunden ");
		} else if (h > 0) {
			b.append(h + " Stunde ");
		}

		// Min
		int min = (int) (millisUntilFinished / MIN_MOD);
		millisUntilFinished = millisUntilFinished % MIN_MOD;

		if (h > 0 || d > 0) {
			b.append(min + "m ");
		} else if (min > 1) {
			b.append(min + " Minuten ");
		} else if (min > 0) {
			b.append(min + " Minute ");
		}

		// Sec
		int s = (int) (millisUntilFinished / SEC_MOD);

		// Seconds keep the long wording only in the final minute.
		if (d > 0 || h > 0 || min > 0) {
			b.append(s + "s ");
		} else if (s > 1) {
			b.append(s + " Sekunden");
		} else if (s > 0) {
			b.append(s + " Sekunde");
		}

		tv.setText(b.toString());
	}
}
