package app.ui;

import android.view.View;
import android.widget.TextView;

import app.style.ViewStyler;

import com.bridatix.autoinput.service.UIService;

/**
 * Marks the fourth option selected and the other three unselected, restyling each to match.
 */
public class SelectFourOptionsListener implements View.OnClickListener {
    public final UIService service;
    public final TextView firstView;
    public final TextView secondView;
    public final TextView thirdView;
    public final TextView fourthView;

    public SelectFourOptionsListener(UIService service, TextView firstView, TextView secondView, TextView thirdView, TextView fourthView) {
        this.service = service;
        this.firstView = firstView;
        this.secondView = secondView;
        this.thirdView = thirdView;
        this.fourthView = fourthView;
    }
    @Override
    public void onClick(View view) {
        firstView.setSelected(false);
        secondView.setSelected(false);
        thirdView.setSelected(false);
        fourthView.setSelected(true);
        // Every option group uses 2131034381 for the selected view and 2131034165 for unselected
        // ones.
        ViewStyler.applyTextColor(service, 2131034381, fourthView);
        ViewStyler.applyTextColor(service, 2131034165, firstView);
        ViewStyler.applyTextColor(service, 2131034165, secondView);
        ViewStyler.applyTextColor(service, 2131034165, thirdView);
    }
}
