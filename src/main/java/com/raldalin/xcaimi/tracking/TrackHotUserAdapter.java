/*
 * Shows a list of TrackedUser entries from track_hot_user_item, each filled by a
 * TrackHotUserViewHolder kept in the row's tag. The adapter holds state its helpers read directly:
 * context for resources and activity messages, imageLoader and listView for avatars that arrive
 * later, and loggedIn for the follow buttons. Tapping a row opens that user's page through
 * TrackHotUserClickListener. The follow button instead goes through FollowClickListener or
 * UnfollowClickListener.
 */
package com.raldalin.xcaimi.tracking;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.raldalin.xcaimi.R;
import com.raldalin.xcaimi.net.ImageLoader;
import com.raldalin.xcaimi.track.model.TrackedUser;

import java.util.List;

public class TrackHotUserAdapter extends BaseAdapter {
	
	private List items;	
	private LayoutInflater inflater;
	Context context;
    /**
     * AvatarLoadCallback searches it for the view tagged with a finished avatar's key.
     */
    AdapterView listView;
	ImageLoader imageLoader;
	/**
	 * The follow and unfollow listeners read it to choose between sending a message and showing a
	 * toast.
	 */
	boolean loggedIn;
	
	public TrackHotUserAdapter(Context context, List items, boolean loggedIn, AdapterView listView) {
		this.items = items;
		this.inflater = LayoutInflater.from(context);
		this.context = context;
		this.imageLoader = new ImageLoader(context);
		this.loggedIn = loggedIn;
		this.listView = listView;
	}
	
	/**
	 * With a null list it returns an empty TrackedUser; otherwise each element is cast and must be
	 * a TrackedUser.
	 */
	public TrackedUser getItemAt(int position) {
		if (null == items) {
			return new TrackedUser();
		}
		return (TrackedUser) items.get(position);
	}
	
	/**
	 * Returns the list itself, not a copy.
	 */
	public List getItems() {
		return this.items;
	}

	@Override
	public int getCount() {
		return null == items ? 0 : items.size();
	}

	@Override
	public Object getItem(int position) {
		return getItemAt(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		if (null != items) {
			TrackedUser item = getItemAt(position);

			// On a recycled row this holder is replaced by the tagged one, so views are looked up
			// only when a row is first inflated.
			TrackHotUserViewHolder holder = new TrackHotUserViewHolder(this);
			if (convertView == null) {
				convertView = inflater.inflate(R.layout.track_hot_user_item, null);
				holder.avatarView = (ImageView) convertView.findViewById(R.id.track_hot_upic);
				holder.nameView = (TextView) convertView.findViewById(R.id.track_hot_uname);
				holder.countView = (TextView) convertView.findViewById(R.id.track_hot_count);
				holder.yieldView = (TextView) convertView.findViewById(R.id.track_hot_yield);
				holder.followButton = (Button) convertView.findViewById(R.id.track_button);

				convertView.setTag(holder);
			} else {
				holder = (TrackHotUserViewHolder) convertView.getTag();
			}

			// The position goes along so the follow listeners can report which row was tapped.
			holder.bind(item, position);

			// Replaced on every bind so a recycled row opens the user it now shows.
			convertView.setOnClickListener(new TrackHotUserClickListener(this, item));
		}

		return convertView;
	}
	
}
