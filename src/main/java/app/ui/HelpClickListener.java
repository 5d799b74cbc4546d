/*
 * Opens HelpActivity when clicked, using the service as the launching context.
 */
package app.ui;

import android.content.Intent;
import android.view.View;

import com.bridatix.autoinput.activity.HelpActivity;
import com.bridatix.autoinput.service.UIService;

public class HelpClickListener implements View.OnClickListener{
    public final UIService service;

    public HelpClickListener(UIService service) {
        this.service = service;
    }

    @Override
    public void onClick(View view) {
        Intent intent = new Intent(service, HelpActivity.class);
        // A service is not an activity, so the launch needs FLAG_ACTIVITY_NEW_TASK; the second
        // flag keeps the help screen out of the recents list.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_EXCLUDE_FROM_RECENTS);
        service.startActivity(intent);
    }
}
