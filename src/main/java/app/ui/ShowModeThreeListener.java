/*
 * Click handler on a mode picker that switches the open edit dialog to type 3, but only when
 * service.checkPermission() returns true. It loads slideTime into the third edit field, swaps in
 * the change-dialog texts and the type 3 button labels, shows edit_holder_view_three in place of
 * edit_holder_view_one, and persists type 3 on the item. When the check fails, the edit dialog is
 * left open and unchanged. The picker dialog is dismissed in every case.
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

public class ShowModeThreeListener implements View.OnClickListener{
    public final PointBean item;
    public final UIService service;
    public final Dialog dialog;

    public ShowModeThreeListener(UIService service,PointBean item,Dialog dialog) {
        this.item = item;
        this.service = service;
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        if (service.editDialog != null && service.editDialog.isShowing()) {
            // Unlike the type 2 handler, a failed check here does not close the edit dialog.
            if (service.checkPermission()) {
                TextView textView = (TextView) service.editDialog.findViewById(R.id.dialog_title);
                textView.setText(service.getString(R.string.dialog_mode_three_title));
                EditText editText = (EditText) service.editDialog.findViewById(R.id.edit_value2);
                // The slide's 1 to 60000 filter is installed before the stored value is written, so
                // that setText passes through it.
                editText.setFilters(new InputFilter[]{new RangeInputFilter(1, 60000)});
                editText.setText(item.slideTime + "");
                // SaveItemListener uses this type to store the third field into slideTime and to
                // build the pair of overlay views if none exists.
                item.type = 3;
                TextView txtView1 = (TextView) service.editDialog.findViewById(R.id.textView2);
                txtView1.setText(service.getString(R.string.change_dialog_title));
                TextView txtView3 = (TextView) service.editDialog.findViewById(R.id.textView3);
                txtView3.setText(service.getString(R.string.change_dialog_subtitle));
                TextView aboutTxt = (TextView) service.editDialog.findViewById(R.id.tvAbout);
                aboutTxt.setText(service.getString(R.string.change_dialog_about));
                // The type is persisted now rather than on save, so cancelling the edit dialog
                // afterwards still leaves the item as type 3.
                service.daoSession.pointBeanDao.update(item);
                final LinearLayout modeOneLayout = (LinearLayout) service.editDialog.findViewById(R.id.edit_holder_view_one);
                final LinearLayout modeTwoLayout = (LinearLayout) service.editDialog.findViewById(R.id.edit_holder_view_three);
                modeOneLayout.setVisibility(View.GONE);
                modeTwoLayout.setVisibility(View.VISIBLE);
                TextView b = (TextView) service.editDialog.findViewById(R.id.button3);
                TextView def = (TextView) service.editDialog.findViewById(R.id.button);
                TextView one = (TextView) service.editDialog.findViewById(R.id.mode_one_txt);

                b.setText(service.getString(R.string.mode_three_reset));
                def.setText(service.getString(R.string.mode_three_def));
                one.setText(service.getString(R.string.mode_three_mode_one));
            }
        }
        // Dismissed whether or not the edit dialog was showing or the check passed.
        dialog.dismiss();
    }
}
