/*
 * Binds a NewsList to a RecyclerView-style list. Each row is inflated from a layout id supplied by
 * the caller, and its title, date and optional preview image are looked up through the
 * INewsListResources view ids. Each bind fills those views from the News at that position. A tap
 * on a row posts a BaseListActivity.EventListItemClicked with the item's uid on the default
 * EventBus, so whoever listens there opens the detail. Subclasses can hook into every bind through
 * handleView, which runs last.
 */
package de.bellelor.t3sportsbase.news;

import android.graphics.Bitmap;
import android.text.format.DateFormat;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import de.bellelor.t3sportsbase.masterdetail.BaseListActivity;
import de.bellelor.t3sportsbase.masterdetail.BaseListAdapter;
import de.bellelor.t3sportsbase.util.T3ImageLoader;
import de.bellelor.typo3.model.News;
import de.bellelor.typo3.model.PictureDAM;
import de.greenrobot.event.EventBus;

public class NewsListAdapter extends BaseListAdapter<NewsListAdapter.ViewHolder> {

    public static final String LOG_TAG = NewsListAdapter.class
            .getSimpleName();

    private NewsList mDataList;

    private NewsListFragment.INewsListResources mListResources;
    private int mListItemId;
    private Bitmap mDefaultIcon;

    /**
     * Holds the looked-up child views of one row. Being an inner class, it reads the adapter's
     * mListResources, so the adapter must be constructed with resources before any holder is
     * created.
     */
    public class ViewHolder extends BaseListAdapter.MDViewHolder {

        public final View mView;
        public TextView date;
        TextView title;
        public ImageView icon;
        News item;

        public ViewHolder(View view) {
            super(view);
            mView = view;
            title = (TextView) view.findViewById(mListResources.getViewTitle());
            date = (TextView) view.findViewById(mListResources.getViewDate());
            icon = (ImageView) view.findViewById(mListResources.getViewPreviewImage());
        }
    }

    public NewsListAdapter(NewsList dataList,
                           NewsListFragment.INewsListResources listResources, int listItemLayoutId, Bitmap defaultIcon) {
        this.mListResources = listResources;
        this.mDataList = dataList;
        this.mListItemId = listItemLayoutId;
        this.mDefaultIcon = defaultIcon;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        final View view = LayoutInflater.from(parent.getContext())
                .inflate(mListItemId, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public int getItemCount() {
        return mDataList.getCount();
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {

        super.onBindViewHolder(holder, position);
        News news = mDataList.get(position);
        holder.item = news;

        // Don't show time
        CharSequence date = DateFormat.format("EEEE, dd. MMMM yyyy", news.getDate());
        holder.date.setText(date);
        holder.title.setText(news.getTitle());

        // The preview view is optional in the row layout; when findViewById found nothing, the
        // image step is skipped. The default bitmap is set first so a recycled row does not show
        // the previous item's picture while the loader fetches the small version.
        if (holder.icon != null) {
            Bitmap defaultIcon;

            if ((position & 1) == 1)
                defaultIcon = mDefaultIcon;
            else
                defaultIcon = mDefaultIcon;

            holder.icon.setImageBitmap(defaultIcon);

            PictureDAM pic = news.getFirstPicture();
            if (pic != null) {
                T3ImageLoader.showPicture(holder.mView.getContext(), pic.getSmall(), holder.icon);
            }
        }

        holder.mView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Looks the item up again by the bound position at click time and sends only its
                // uid, not the News object.
                News item = mDataList.get(position);
                EventBus.getDefault().post(new BaseListActivity.EventListItemClicked(item.getUid()));
                Log.i(LOG_TAG, "Klick on " + item.getUid());
            }
        });

        handleView(holder, news, position);
    }

    protected void handleView(ViewHolder holder, News news, int position) {
        // Ereignisbehandlung für Unterklassen
    }
}
