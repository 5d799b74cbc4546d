/*
 * Marks the third of three text options selected and the first two unselected, pairing each
 * selected flag with its colour.
 */
package app.ui;

import android.view.View;
import android.widget.TextView;

import app.style.ViewStyler;

import com.bridatix.autoinput.R;
import com.bridatix.autoinput.service.UIService;

public class SelectThreeOptionsListener implements View.OnClickListener {
    public final UIService service;
    public final TextView firstView;
    public final TextView secondView;
    public final TextView thirdView;

    public SelectThreeOptionsListener(UIService service, TextView firstView, TextView secondView, TextView thirdView) {
        this.service = service;
        this.firstView = firstView;
        this.secondView = secondView;
        this.thirdView = thirdView;
    }

    @Override
    public void onClick(View view) {
        // The view passed to onClick is not used; whatever was selected before, only the third
        // option ends selected.
        firstView.setSelected(false);
        secondView.setSelected(false);
        ViewStyler.applyTextColor(service, R.color.black_color, firstView);
        ViewStyler.applyTextColor(service, R.color.black_color, secondView);
        thirdView.setSelected(true);
        ViewStyler.applyTextColor(service, R.color.ack_color, thirdView);
    }
}
