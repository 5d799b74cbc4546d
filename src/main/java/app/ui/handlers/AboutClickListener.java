/*
 * Opens HelpActivity when the attached view is clicked. The MainActivity given at construction is
 * used as the launching context.
 */
package app.ui.handlers;

import android.content.Intent;
import android.view.View;

import com.bridatix.autoinput.activity.HelpActivity;
import com.bridatix.autoinput.activity.MainActivity;

public class AboutClickListener implements View.OnClickListener {
    private final MainActivity activity;

    public AboutClickListener(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        Intent intent = new Intent();
        // An explicit class target, so the intent only ever resolves to HelpActivity.
        intent.setClass(activity, HelpActivity.class);
        activity.startActivity(intent);
    }

}
