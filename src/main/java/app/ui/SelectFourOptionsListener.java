/*
 * Makes the fourth of four text options the selected one and clears the other three.
 */
package app.ui;

import android.view.View;
import android.widget.TextView;

import app.style.ViewStyler;

import com.bridatix.autoinput.R;
import com.bridatix.autoinput.service.UIService;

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
        // All four flags are rewritten on each click, so exactly one option ends selected whatever
        // was chosen before. The view passed to onClick is not used, so the fourth option is
        // chosen regardless of which view was tapped.
        firstView.setSelected(false);
        secondView.setSelected(false);
        thirdView.setSelected(false);
        fourthView.setSelected(true);
        // Every option group uses ack_color for the selected view and black_color for unselected
        // ones.
        ViewStyler.applyTextColor(service, R.color.ack_color, fourthView);
        ViewStyler.applyTextColor(service, R.color.black_color, firstView);
        ViewStyler.applyTextColor(service, R.color.black_color, secondView);
        ViewStyler.applyTextColor(service, R.color.black_color, thirdView);
    }
}
