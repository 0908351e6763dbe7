/*
 * List screen that loads headlines in the background and shows each one as a row with the app
 * icon. refreshList runs at creation and from the refresh menu item. It shows a blocking progress
 * dialog and starts LoadTwitterTask. When the task finishes, it either swaps in the manager's news
 * list and redraws, or toasts the error, and then dismisses the dialog. The loaded list lives in a
 * static field, so it outlives the activity and is shared by every adapter instance.
 */
package de.renlerel.cfc.activity;

import android.app.ListActivity;
import android.app.ProgressDialog;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.AsyncTask;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import de.renlerel.cfc.R;
import de.renlerel.cfc.twitter.Item;
import de.renlerel.cfc.twitter.ManagerFactory;

import java.util.List;

public class TwitterActivity extends ListActivity {

	MyListAdapter mAdapter;

	/**
	 * Replaced on each showSpinnerDialog call, so dismissSpinnerDialog closes the most recent one.
	 */
	ProgressDialog progDialog;

	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		Log.i("cfc", "onCreate");

		setContentView(R.layout.generic_list);

		mAdapter = new MyListAdapter(this);
		setListAdapter(mAdapter);

		// The first load starts straight away, and the list shows no rows until it finishes.
		mAdapter.refreshList();

	}

	protected void onResume() {
		super.onResume();
		Log.i("cfc", "onResume");
	}

    protected void showSpinnerDialog() {
        progDialog = ProgressDialog.show(this,
            "",
            "Loading. Please wait...",
            true);
    }

    protected void dismissSpinnerDialog() {
        progDialog.dismiss();
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        MenuInflater inflater = getMenuInflater();
        inflater.inflate(R.menu.news, menu);
        // Returns true so the news menu with its refresh item is displayed.
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {

        switch (item.getItemId()) {
            case R.id.refresh:
                this.mAdapter.refreshList();
                return true;
            default:
                return super.onOptionsItemSelected(item);
        }
    }


    private static class MyListAdapter extends BaseAdapter {

		private Bitmap mDefaultIcon;
        /**
         * Null until the first successful load, which is why getCount reports 0 rather than
         * throwing.
         */
        private static List<Item> mDataList;
		private LayoutInflater mInflater;
		private TwitterActivity mContext;

		public MyListAdapter(Context context) {
            // The adapter calls back into the activity for the spinner, so the context passed in
            // must be a TwitterActivity.
            mContext = (TwitterActivity)context;
			this.mInflater = LayoutInflater.from(context);

			mDefaultIcon = BitmapFactory.decodeResource(context.getResources(),
                R.drawable.icon);
		}

		public int getCount() {
			Log.i("cfc", "getCount");
            if (mDataList == null)
                return 0;
            else
                return mDataList.size();
		}

		/**
		 * Returns the position itself, not the Item. Rows read the Item directly from the list in
		 * getView.
		 */
		public Object getItem(int position) {
			Log.i("cfc", "getItem for listitem: " + position);
			return position;
		}

		public long getItemId(int position) {
			Log.i("cfc", "getItemId for listitem: " + position);
			return position;
		}

		/**
		 * Reuses recycled row views. A new row is inflated only when convertView is null, and its
		 * child views are cached in a ViewHolder tag so later binds skip findViewById.
		 */
		public View getView(int position, View convertView, ViewGroup parent) {
			Log.i("cfc", "getView for listitem: " + position);

			ViewHolder holder;

			if (convertView == null) {
				convertView = mInflater.inflate(R.layout.listitem_icontext,
                    null);

				holder = new ViewHolder();
				holder.text = (TextView) convertView
                    .findViewById(R.id.icon_text);
				holder.icon = (ImageView) convertView
                    .findViewById(R.id.icon_image);

				convertView.setTag(holder);
			} else {
				holder = (ViewHolder) convertView.getTag();
			}

			Item item = mDataList.get(position);

			holder.text.setText(item.getHeadline());
			boolean alternate = ((position & 1) == 1);
			if (alternate) {
				holder.icon.setImageBitmap(mDefaultIcon);
			} else {
				holder.icon.setImageBitmap(mDefaultIcon);
			}

			return convertView;
		}

		static class ViewHolder {
			TextView text;
			ImageView icon;
		}

        /**
         * Inner class so that onPostExecute can call this adapter's notifyDataSetChanged. A null
         * errorMsg marks success.
         */
        private class LoadTwitterTask extends AsyncTask<Void,Void,Void> {
            String errorMsg;

            @Override
            protected Void doInBackground(Void... params) {
                try {
                    ManagerFactory.getManager().loadLatest();
                } catch (Exception e) {
                    // Some exceptions carry no message, so the exception's toString is used to
                    // make sure the toast has text.
                    this.errorMsg = e.getMessage() != null ? e.getMessage() : e.toString();
                    Log.e("cfc", "Error loading news from network." + e.getMessage());
                    Log.e("cfc", e.getMessage(), e);
                }
                return null;
            }

            @Override
            protected void onPostExecute(Void result) {
                if (errorMsg == null) {
                    // Runs on the main thread, so replacing the list and notifying the view happen
                    // together, without a row reading a half-updated state.
                    MyListAdapter.mDataList = ManagerFactory.getManager().getNews();
                    notifyDataSetChanged();
                } else {
                    Toast.makeText(mContext, "Fehler beim Abruf von Twitter:\n\n" + errorMsg, Toast.LENGTH_LONG).show();
                }
                // The spinner is dismissed on both success and error.
                mContext.dismissSpinnerDialog();
            }
        }

        /**
         * The spinner is shown before the task starts. Each call opens a new dialog and runs a
         * separate task.
         */
        public void refreshList() {
            mContext.showSpinnerDialog();
            new LoadTwitterTask().execute();
        }
    }
}
