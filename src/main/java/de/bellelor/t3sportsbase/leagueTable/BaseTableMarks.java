/*
 * Parses a competition's marks string into a map from 1-based table position to a color resource
 * chosen by the subclass. Rows are split on '|'; each row has comma-separated positions, ';', then
 * color ids, and only the first color id is used.
 */
package de.bellelor.t3sportsbase.leagueTable;

import java.util.HashMap;
import java.util.Map;

public abstract class BaseTableMarks {
	Map<String, Integer> marksMap;

	public BaseTableMarks() {
		marksMap = new HashMap<String, Integer>();
	}

	public void init(String fldTableMarks) {
		if (fldTableMarks != null && fldTableMarks.length() != 0) {
			fldTableMarks.split("|");
			String[] tableMarkRows = fldTableMarks.split("\\|");
			for (String tableMarkRow : tableMarkRows) {
				String[] markRowData = tableMarkRow.split(";");
				String[] teamIds = markRowData[0].split(",");
				String[] markRowColorIds = markRowData[1].split(",");
				String markRowColorId = markRowColorIds[0];
				for (String teamId : teamIds) {
					int color = getLineColor(markRowColorId);
					// A position named in several rows keeps the color of the last row.
					marksMap.put(teamId, color);
				}
			}
		}
	}

	/**
	 * 
	 * @param markRowColorId
	 * @return zu benutzender color resource
	 */
	protected abstract int getLineColor(String markRowColorId);

	public int getMark(int position) {
		// With "1,2;a", list positions 0 and 1 look up keys "1" and "2" and get getLineColor("a");
		// other positions return 0.
		Integer color = marksMap.get(Integer.toString(position + 1));
		if (color != null) {
			return color;
		}
		return 0;
	}
}
