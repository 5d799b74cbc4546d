/*
 * Turns a tap on a menu row into an action chosen by the row's adapter position. Positions 1 to 4
 * open H5Activity with different tag extras, 5 offers a share chooser, and 6 opens
 * VersionActivity. Nothing happens unless the adapter has a listener, which supplies the main
 * activity used to start them.
 */
package app.home.menu;

import android.content.Intent;
import android.view.View;

import app.ui.handlers.FeatureItemClickListener;

import com.bridatix.autoinput.R;
import com.bridatix.autoinput.activity.H5Activity;
import com.bridatix.autoinput.activity.VersionActivity;

public class MenuClickListener implements View.OnClickListener {

    public final MenuAdapter adapter;
    public final int position;

    public MenuClickListener(MenuAdapter adapter, int position) {
        this.adapter = adapter;
        this.position = position;
    }

    @Override
    public void onClick(View view) {
        // adapter.listener must be a FeatureItemClickListener; any other type makes the cast throw
        // ClassCastException.
        if (adapter.listener != null) {
            int key = position;
            FeatureItemClickListener clickListener = (FeatureItemClickListener) adapter.listener;
            // The header at position 0 never gets this listener, so no case handles it.
            switch (key) {
                // Positions follow MenuAdapter's item list: 1 is the quick start row, 2 privacy
                // policy, 3 rate us and 4 FAQ. Tags do not follow positions; for example, position
                // 4 sends tag 1.
                case 1:
                    Intent i1 = new Intent();
                    i1.putExtra("tag", 2);
                    i1.setClass(clickListener.mainActivity.activity, H5Activity.class);
                    clickListener.mainActivity.startActivity(i1);
                    break;
                case 2:
                    Intent i2 = new Intent();
                    i2.putExtra("tag", 3);
                    i2.setClass(clickListener.mainActivity.activity, H5Activity.class);
                    clickListener.mainActivity.startActivity(i2);
                    break;
                case 3:
                    Intent i3 = new Intent();
                    i3.putExtra("tag", 4);
                    i3.setClass(clickListener.mainActivity.activity, H5Activity.class);
                    clickListener.mainActivity.startActivity(i3);
                    break;
                case 4:
                    Intent i4 = new Intent();
                    i4.putExtra("tag", 1);
                    i4.setClass(clickListener.mainActivity.activity, H5Activity.class);
                    clickListener.mainActivity.startActivity(i4);
                    break;
                case 5:
                    // The chooser lets the user pick any app that handles text/plain. If starting
                    // it fails, the error is printed and swallowed instead of crashing the tap.
                    try {
                        Intent shareIntent = new Intent(Intent.ACTION_SEND);
                        shareIntent.setType("text/plain");
                        shareIntent.putExtra(Intent.EXTRA_TEXT, clickListener.mainActivity.activity.getString(R.string.share_url));
                        shareIntent.putExtra(Intent.EXTRA_SUBJECT, clickListener.mainActivity.activity.getString(R.string.share_title));
                        clickListener.mainActivity.startActivity(Intent.createChooser(shareIntent, clickListener.mainActivity.activity.getString(R.string.share_title)));
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    break;
                case 6:
                    Intent i = new Intent();
                    i.setClass(clickListener.mainActivity, VersionActivity.class);
                    clickListener.mainActivity.startActivity(i);
                    break;
            }
        }
    }
}
