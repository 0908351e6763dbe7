/*
 * RecyclerView adapter that binds each Profile of a MemberList to a row layout whose child ids
 * come from IListResources. The count and the items are read live from the MemberList. Each row
 * shows the name as "last, first", the position, the jersey and a small picture drawn over a
 * default bitmap. A click posts EventListItemClicked with the profile uid, and handleView is an
 * empty hook run last in every bind.
 */
package de.bellelor.t3sportsbase.team;

import android.graphics.Bitmap;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import de.bellelor.t3sportsbase.masterdetail.BaseListActivity;
import de.bellelor.t3sportsbase.masterdetail.BaseListAdapter;
import de.bellelor.t3sportsbase.util.T3ImageLoader;
import de.bellelor.typo3.model.PictureDAM;
import de.greenrobot.event.EventBus;
import de.renlerel.t3sports.model.Profile;
import de.renlerel.t3sports.model.TeamNote;

public class MemberListAdapter extends BaseListAdapter<MemberListAdapter.ViewHolder> {

	private int mListItemId;
	private Bitmap mDefaultIcon;
	private MemberList mDataList;

    private MemberListFragment.IListResources mListResources;


    public MemberListAdapter(MemberList dataList, MemberListFragment.IListResources listResources, int layoutResource, Bitmap defaultIcon) {
        this.mListResources = listResources;
        mDataList = dataList;
        this.mListItemId = layoutResource;
        mDefaultIcon = defaultIcon;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(mListItemId, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public int getItemCount() {
        // Reads the MemberList's count on each call, so the adapter follows whatever list
        // MemberList holds at that moment.
        return mDataList.getCount();
    }



    // Fills the row views with the profile at the given position.
    @Override
	public void onBindViewHolder(MemberListAdapter.ViewHolder holder, final int position) {
        super.onBindViewHolder(holder, position);

		Profile p = mDataList.get(position);

        holder.item = p;
        if (holder.title!=null) {
            holder.title.setText(p.getLast_name() + ", " + p.getFirst_name());
        }

        if (holder.position!=null) {
            // The value of the position note wins over the plain position text.
            TeamNote tnPosition = p.getTnposition();
            if (tnPosition != null) {
                holder.position.setText(tnPosition.getValue());
            } else {
                holder.position.setText(p.getPosition());
            }
        }

        if (holder.icon!=null) {
            // The default bitmap is set first, so a recycled row does not keep the previous
            // profile's picture until the loader replaces it.
            holder.icon.setImageBitmap(position % 2 == 1 ? mDefaultIcon
                    : mDefaultIcon);

            PictureDAM picture = p.getFirstPicture();
            if (picture != null) {
                T3ImageLoader.showPicture(holder.mView.getContext(), picture.getSmall(),
                        holder.icon);
            }
        }

        if (holder.trikot!=null) {
            TeamNote tnTrikot = p.getTntrikot();
            // An empty string clears any jersey text left over from a recycled row.
            holder.trikot.setText(tnTrikot != null ? tnTrikot.getValue() : "");
        }

        holder.mView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // The listener captures the position at bind time and looks the profile up again
                // when clicked. If the list changed after binding, the click reports whichever
                // profile now sits at that position.
                Profile p = mDataList.get(position);
                EventBus.getDefault().post(new BaseListActivity.EventListItemClicked(p.getUid()));
                Log.i(LOG_TAG, "Klick on " + p.getUid());

            }
        });

        handleView(holder, p, position);
    }

    /**
     * Called at the end of every bind with the holder, profile and position; it does nothing here.
     */
    protected void handleView(MemberListAdapter.ViewHolder holder, Profile p, int position) {
    }

    /**
     * Inner, not static, so it can read mListResources. Views are looked up once per holder, and
     * any of the four is null if the layout lacks it; onBindViewHolder checks each one before use.
     */
    public class ViewHolder  extends BaseListAdapter.MDViewHolder {

		Profile item;
		public final View mView;
        TextView title;
        TextView position;
        TextView trikot;
        ImageView icon;

		public ViewHolder(View view) {
            super(view);

            this.mView = view;

            title = (TextView) mView.findViewById(mListResources.getViewName());
            position = (TextView) mView.findViewById(mListResources.getViewPosition());
            trikot = (TextView) mView.findViewById(mListResources.getViewTrikot());
            icon = (ImageView) mView.findViewById(mListResources.getViewPreviewImage());
        }

    }

}
