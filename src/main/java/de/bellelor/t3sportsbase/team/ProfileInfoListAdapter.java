/*
 * Turns one Profile into label/value rows for the detail view. setProfile clears the rows and adds
 * one for each field that is present, in a fixed order: birthday and age, birthplace, hometown,
 * height, weight, contract end, nationality, nickname. getView inflates a new info line layout for
 * each call and fills it with the label string id and the value text. MemberDetailFragment calls
 * getCount and getView to add the rows to its container.
 */
package de.bellelor.t3sportsbase.team;

import android.text.format.DateFormat;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import de.renlerel.t3sports.model.Profile;
import de.renlerel.util.Strings;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.GregorianCalendar;
import java.util.List;

public class ProfileInfoListAdapter extends BaseAdapter {

	MemberDetailFragment fragment;
	private LayoutInflater mInflater;
	private MemberDetailFragment.IDetailResources resources;
	/**
	 * Set when the adapter is constructed; the contract check compares against this moment, not
	 * the time setProfile runs.
	 */
	private Date now = new Date();

	private static class ListItem {
		/**
		 * A string resource id, passed to TextView.setText(int).
		 */
		public int title;
		public String value;
	}

	private List<ListItem> dataList = new ArrayList<ProfileInfoListAdapter.ListItem>(
			10);

	public ProfileInfoListAdapter(MemberDetailFragment fragment,
			Profile profile, MemberDetailFragment.IDetailResources resources) {
		super();
		this.resources = resources;
		this.fragment = fragment;
		setProfile(profile);

		// Takes the application context from the fragment's activity, so the fragment must be
		// attached when the adapter is built.
		mInflater = LayoutInflater.from(fragment.getActivity()
				.getApplicationContext());
	}

	public void setProfile(Profile profile) {

		dataList.clear();

		if (profile.getBirthday() != null) {

			String format = fragment.getResources().getString(
					resources.getFormatBirthday());

			dataList.add(createListItem(resources.getLabelBirthday(),
					(String) DateFormat.format(format, profile.getBirthday())));
			// getAge can throw for a birthday in the future, and that exception leaves setProfile
			// and this constructor.
			dataList.add(createListItem(resources.getLabelAge(), ""
					+ getAge(profile.getBirthday())));
		}
		if (!Strings.isEmpty(profile.getNative_town())) {
			dataList.add(createListItem(resources.getLabelBirthplace(),
					profile.getNative_town()));
		}
		if (!Strings.isEmpty(profile.getHome_town())) {
			dataList.add(createListItem(resources.getLabelHometown(),
					profile.getHome_town()));
		}
		// A height or weight of zero or less is treated as unknown and gets no row.
		if (profile.getHeight() > 0) {
			dataList.add(createListItem(resources.getLabelHeight(),
					profile.getHeight() + " cm"));
		}
		if (profile.getWeight() > 0) {
			dataList.add(createListItem(resources.getLabelWeight(),
					profile.getWeight() + " kg"));
		}

		// The contract end uses the birthday format string and is shown only while it is still
		// after the adapter's creation time.
		if (profile.getDuration_of_contract() != null && now.before(profile.getDuration_of_contract())) {

			String format = fragment.getResources().getString(
					resources.getFormatBirthday());

			dataList.add(createListItem(resources.getLabelContract(), (String) DateFormat.format(format,
					profile.getDuration_of_contract())));
		}
		if (!Strings.isEmpty(profile.getNationality())) {
			dataList.add(createListItem(resources.getLabelNationality(),
					profile.getNationality()));
		}

		if (!Strings.isEmpty(profile.getNickname())) {
			dataList.add(createListItem(resources.getLabelNickname(),
					profile.getNickname()));
		}

	}

	private ListItem createListItem(int title, String value) {
		ProfileInfoListAdapter.ListItem item = new ProfileInfoListAdapter.ListItem();
		item.title = title;
		item.value = value;

		return item;
	}

	@Override
	public int getCount() {
		return dataList.size();
	}

	@Override
	public Object getItem(int position) {
		return dataList.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {

		// convertView is ignored; each call inflates a new row with no parent.
		View view = mInflater.inflate(resources.getViewInfoLine(), null);

		ListItem listItem = dataList.get(position);

		TextView title = view.findViewById(resources
				.getViewInfoLineTitle());

		title.setText(listItem.title);

		TextView value = view.findViewById(resources
				.getViewInfoLineValue());

		value.setText(listItem.value);

		return view;
	}

	/**
	 * Subtracts the birth year from the current year, then takes one off if this year's birthday
	 * has not yet come. Example: a year difference of 24 with the birth month still ahead gives
	 * 23; the same month and day as today gives 24.
	 */
	private int getAge(Date dateOfBirth) {

		Calendar now = GregorianCalendar.getInstance();
		int year = now.get(Calendar.YEAR);
		int month = now.get(Calendar.MONTH);
		int day = now.get(Calendar.DATE);

		Calendar dob = GregorianCalendar.getInstance();
		dob.setTime(dateOfBirth);
		int age = year - dob.get(Calendar.YEAR);

		if (month < dob.get(Calendar.MONTH)) {
			age--;
		} else if (month == dob.get(Calendar.MONTH)
				&& day < dob.get(Calendar.DATE)) {
			age--;
		}

		// A birthday later than today gives a negative age and throws here.
		if (age < 0) {
			throw new IllegalArgumentException("Age < 0");
		}

		return age;
	}

}
