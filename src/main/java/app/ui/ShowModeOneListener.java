/*
 * Click handler on a mode picker that switches the open edit dialog to type 1. It rewrites the
 * title, labels and buttons, loads clickTime into the third edit field under a RangeInputFilter of
 * 1 to 200, shows edit_holder_view_one and hides edit_holder_view_three, and saves the new type
 * through the DAO. There is no permission check here, and the picker dialog is dismissed whether
 * or not the edit dialog was open.
 */
package app.ui;

import android.app.Dialog;
import android.text.InputFilter;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import app.database.PointBean;
import app.filter.RangeInputFilter;

import com.bridatix.autoinput.R;
import com.bridatix.autoinput.service.UIService;

public class ShowModeOneListener implements View.OnClickListener{
    public final PointBean item;
    public final UIService service;
    public final Dialog dialog;

    public ShowModeOneListener(UIService service,PointBean item,Dialog dialog) {
        this.item = item;
        this.service = service;
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        if (service.editDialog != null && service.editDialog.isShowing()) {
            TextView textView = (TextView) service.editDialog.findViewById(R.id.dialog_title);
            textView.setText(service.getString(R.string.dialog_mode_one_title));
            EditText editText = (EditText) service.editDialog.findViewById(R.id.edit_value2);
            // clickTime is written before the range filter is installed, so the stored value is
            // shown without passing through the new filter.
            editText.setText(item.clickTime + "");
            editText.setFilters(new InputFilter[]{new RangeInputFilter(1,
                    200)});
            // Set in memory before the DAO update below persists it; SaveItemListener reads this
            // type to choose clickTime and drop the pair views.
            item.type = 1;
            TextView txtView1 = (TextView) service.editDialog.findViewById(R.id.textView2);
            TextView choise_holder = (TextView) service.editDialog.findViewById(R.id.tvAbout);
            txtView1.setText(service.getString(R.string.choise));
            choise_holder.setText(service.getString(R.string.choise_holder));
            service.daoSession.pointBeanDao.update(item);
            TextView txtView3 = (TextView) service.editDialog.findViewById(R.id.textView3);
            txtView3.setText(service.getString(R.string.choise_one));
            final LinearLayout modeOneLayout = (LinearLayout) service.editDialog.findViewById(R.id.edit_holder_view_one);
            final LinearLayout modeTwoLayout = (LinearLayout) service.editDialog.findViewById(R.id.edit_holder_view_three);
            // Type 1 shows the first holder and hides the third; the type 3 handler does the
            // reverse.
            modeOneLayout.setVisibility(View.VISIBLE);
            modeTwoLayout.setVisibility(View.GONE);
            TextView b = (TextView) service.editDialog.findViewById(R.id.button3);
            TextView def = (TextView) service.editDialog.findViewById(R.id.button);
            TextView one = (TextView) service.editDialog.findViewById(R.id.mode_one_txt);

            b.setText(service.getString(R.string.apply));
            def.setText(service.getString(R.string.clear));
            one.setText(service.getString(R.string.mode_one_s));

        }
        // Runs even when the edit dialog is closed, so the picker never stays open.
        dialog.dismiss();
    }
}
