/*
 * Holds the views of one hot-user row and fills them from a TrackedUser. bind sets the name,
 * tracking count and yield text. It then styles the follow button by whether the user is already
 * tracked, wires it to the matching listener and shows the avatar. The avatar comes from the
 * adapter's ImageLoader; when none is returned at once, a default picture is shown, and
 * AvatarLoadCallback may later find the view by its tag.
 */
package com.raldalin.xcaimi.tracking;

import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.raldalin.xcaimi.R;
import com.raldalin.xcaimi.config.Constants;
import com.raldalin.xcaimi.track.model.TrackedUser;

class TrackHotUserViewHolder {

	ImageView avatarView;

	TextView nameView;

	TextView countView;

	TextView yieldView;

	Button followButton;

	final TrackHotUserAdapter outerAdapter;

	TrackHotUserViewHolder(TrackHotUserAdapter adapter) {
		this.outerAdapter = adapter;
	}

	/**
	 * Status 0 attaches FollowClickListener. Any other status sets the cancel text and light
	 * background and attaches UnfollowClickListener.
	 */
	private void setFollowAction(int status, int position) {
		if (status == 0) {
			this.followButton
					.setOnClickListener(new FollowClickListener(this, position));
		} else {
			this.followButton.setText(R.string.track_cancel);
			this.followButton.setBackgroundResource(R.drawable.button_light);
			this.followButton
					.setOnClickListener(new UnfollowClickListener(this,
							position));
		}
	}

    public void bind(TrackedUser user, int position) {
        this.nameView.setText(user.getUserName());

        // Count and yield are appended as returned, each joined to a fixed Chinese label.
        StringBuffer countStr = new StringBuffer();
        countStr.append(user.getTrackCount()).append("用户跟踪");
        this.countView.setText(countStr.toString());

        StringBuffer yieldStr = new StringBuffer();
        yieldStr.append("实盘收益率").append(user.getYield());
        this.yieldView.setText(yieldStr.toString());

        // Both branches set text and background, so a reused button never keeps the previous
        // user's state.
        if (user.getTrack()) {
            this.followButton.setText(R.string.track_cancel);
            this.followButton.setBackgroundResource(R.drawable.button_light);
            setFollowAction(1, position);
        } else {
            this.followButton.setText(R.string.track_str);
            this.followButton.setBackgroundResource(R.drawable.button_red);
            setFollowAction(0, position);
        }

				Resources res = outerAdapter.context.getResources();
				// The avatar is requested with image id 0 under the header URL. AvatarLoadCallback
				// may set it later, finding the view by this tag.
				this.avatarView.setTag(user.getUserHeader() + Constants.fieldSeparator + 0);
				Bitmap avatar = outerAdapter.imageLoader.loadBitmap(
						user.getUserHeader(), 0, new AvatarLoadCallback(this),
						true, true);
				// When loadBitmap returns null, the avatar_mediumer picture is decoded and shown,
				// replacing any avatar left from the row's previous user.
				if (null == avatar) {
					avatar = BitmapFactory.decodeResource(res, R.drawable.avatar_mediumer);
					this.avatarView.setImageBitmap(avatar);
				} else {
					this.avatarView.setImageBitmap(avatar);
				}
    }
}
